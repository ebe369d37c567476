/*
 * Receives the result of binding HotwordService and hands it to the object that asked for it. The
 * field mode decides what target is: with 0 a HotwordFragment, which is given the service itself
 * and set as the service's callback, otherwise a MainActivity, which keeps the binder.
 * onServiceDisconnected clears the same field that onServiceConnected filled, using the same mode
 * split.
 */
package app.chatgpt.screens;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import gpt.voice.chatgpt.HotwordService;
import gpt.voice.chatgpt.MainActivity;

/**
 * Mode 0 binds for a HotwordFragment and any other mode for MainActivity. The target must match
 * the mode, or the casts throw.
 */
public final class HotwordServiceConnection implements ServiceConnection {
    /**
     * Fixed at construction; 0 picks the fragment branches, any other value the activity branches.
     */
    public final int mode;
    public final Object target;

    public HotwordServiceConnection(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName name, IBinder service) {
        switch (this.mode) {
            case 0:
                // The cast works only for the in-process HotwordBinder.
                HotwordService hotwordService = ((HotwordBinder) service).service;
                HotwordFragment owner = (HotwordFragment) this.target;
                owner.hotwordService = hotwordService;
                // The fragment registers as the service callback, then redraws its chips now that
                // the service is available.
                hotwordService.callback = owner;
                owner.reloadChips();
                return;
            default:
                MainActivity mainActivity = (MainActivity) this.target;
                // Unlike mode 0, the activity stores the binder rather than the service it
                // carries.
                mainActivity.hotwordBinder = (HotwordBinder) service;
                return;
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName name) {
        switch (this.mode) {
            case 0:
                HotwordFragment owner = (HotwordFragment) this.target;
                // Only the reference is cleared; the chips are not redrawn.
                owner.hotwordService = null;
                return;
            default:
                ((MainActivity) this.target).hotwordBinder = null;
                return;
        }
    }
}
