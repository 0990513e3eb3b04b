/*
 * Runs the ad plug-in against a local HTTP server that answers as the promo server does. The test
 * serves a deflated, Base64 promo config and a PNG, points app.net.server at the server, then
 * starts MainActivity and polls until a background fetch has produced a provider. It then checks
 * the request body, the banner in its row, that two level ends log two interstitial showings, and
 * that the promo list shows one entry whose thumbnail Picasso fetches from the server. stopServer
 * removes the server and the property after each test.
 */
package com.soldavex.plugin.ads.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.MainActivity;
import com.app.R;
import com.applovin.mediation.ads.MaxAdView;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Scanner;
import java.util.zip.DeflaterOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The ad and promo plug-in MainActivity registers: its ad unit ids come from its asset, the
 * interstitial shows and loads again, the banner binds, and the promo config comes from the promo
 * server (a stand-in on this machine that the app.net.server setting points at).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SourceTest {

    /**
     * Set in startPromoServer; stopServer dereferences it, so a test that never calls
     * startPromoServer fails in its teardown with a NullPointerException.
     */
    private HttpServer server;
    /**
     * Written on the server's handler thread and read on the test thread, hence volatile. It is
     * null until a request arrives.
     */
    private volatile String request;

    @After
    public void stopServer() {
        // Cleared before stopping, so even if stop throws, a later test never sees this test's
        // address.
        System.clearProperty("app.net.server");
        // A delay of 0 stops at once without waiting for open exchanges to end.
        server.stop(0);
    }

    private void startPromoServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the host URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String host = "http://127.0.0.1:" + server.getAddress().getPort();
        // Two entries, each field joined by |. The second entry is this app's own package,
        // com.app, and the list below shows only one item.
        String config = "{\"names\":\"Other Game|This Game\",\"images\":\"" + host + "/a.png|" + host + "/b.png\","
                + "\"links\":\"https://play.google.com/store/apps/details?id=com.other|x\","
                + "\"packages\":\"com.other|com.app\",\"enabled\":\"true|true\",\"weights\":\"none|none\","
                + "\"titles\":\"" + host + "/a.png|" + host + "/b.png\"}";
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An 8x8 PNG made at run time answers /a.png. No context on this server matches /b.png.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] image = png.toByteArray();
        server.createContext("/a.png", exchange -> {
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        // The config goes out zlib-deflated, then Base64 without line breaks; close below writes
        // the deflate trailer, without which packed would hold a cut-off stream.
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(packed);
        deflater.write(config.getBytes("UTF-8"));
        deflater.close();
        final byte[] body = Base64.encode(packed.toByteArray(), Base64.NO_WRAP);
        server.createContext("/api/ad.v3.php", exchange -> {
            // With the \A delimiter, next() returns the whole body as one token, here
            // package=com.app; an empty body would throw inside the handler.
            request = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        // Set only after start, so the app never reads an address that is not yet listening.
        System.setProperty("app.net.server", host);
    }

    /**
     * Counts FirebaseAnalytics log lines containing text; the test uses the INTER format name to
     * count interstitial showings.
     */
    private static long logCount(String text) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void adsBindAndThePromoListComesFromThePromoServer() throws Exception {
        startPromoServer();
        // Android installs the app's content providers (Picasso's among them) before it starts it.
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Source ads = (Source) activity.findPlugin(Source.class);
        // The fetch runs off the main thread. Up to 100 polls at 50 ms each give it about 5
        // seconds.
        for (int i = 0; i < 100 && ads.getActiveProvider() == null; i++) {
            Thread.sleep(50);
        }
        assertEquals("package=com.app", request);
        assertNotNull("promo config from the server", ads.getActiveProvider());
        // Runs the callbacks that the loads posted to the main looper, such as the banner's load
        // callback, before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup bannerRow = activity.findViewById(R.id.view2);
        View banner = bannerRow.getChildAt(0);
        assertTrue(banner instanceof MaxAdView);
        // ads.banner with true shows the banner; the row's first child is the MaxAdView itself.
        activity.runHandler("ads.banner", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());

        activity.logEvent("level_end");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logCount("INTER"));
        // The SDK's interstitial clears its ready flag when shown, so this second showing only
        // happens if the plug-in loaded it again after it was hidden.
        activity.logEvent("level_end");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("shown again after it loaded again", 2, logCount("INTER"));

        activity.runHandler("ads.list", true);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.id2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        ImageView thumb = list.getChildAt(0).findViewById(R.id.promo_image);
        // Picasso decodes on its own threads and delivers to the main looper, so each round sleeps
        // and then advances the looper, for up to 100 rounds.
        for (int i = 0; i < 100 && thumb.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue("thumbnail through Picasso", thumb.getDrawable() instanceof BitmapDrawable);
    }
}
