/*
 * Handles three toolbar buttons by action. Action 0 zooms the activity's WebView in, 1 zooms out,
 * and any other value runs the page's addNewLineAtCurrentPos script. Both zoom buttons step one
 * shared value, activity.zoomScale, and pass it to setInitialScale as a percent.
 */
package app.chatgpt.screens;

import android.view.View;

import gpt.voice.chatgpt.MainActivity;

public final class ToolbarActionListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public ToolbarActionListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // Zoom in, capped at 5x
                // Steps are 0.2, and the scale is passed as a truncated percent: 1.2 gives 120,
                // the 5.0 cap gives 500.
                activity.zoomScale += 0.2f;
                if (activity.zoomScale > 5.0f) {
                    activity.zoomScale = 5.0f;
                }
                activity.webView.setInitialScale((int) (activity.zoomScale * 100.0f));
                activity.webView.setInitialScale((int) (activity.zoomScale * 100.0f));
                return;
            }
            case 1: {
                // Zoom out, floored at 0.5x
                activity.zoomScale -= 0.2f;
                if (activity.zoomScale < 0.5f) {
                    activity.zoomScale = 0.5f;
                }
                activity.webView.setInitialScale((int) (activity.zoomScale * 100.0f));
                activity.webView.setInitialScale((int) (activity.zoomScale * 100.0f));
                return;
            }
            default: {
                String script = MainActivity.escapeJs("addNewLineAtCurrentPos();");
                // The script result goes to JsResultCallback of kind 0, the same callback
                // PromptInsertTask uses.
                activity.webView.evaluateJavascript(script, new JsResultCallback(0));
                return;
            }
        }
    }
}
