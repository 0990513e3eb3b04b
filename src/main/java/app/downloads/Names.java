package app.downloads;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Local names and downloads of the promo images.
 */
public class Names {

    /**
     * The file name of a URL: the MD5 of the URL in hex, followed by the URL's extension when it
     * has one, so the same URL always gives the same name.
     */
    public static String toFileName(String url) {
        String extension = "";
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        // Only a dot after the last slash counts, with at most four characters after it. For
        // example, "a/b.png" keeps ".png", while "a.b/c" gets no extension.
        if (dot > slash && url.length() - dot <= 5) {
            extension = url.substring(dot);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                // Two hex digits per byte, so the name is 32 characters plus the extension.
                name.append(String.format("%02x", b & 0xff));
            }
            return name.append(extension).toString();
        } catch (Exception e) {
            // Used only when MD5 or UTF-8 is unavailable; the name stays the same for the same
            // URL.
            return Integer.toHexString(url.hashCode()) + extension;
        }
    }

    /**
     * Fetches the URL into target. The bytes go to a temporary file first, which replaces target
     * only when the whole body arrived, so a broken download leaves no partial image behind.
     */
    public static void download(File target, String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 10 seconds to connect and 20 seconds between reads; a stalled server ends in a
        // SocketTimeoutException.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(20000);
        // The .part file sits next to target, so the rename stays within one directory.
        File temp = new File(target.getPath() + ".part");
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            // read blocks until at least one byte arrives, so the loop ends only at end of stream.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            // A failed rename throws, and finally still removes the temp file.
            if (!temp.renameTo(target)) {
                throw new java.io.IOException("cannot move " + temp + " to " + target);
            }
        } finally {
            // After a successful rename the temp path no longer exists, so this delete matters
            // only on failure.
            temp.delete();
            connection.disconnect();
        }
    }
}
