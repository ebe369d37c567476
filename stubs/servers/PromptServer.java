// Stand-in for the prompt library server (https://app-backend.example/api/prompts.json.gz), which
// can't be had here: it serves the prompt data file that the project ships (prompts.json beside
// this file), gzip-compressed, through the shared stand-in front (StubServers).
package servers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPOutputStream;

public final class PromptServer {
    public static final Path DATA = Path.of("stubs/servers/prompts.json");

    private PromptServer() {
    }

    /** Serves data (a JSON file) as /api/prompts.json.gz of app-backend.example. */
    public static void start(Path data) throws IOException {
        StubServers.serve("app-backend.example", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/api/prompts.json.gz")) {
                ByteArrayOutputStream packed = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(packed)) {
                    gzip.write(Files.readAllBytes(data));
                }
                StubServers.reply(exchange, 200, "application/gzip", packed.toByteArray());
            } else {
                StubServers.reply(exchange, 404, "text/plain", new byte[0]);
            }
        });
    }
}
