// Stand-in for the on-device text recognizer (text in a picked image), which can't run here: it
// recognises no text, so its task always fails and the app falls back to typed input.
package recognition;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ImageTextRecognizer {
    private ImageTextRecognizer() {
    }

    public static Task<Object> process(Context context, Uri image) {
        return Tasks.forException(new IllegalStateException("No text recognizer on this device"));
    }
}
