// Stand-in for the web search (https://www.google.com/search) and the pages it finds, which can't
// be had here: the pages are the documents in the test resources' pages/ folder, served from
// http://pages.example/<name>; a search lists, as div.g results, the pages holding every word of
// the query.
package servers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class SearchServer {
    public static final String[] PAGES = {"tides.html", "bread.html", "comets.html"};

    private SearchServer() {
    }

    public static void start() throws IOException {
        StubServers.serve("pages.example", exchange -> {
            byte[] page = page(exchange.getRequestURI().getPath().substring(1));
            StubServers.reply(exchange, page == null ? 404 : 200, "text/html", page == null ? new byte[0] : page);
        });
        // Unlike the real search, which ranks results from across the web, this lists only those
        // of PAGES whose lowercased text contains every query word as a substring, in array order,
        // with no ranking or paging.
        StubServers.serve("www.google.com", exchange -> {
            String query = exchange.getRequestURI().getRawQuery().replaceAll(".*\\bq=([^&]*).*", "$1");
            String[] words = URLDecoder.decode(query, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT).split("\\s+");
            StringBuilder results = new StringBuilder("<html><body>");
            for (String name : PAGES) {
                String text = new String(page(name), StandardCharsets.UTF_8);
                if (containsAll(text.toLowerCase(Locale.ROOT), words)) {
                    String title = text.replaceAll("(?s).*<title>(.*?)</title>.*", "$1");
                    results.append("<div class=\"g\"><a href=\"http://pages.example/").append(name)
                            .append("\"><h3>").append(title).append("</h3></a></div>");
                }
            }
            StubServers.reply(exchange, 200, "text/html",
                    results.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    static boolean containsAll(String text, String[] words) {
        for (String word : words) {
            if (!text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    static byte[] page(String name) throws IOException {
        try (InputStream in = SearchServer.class.getResourceAsStream("/pages/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }
}
