package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AlertDialog;

import gpt.voice.chatgpt.R;

/** Builds the dialog that shows recognised text in an editable field (id recognized_text). */
public final class DialogBuilder {
    public final Context context;
    public final int theme;
    public int titleRes;
    public Drawable icon;
    DialogInterface.OnClickListener positive;
    DialogInterface.OnClickListener negative;
    DialogInterface.OnClickListener neutral;

    public DialogBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public DialogBuilder setTitleRes(int titleRes) {
        this.titleRes = titleRes;
        return this;
    }

    /** Falls back to the app's icon when none was given. */
    public DialogBuilder applyDefaults() {
        if (icon == null) {
            icon = context.getDrawable(R.drawable.voicegpt_logo);
        }
        return this;
    }

    public DialogBuilder setPositiveListener(DialogInterface.OnClickListener listener) {
        positive = listener;
        return this;
    }

    public DialogBuilder setNegativeListener(DialogInterface.OnClickListener listener) {
        negative = listener;
        return this;
    }

    public DialogBuilder setNeutralListener(DialogInterface.OnClickListener listener) {
        neutral = listener;
        return this;
    }

    public Dialog show() {
        return new AlertDialog.Builder(context, theme)
                .setTitle(titleRes)
                .setIcon(icon)
                .setView(R.layout.recognized_text_dialog)
                .setPositiveButton(R.string.send, positive)
                .setNegativeButton(R.string.cancel, negative)
                .setNeutralButton(R.string.edit_in_chat, neutral)
                .show();
    }
}
