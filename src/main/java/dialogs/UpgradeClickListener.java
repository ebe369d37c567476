package dialogs;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.chatgpt.screens.SubscriptionFragment;
import gpt.voice.chatgpt.MainActivity;

/** Kind 2: the premium dialog's upgrade button opens the subscription screen over the fragment's. */
public final class UpgradeClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public UpgradeClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((MainActivity) ((Fragment) target).requireActivity()).showScreen(new SubscriptionFragment());
    }
}
