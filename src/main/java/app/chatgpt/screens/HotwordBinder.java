package app.chatgpt.screens;

import android.os.Binder;

import gpt.voice.chatgpt.HotwordService;

/**
 * Binder handed to bound clients. HotwordServiceConnection casts the IBinder to this type to
 * reach the service.
 */
public final class HotwordBinder extends Binder {
    public final HotwordService service;

    public HotwordBinder(HotwordService service) {
        this.service = service;
    }
}
