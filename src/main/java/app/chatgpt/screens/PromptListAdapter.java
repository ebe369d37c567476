/*
 * Shows PromptRecord rows in a RecyclerView: onCreateViewHolder inflates the row layout into a
 * PromptViewHolder, and onBindViewHolder fills its title and subtitle for this.language and
 * attaches a ClickHandler carrying the adapter and the prompt. items, listener, language and
 * context are public fields set from outside; language is read at each bind, so a change shows
 * only on rows bound after it.
 */
package app.chatgpt.screens;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bridge.CallbackBridge;
import app.text.StringUtil;

import java.util.List;

public final class PromptListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be set before the list is attached, since getItemCount calls size() on it.
     */
    public List<PromptRecord> items;
    public CallbackBridge listener;
    public String language;
    public Context context;

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Title and subtitle are the prompt's title and type in this.language. The click listener is
     * replaced on each bind because holders are recycled across items.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PromptViewHolder promptViewHolder = (PromptViewHolder) holder;
        PromptRecord prompt = this.items.get(position);
        String title = prompt.titles.get(this.language);
        if (title == null || title.isEmpty()) {
            // Without a title the row shows the start of the query.
            title = prompt.templates.get(this.language);
        }
        // A prompt with neither a title nor a query in this language gets an empty title, not
        // null.
        String fullTitle = title == null ? "" : title;
        // At most 40 characters are kept, with "..." added past that. For example, a
        // 55-character text shows its first 40 characters plus "...".
        title = fullTitle.substring(0, Math.min(fullTitle.length(), 40));
        if (fullTitle.length() > 40) {
            title = StringUtil.join(title, "...");
        }
        promptViewHolder.titleView.setText(title);
        promptViewHolder.subtitleView.setText(prompt.types.get(this.language));
        promptViewHolder.itemView.setOnClickListener(new ClickHandler(2, this, prompt));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while parent still
        // supplies its layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131558846, parent, false);
        return new PromptViewHolder(this, itemView);
    }
}
