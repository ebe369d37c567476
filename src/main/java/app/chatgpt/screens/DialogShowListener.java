/*
 * Attaches a FragmentClickListener of kind 2 to the dialog's positive button once the dialog is
 * shown, passing this object so the listener reaches the fragment, dialog and three inputs.
 */
package app.chatgpt.screens;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import handlers.FragmentClickListener;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final CategoryDetailFragment owner;
    public final EditText titleInput;
    public final EditText typeInput;
    public final EditText queryInput;

    public DialogShowListener(CategoryDetailFragment fragment, AlertDialog dialog, EditText titleInput, EditText typeInput, EditText queryInput) {
        this.owner = fragment;
        this.dialog = dialog;
        this.titleInput = titleInput;
        this.typeInput = typeInput;
        this.queryInput = queryInput;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // getButton returns the button only after the dialog is shown. A listener set directly on
        // the button replaces AlertDialog's own handler, which would otherwise dismiss the dialog
        // on every positive click.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new FragmentClickListener(this, 2));
    }
}
