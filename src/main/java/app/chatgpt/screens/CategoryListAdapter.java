/*
 * Binds PromptCategory items to list rows. Each row gets a drawable found by name through
 * reflection on DrawableIds, the title for the adapter's language, and a ClickHandler that carries
 * the item. Views are looked up once per holder in onCreateViewHolder, while onBindViewHolder runs
 * again each time a holder is recycled. items is kept by reference, so changes to that list show
 * up only after the adapter is notified.
 */
package app.chatgpt.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lists categories with an icon and a title in the adapter's language. A tap goes to listener.
 */
public final class CategoryListAdapter extends RecyclerView.Adapter {
    public final String language;
    public final ItemSelectListener listener;
    public final List items;

    public CategoryListAdapter(List items, ItemSelectListener listener, String language) {
        this.items = items;
        this.listener = listener;
        this.language = language;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        PromptCategory item = (PromptCategory) this.items.get(position);

        ImageView imageView = viewHolder.icon;
        // Fallback icon when the named drawable is not found
        int iconId = 2131231307;
        try {
            // iconName must equal a static int field name on DrawableIds. Reflection maps names
            // from data to resource ids.
            iconId = DrawableIds.class.getField(item.iconName).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException err) {
            // On a missing name, the stack trace is printed and the fallback id set above stays in
            // place, so the row still shows an icon.
            err.printStackTrace();
        }
        imageView.setImageResource(iconId);

        // With no title for this language, get() returns null and the label shows empty.
        viewHolder.label.setText(item.titles.get(this.language));
        // A new ClickHandler is set on every bind, so a recycled row opens the item it now shows,
        // not the one it showed before.
        viewHolder.itemView.setOnClickListener(new ClickHandler(0, this, item));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558589, viewGroup, false);
        CategoryViewHolder viewHolder = new CategoryViewHolder(view);
        // The holder keeps the views it found, so binding does not search the layout again.
        viewHolder.icon = (ImageView) view.findViewById(2131362059);
        viewHolder.label = (TextView) view.findViewById(2131362060);
        return viewHolder;
    }
}
