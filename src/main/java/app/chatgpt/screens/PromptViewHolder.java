/*
 * Holds a list row's two TextViews and its owning PromptListAdapter, and puts a long-click
 * listener built from this holder on the row view.
 */
package app.chatgpt.screens;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PromptViewHolder extends RecyclerView.ViewHolder {
    public final PromptListAdapter adapter;
    public final TextView titleView;
    public final TextView subtitleView;

    public PromptViewHolder(PromptListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.titleView = view.findViewById(2131362929);
        this.subtitleView = view.findViewById(2131362930);
        view.setOnLongClickListener(new PromptLongClickListener(this));
    }
}
