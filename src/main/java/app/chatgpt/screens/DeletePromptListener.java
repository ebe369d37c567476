/*
 * Runs when the delete confirmation is accepted. It removes the prompt at the captured position
 * from the adapter's list, from the category held by the hosting fragment, and from the prompts
 * and prompt_translations tables, so the row disappears from the screen, from memory and from
 * storage together.
 */
package app.chatgpt.screens;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

class DeletePromptListener implements DialogInterface.OnClickListener {
    private final PromptLongClickListener owner;
    private final int position;

    public DeletePromptListener(final PromptLongClickListener owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        final List items = owner.holder.adapter.items;
        // Read the record before removing it, since removal shifts later items down and its id is
        // needed for the database deletes.
        final PromptRecord prompt = (PromptRecord) items.get(position);
        owner.holder.adapter.items.remove(position);
        owner.holder.adapter.notifyItemRemoved(position);
        // The category that the grid keeps loses it too, so it does not come back on reopening.
        ((CategoryDetailFragment) owner.holder.adapter.listener.target).category.children.remove(prompt);
        final SQLiteOpenHelper database = new PromptDatabase(owner.holder.adapter.context);
        final SQLiteDatabase writableDatabase = database.getWritableDatabase();
        writableDatabase.delete("prompts", "id=?", new String[]{prompt.promptId});
        writableDatabase.delete("prompt_translations", "prompt_id=?", new String[]{prompt.promptId});
        writableDatabase.close();
        database.close();
    }
}
