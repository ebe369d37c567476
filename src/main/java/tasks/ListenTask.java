/*
 * A Runnable that starts the service's recognizer with the service itself as callback. If
 * recognition is already running, only the callback is reset, because startListening starts no
 * second thread.
 */
package tasks;

import gpt.voice.chatgpt.HotwordService;

/**
 * Posted by HotwordService (kind 15, the only kind it posts): starts offline recognition, with the
 * service as the callback that receives what is heard.
 */
public final class ListenTask implements Runnable {
    public final HotwordService service;
    public final int kind;

    public ListenTask(HotwordService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void run() {
        service.speechService.startListening(service);
    }
}
