// Stand-in for the code-execution server (https://code-exec.example:17600/exec), which can't be
// had here. It answers over TLS with the stand-ins' certificate (StubServers), runs the posted
// code (base64 in the body) with this machine's interpreter for the language in the X-Language
// header and answers with what the program printed.
package servers;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class CodeExecServer {
    public static final int PORT = 17600;
    static final Map<String, String[]> INTERPRETERS = Map.of(
            "python", new String[] {"python3", ".py"},
            "javascript", new String[] {"node", ".js"},
            "js", new String[] {"node", ".js"},
            "bash", new String[] {"bash", ".sh"},
            "sh", new String[] {"sh", ".sh"});

    public static HttpServer start() throws IOException {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(StubServers.sslContext()));
        server.createContext("/exec", exchange -> {
            String language = String.valueOf(exchange.getRequestHeaders().getFirst("X-Language"));
            String code = new String(Base64.getMimeDecoder().decode(exchange.getRequestBody().readAllBytes()),
                    StandardCharsets.UTF_8);
            byte[] reply = run(language.toLowerCase(), code).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        return server;
    }

    static String run(String language, String code) {
        String[] interpreter = INTERPRETERS.get(language);
        if (interpreter == null) {
            return "Unsupported language: " + language;
        }
        try {
            File source = File.createTempFile("exec", interpreter[1]);
            Files.writeString(source.toPath(), code);
            File output = File.createTempFile("exec", ".out");
            Process process = new ProcessBuilder(interpreter[0], source.getPath())
                    .redirectErrorStream(true).redirectOutput(output).start();
            boolean finished = process.waitFor(10, TimeUnit.SECONDS);
            process.destroyForcibly();
            String printed = Files.readString(output.toPath());
            source.delete();
            output.delete();
            return finished ? printed : printed + "Timed out";
        } catch (IOException | InterruptedException e) {
            return "Error: " + e.getMessage();
        }
    }

    public static void main(String[] args) throws IOException {
        start();
    }
}
