/*
 * Holds a row's icon and title views for CategoryListAdapter, which sets them from data in
 * onBindViewHolder.
 */
package app.chatgpt.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * icon and label start null and are filled in by CategoryListAdapter.onCreateViewHolder.
 */
public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;

    public CategoryViewHolder(View view) {
        super(view);
    }
}
