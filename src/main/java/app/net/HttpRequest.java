package app.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form POST to the promo server. The address in the code names no real server: the request goes to
 * the server the setting "app.net.server" (a system property, for example http://127.0.0.1:8080)
 * points at, with the code's path and query; without that setting nothing is sent. The callback
 * gets 1 and the response body on HTTP 200, otherwise 0 and null.
 */
public class HttpRequest {

    public interface Callback {
        void onResult(int code, String options);
    }

    /**
     * Sends the pairs as an application/x-www-form-urlencoded body and waits for the answer, so
     * it must run off the UI thread. A null callback is allowed; flag is not used here.
     */
    public static void post(String url, Map<String, String> data, Callback callback, boolean flag) {
        String body = null;
        try {
            String server = System.getProperty("app.net.server");
            // Without the setting nothing is sent, and the callback still gets 0 and null.
            if (server != null) {
                URL given = new URL(url);
                String file = given.getFile();
                URL target = new URL(server.replaceAll("/+$", "") + file);
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    // String.valueOf turns a null value into the text "null" instead of throwing.
                    form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) target.openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // A silent server fails after about 10 seconds each for connecting and reading,
                // and not later.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
                // Any status other than 200 leaves body null even when the server sent a response.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        bytes.write(buffer, 0, n);
                    }
                    in.close();
                    // The response is decoded as UTF-8 whatever charset the server declares.
                    body = bytes.toString("UTF-8");
                }
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failure after the response was read still reports null.
            body = null;
        }
        if (callback != null) {
            // The callback runs on the calling thread once the request ends, whatever the outcome.
            callback.onResult(body != null ? 1 : 0, body);
        }
    }
}
