/*
 * Handles the outcome of a text-recognition task for MainActivity. On failure it shows a toast and
 * falls back to plain text input. On success it shows a dialog with three DialogActionListener
 * buttons of kinds 0, 1 and 2, and a DismissListener of kind 1. It then fills the dialog's input
 * field with the recognized text so the user can edit it before acting.
 */
package app.chatgpt.screens;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import androidx.core.content.ContextCompat;
import dialogs.DialogBuilder;
import gpt.voice.chatgpt.MainActivity;
import recognition.RecognizedText;

public final class TaskResultListener implements OnSuccessListener, OnFailureListener {
    public final MainActivity activity;

    public TaskResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception e) {
        Toast.makeText(this.activity, 2132017906, Toast.LENGTH_SHORT).show();
        this.activity.openTextInput();
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        // The success result must be a RecognizedText, or the cast throws.
        RecognizedText result = (RecognizedText) obj;
        final String recognizedText = result.text;
        DialogBuilder builder = new DialogBuilder(this.activity, 2132082691);
        builder.setTitleRes(2132017370);
        builder.icon = ContextCompat.getDrawable(this.activity.context, 2131099726);
        builder.applyDefaults();
        builder.setPositiveListener(new DialogActionListener(this.activity, 0));
        builder.setNegativeListener(new DialogActionListener(this.activity, 1)).setNeutralListener(new DialogActionListener(this.activity, 2));
        // The input is found through the shown dialog's window, so show must come before the
        // lookup below.
        Dialog dialog = builder.show();
        dialog.setOnDismissListener(new DismissListener(this.activity, 1));
        // Put the recognized text into the dialog's input field
        ((EditText) dialog.getWindow().getDecorView().findViewById(2131362188)).setText(recognizedText);
    }
}
