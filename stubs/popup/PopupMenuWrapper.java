// Stand-in for appcompat's PopupMenu as a bundled library renamed it: only the members this app calls.
package popup;

import android.content.Context;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import menu.PopupHelper;

public class PopupMenuWrapper {
    public final Menu menu = new Menu();
    public Object controller;

    public PopupMenuWrapper(Context context, View anchor, int gravity) {
        PopupHelper helper = new PopupHelper();
        helper.anchor = anchor;
        controller = helper;
    }

    public static class Menu {
        public final List<Item> items = new ArrayList<>();

        /**
         * Ignores group, id, order and title, unlike appcompat's menu, whose added item keeps
         * them.
         */
        public Item addItem(int group, int id, int order, CharSequence title) {
            Item item = new Item();
            items.add(item);
            return item;
        }
    }

    public static class Item {
        public Object clickListener;
    }
}
