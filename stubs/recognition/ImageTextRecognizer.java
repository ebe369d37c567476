// Stand-in for the on-device text recognizer (text in a picked image), which can't run here: it
// hands the picked image on to this machine's tesseract (Debian's tesseract-ocr) and answers with
// the text that it prints. No text, or a failed run, fails the task, so the app falls back to
// typed input.
package recognition;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class ImageTextRecognizer {
    private ImageTextRecognizer() {
    }

    public static Task<Object> process(Context context, Uri image) {
        return Tasks.call(AsyncTask.THREAD_POOL_EXECUTOR, () -> {
            File file = File.createTempFile("scan", ".img", context.getCacheDir());
            try (InputStream in = context.getContentResolver().openInputStream(image)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                Process process = new ProcessBuilder("tesseract", file.getPath(), "stdout")
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                String printed = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
                // Empty output fails the task here, while ML Kit's recognizer succeeds with empty
                // text.
                if (process.waitFor() != 0 || printed.isEmpty()) {
                    throw new IllegalStateException("No text in the picture");
                }
                RecognizedText result = new RecognizedText();
                result.text = printed;
                return result;
            } finally {
                file.delete();
            }
        });
    }
}
