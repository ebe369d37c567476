// Stand-in for the usage-ping endpoint (https://www.app-backend.example/android), which can't be
// had here: it keeps the query of every ping it receives and answers 200.
package servers;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PingServer {
    public static final List<String> RECEIVED = new CopyOnWriteArrayList<>();

    private PingServer() {
    }

    public static void start() throws IOException {
        StubServers.serve("www.app-backend.example", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/android")) {
                RECEIVED.add(exchange.getRequestURI().getQuery());
                StubServers.reply(exchange, 200, "text/plain", new byte[0]);
            } else {
                StubServers.reply(exchange, 404, "text/plain", new byte[0]);
            }
        });
    }
}
