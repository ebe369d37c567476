/*
 * Asks for confirmation on a long press of a prompt row. On OK it hands the row's position to
 * DeletePromptListener, which reads holder to reach the adapter.
 */
package app.chatgpt.screens;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import gpt.voice.chatgpt.R;

class PromptLongClickListener implements View.OnLongClickListener {
    PromptViewHolder holder;

    PromptLongClickListener(final PromptViewHolder holder) {
        this.holder = holder;
    }

    public boolean onLongClick(final View view) {
        int position = holder.getAdapterPosition();
        // NO_POSITION means the holder is not bound to an adapter item; returning false then
        // leaves the event unconsumed.
        if (position != RecyclerView.NO_POSITION) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setTitle(R.string.confirm_delete);
            builder.setMessage(R.string.confirm_delete2);
            builder.setPositiveButton(R.string.ok,
                    new DeletePromptListener(this, position));
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
            return true;
        }
        return false;
    }
}
