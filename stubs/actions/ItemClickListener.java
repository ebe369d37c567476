// Stand-in for a DivKit-style overflow-menu item click listener under its renamed name: only the members this app calls.
package actions;

import mediation.MenuItemData;
import menudata.MenuItemsSource;

public final class ItemClickListener {
    public ItemClickListener(
            MenuItemsSource source,
            MenuItemData item,
            ActionHandler actionHandler,
            int itemIndex,
            Object expressionResolver) {
    }
}
