/*
 * Runs a web lookup off the UI thread and hands the gathered text to MainActivity. doInBackground
 * returns a PendingText. onPostExecute, on the UI thread, dismisses the caller's progress dialog
 * and either sends the text as chat context or shows the error. Pages are fetched with OkHttp
 * using a desktop browser User-Agent, and Jsoup strips script and style elements before the body
 * text is taken. A directly read page is cut to 7000 characters, and each search hit to 2000.
 */
package app.chatgpt.screens;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import gpt.voice.chatgpt.MainActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.jsoup.Jsoup;
import org.jsoup.helper.Validate;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Evaluator;
import org.jsoup.select.QueryParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Builds context text for a query. A query that looks like a URL has that page read; anything else
 * fetches up to maxResults search hits. The result is sent to chat, or shown as a toast when failed
 * marks it as an error.
 */
public final class WebSearchTask extends AsyncTask {
    public final MainActivity activity;
    /**
     * The hit loop stops once this many pages have been read. Blocks that fail to read do not
     * count.
     */
    public final int maxResults = 3;
    public final ProgressDialog progressDialog;
    public final String query;
    /**
     * Filled by String.format with the URL-encoded query and the fixed language code "en".
     */
    public final String searchUrlFormat = "https://www.google.com/search?q=%s&lr=%s";
    public final String userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/87.0.4280.66 Safari/537.36";

    public WebSearchTask(MainActivity activity, String query, ProgressDialog progressDialog) {
        this.activity = activity;
        this.query = query;
        this.progressDialog = progressDialog;
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] objArr) {
        // With failed set, text is an error message to show, not context to send.
        PendingText pendingText = new PendingText();
        pendingText.text = "";

        String url = this.query;
        // A query that looks like a URL is read directly; anything else is searched
        if (Pattern.compile("^((https?://)?([\\w]+\\.)+[\\w]{2,}(/.*)?|[\\w]+\\.[\\w]{2,})$").matcher(url).matches()) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                // Input without a scheme is fetched over plain http.
                url = "http://".concat(url);
            }
            pendingText.text = "\n=== WEBSITE CONTEXT START ===\n";
            try {
                OkHttpClient client = new OkHttpClient();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requestBuilder.header("User-Agent", this.userAgent);
                Request request = requestBuilder.build();
                // execute blocks until the response arrives, which is allowed here on the
                // background thread. Any network or parse error lands in the catch below.
                String responseStr = client.newCall(request).execute().body().string();

                Document parsedResponse = Jsoup.parse(responseStr);
                for (Object removeEle : parsedResponse.select("script, style")) {
                    ((Element) removeEle).remove();
                }
                String websiteTitle = parsedResponse.title();
                String bodySnipped = parsedResponse.body().text().replaceAll("\\n[ \\t]+", "\n").trim();
                // The header line is the page title with the URL in parentheses, followed by the
                // first 7000 characters of body text.
                String websiteContent = websiteTitle + " (" + url + ")\n" + (bodySnipped.length() > 7000 ? bodySnipped.substring(0, 7000) : bodySnipped) + "\n";
                pendingText.text += websiteContent;
                pendingText.text += "=== WEBSITE CONTEXT END ===\n\n";
            } catch (Exception ex) {
                String errorStr = ex.toString();
                Log.e("Search", errorStr);
                // The error message replaces everything built so far, including the start marker.
                pendingText.text = "Error when reading site: " + url;
                pendingText.failed = true;
            }
        } else {
            Object[] formatArgs = {URLEncoder.encode(url), "en"};
            String searchUrl = String.format(this.searchUrlFormat, formatArgs);

            OkHttpClient client = new OkHttpClient();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(searchUrl);
            requestBuilder.header("User-Agent", this.userAgent);
            Request request = requestBuilder.build();
            try {
                String responseStr = client.newCall(request).execute().body().string();
                Document parsedResponse = Jsoup.parse(responseStr);

                ArrayList results = new ArrayList();
                int found = 0;
                // div.g elements are treated as result blocks in page order. Each block's page is
                // fetched before the next block is looked at, so up to maxResults extra requests
                // run one after another.
                for (Object divObject : parsedResponse.select("div.g")) {
                    Element divItem = (Element) divObject;
                    try {
                        Validate.notEmpty("a");
                        Evaluator linkMatcher = QueryParser.parse("a");
                        // The link is the href of the first a element in the block, and the title
                        // is the text of its first h3. A block missing either throws, and that
                        // block is skipped.
                        String link = Collector.findFirst(linkMatcher, divItem).attr("href");
                        String linkTitle = ((Element) divItem.select("h3").get(0)).text().trim();
                        Request.Builder requestBuilder2 = new Request.Builder();
                        // Builder.url rejects an href that is not an absolute http or https URL,
                        // so such a hit is skipped as well.
                        requestBuilder2.url(link);
                        requestBuilder2.header("User-Agent", this.userAgent);
                        Request request2 = requestBuilder2.build();

                        String responseStr2 = client.newCall(request2).execute().body().string();
                        Document parsedResponse2 = Jsoup.parse(responseStr2);

                        for (Object removeEle : parsedResponse2.select("script, style")) {
                            ((Element) removeEle).remove();
                        }
                        String mainContent = parsedResponse2.body().text().replaceAll("\\n[ \\t]+", "\n").trim();
                        if (mainContent.length() > 2000) {
                            mainContent = mainContent.substring(0, 2000);
                        }
                        String finalTitle = linkTitle + " (" + link + ")\n" + mainContent;
                        results.add(finalTitle);

                        // found counts only pages read in full, so a skipped block does not use up
                        // one of the maxResults slots.
                        found++;
                        if (found >= this.maxResults) {
                            break;
                        }
                    } catch (Exception e) {
                        // A result that cannot be read is skipped
                    }
                }
                // When no hit could be read at all, the result is an error rather than an empty
                // context.
                if (results.size() == 0) {
                    pendingText.text = "Error: No websites were obtained!";
                    pendingText.failed = true;
                    return pendingText;
                }

                // Hits are joined with a blank line between them and a single newline after the
                // last. Two hits give START, hit one, a blank line, hit two, then END.
                int j = 0;
                StringBuilder sb = new StringBuilder();
                sb.append("\n=== WEBSEARCH CONTEXT START ===\n");
                while (j < results.size()) {
                    sb.append((String) results.get(j));
                    if (j != results.size() - 1) {
                        sb.append("\n\n");
                    } else {
                        sb.append("\n");
                    }
                    j++;
                }
                sb.append("=== WEBSEARCH CONTEXT END ===\n\n");
                pendingText.text = sb.toString();
                return pendingText;

            } catch (Exception ex3) {
                // A failure of the search request itself, or of parsing its page, ends the whole
                // search. Per-hit failures were already handled inside the loop.
                String error3 = ex3.toString();
                Log.e("Search", error3);
                pendingText.text = "Error when searching for result!";
                pendingText.failed = true;
                return pendingText;
            }
        }
        return pendingText;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object obj) {
        PendingText pendingText = (PendingText) obj;
        // The dialog is dismissed on both paths before the result is used.
        this.progressDialog.dismiss();
        if (pendingText.failed) {
            Toast.makeText(this.activity.context, pendingText.text, Toast.LENGTH_SHORT).show();
        } else {
            // Only text without the failed flag is sent, through sendWithContext.
            this.activity.sendWithContext(pendingText.text);
        }
    }
}
