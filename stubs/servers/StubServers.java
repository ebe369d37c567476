// Shared front of the stand-in servers for the app's hosts, which can't be had here: one HTTPS
// server on 127.0.0.1:443 (self-signed certificate stub-tls.p12, trusted by the tests' trust
// store) and one HTTP server on 127.0.0.1:80, each handing a request to the stand-in registered
// for its Host. src/test/hosts maps the hosts to 127.0.0.1, so the app's URLs stay as they are.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServers {
    static final Map<String, HttpHandler> HOSTS = new ConcurrentHashMap<>();
    static HttpServer http;
    static HttpsServer https;

    private StubServers() {
    }

    /** Registers the stand-in for a host and starts the servers on the first call. */
    public static synchronized void serve(String host, HttpHandler handler) throws IOException {
        HOSTS.put(host, handler);
        if (http == null) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/", StubServers::dispatch);
            http.start();
            https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", StubServers::dispatch);
            https.start();
        }
    }

    static void dispatch(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        HttpHandler handler = HOSTS.get(host);
        if (handler == null) {
            reply(exchange, 404, "text/plain", new byte[0]);
        } else {
            handler.handle(exchange);
        }
    }

    public static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static SSLContext sslContext() throws IOException {
        try (InputStream keys = StubServers.class.getResourceAsStream("/stub-tls.p12")) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(keys, "changeit".toCharArray());
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(store, "changeit".toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
