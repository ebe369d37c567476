package app.chatgpt.screens;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import handlers.FragmentClickListener;

/**
 * Holds the three inputs of a CategoryDetailFragment dialog and installs a click handler once the
 * dialog is shown.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final CategoryDetailFragment owner;
    public final EditText firstInput;
    public final EditText secondInput;
    public final EditText thirdInput;

    public DialogShowListener(CategoryDetailFragment fragment, AlertDialog dialog, EditText firstInput, EditText secondInput, EditText thirdInput) {
        this.owner = fragment;
        this.dialog = dialog;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        // Set in onShow, when the dialog's views exist. The handler receives this listener, giving
        // it the owner and the three inputs.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new FragmentClickListener(this, 2));
    }
}
