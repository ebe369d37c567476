/*
 * Click handler shared by three buttons of HotwordFragment, chosen by mode. Mode 0 adds the typed
 * phrase as a hotword for subscribers and otherwise offers an upgrade dialog. Mode 1 restores a
 * fixed default phrase set, and any other mode drops the Google wake phrases. Modes 1 and higher
 * change the bound HotwordService's stored phrases and then rebuild the fragment's chips from it.
 */
package app.chatgpt.screens;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import dialogs.UpgradeClickListener;
import gpt.voice.chatgpt.HotwordService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final HotwordFragment owner;

    public ButtonClickListener(HotwordFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                SharedPreferences sharedPreferences = AppPreferences.getInstance().sharedPreferences;
                // The subscription flag defaults to false when unset, so a missing flag leads to
                // the upgrade dialog.
                if (sharedPreferences.getBoolean("PREF_HAS_SUBSCRIPTION", false)) {
                    String hotword = owner.inputField.getText().toString().trim();
                    // Input is trimmed. Empty text and phrases already present are ignored, and
                    // the field keeps its text; like the other modes, nothing happens unbound.
                    if (owner.bound && !hotword.isEmpty() && !owner.hotwords.contains(hotword)) {
                        owner.addChip(hotword);
                        owner.inputField.setText("");
                        // owner.hotwords is pointed at the service's list, so the next duplicate
                        // check compares against what the service holds.
                        owner.hotwords = owner.hotwordService.hotwords;
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(owner.requireContext());
                    // Title, message and button labels are resource IDs; the positive button hands
                    // the fragment to UpgradeClickListener.
                    builder.setTitle(2132017781);
                    builder.setMessage(2132017514);
                    builder.setPositiveButton(2132018081, new UpgradeClickListener(owner, 2));
                    builder.setNegativeButton(2132017735, new DialogButtonListener(5));
                    builder.show();
                }
                return;
            case 1:
                if (owner.bound) {
                    HotwordService hotwordService = owner.hotwordService;
                    // The phrases go into a HashSet, so their order is not kept. The set replaces
                    // the whole stored "hotwords" entry, dropping any custom phrases.
                    String[] words = new String[18];
                    words[0] = "ok google";
                    words[1] = "okay google";
                    words[2] = "hi google";
                    words[3] = "hey google";
                    words[4] = "hi chat";
                    words[5] = "hi chad";
                    words[6] = "hey chat";
                    words[7] = "hey chad";
                    words[8] = "hi chet";
                    words[9] = "hey chet";
                    words[10] = "hi ched";
                    words[11] = "hey ched";
                    words[12] = "hatred";
                    words[13] = "hi check";
                    words[14] = "hey check";
                    words[15] = "hey chit";
                    words[16] = "high chat";
                    words[17] = "hey kid";
                    SharedPreferences sharedPreferences2 = PreferenceManager.getDefaultSharedPreferences(hotwordService.getApplicationContext());
                    Set<String> set = new HashSet<>(Arrays.asList(words));
                    SharedPreferences.Editor editor = sharedPreferences2.edit();
                    editor.putStringSet("hotwords", set);
                    // apply writes to disk in the background but updates the in-memory preferences
                    // at once, so a read through the default preferences right after sees the new
                    // set.
                    editor.apply();
                    hotwordService.loadHotwords();
                    owner.reloadChips();
                }
                return;
            default:
                if (owner.bound) {
                    HotwordService service = owner.hotwordService;
                    Log.d("HotwordService", "resetting hotwords");
                    // Only these four Google phrases are removed; the "hey chat" style phrases and
                    // any custom ones stay.
                    service.removeHotword("hey google");
                    service.removeHotword("hi google");
                    service.removeHotword("ok google");
                    service.removeHotword("okay google");
                    service.loadHotwords();
                    owner.reloadChips();
                }
                return;
        }
    }
}
