// Stand-in for the two hosts of the hotword model download (the primary host and alphacephei.com),
// which can't be had here: at the model's address on either host it serves a zip that it builds
// on each request from the placeholder folder model/vosk-model-small-en-us-0.15 next to this file.
package servers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ModelServer {
    public static final File MODELS = new File("stubs/servers/model");
    public static final String[] HOSTS = {"voicegpt.net", "alphacephei.com"};
    static final String ZIP = "vosk-model-small-en-us-0.15.zip";

    private ModelServer() {
    }

    public static void start() throws IOException {
        serve(HOSTS[0], "/models/" + ZIP);
        serve(HOSTS[1], "/vosk/models/" + ZIP);
    }

    static void serve(String host, String path) throws IOException {
        StubServers.serve(host, exchange -> {
            if (exchange.getRequestURI().getPath().equals(path)) {
                StubServers.reply(exchange, 200, "application/zip", zip(ZIP.replace(".zip", "")));
            } else {
                StubServers.reply(exchange, 404, "text/plain", new byte[0]);
            }
        });
    }

    /** The folder as a zip: each folder's entry comes before what it holds, as in a real archive. */
    static byte[] zip(String folder) throws IOException {
        Path models = MODELS.toPath();
        List<Path> paths;
        try (Stream<Path> walk = Files.walk(models.resolve(folder))) {
            paths = walk.sorted().collect(Collectors.toList());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path path : paths) {
                String name = models.relativize(path).toString().replace(File.separatorChar, '/');
                boolean directory = Files.isDirectory(path);
                zip.putNextEntry(new ZipEntry(directory ? name + "/" : name));
                if (!directory) {
                    zip.write(Files.readAllBytes(path));
                }
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
