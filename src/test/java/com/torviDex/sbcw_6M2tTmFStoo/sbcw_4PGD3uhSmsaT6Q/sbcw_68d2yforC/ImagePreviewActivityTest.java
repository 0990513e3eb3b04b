/*
 * Starts MainActivity only for a context and its files directory, and writes a 4x4 PNG there. It
 * then starts ImagePreviewActivity with an intent carrying the store link and the image path under
 * keys taken from Entries.texts. It checks that the image becomes the view's background and how a
 * tap opens the link. Without com.android.vending the tap sends a plain VIEW intent; once that
 * package is installed it goes to the store component with a referrer. Finally a click on the
 * close view finishes the activity.
 */
package com.torviDex.sbcw_6M2tTmFStoo.sbcw_4PGD3uhSmsaT6Q.sbcw_68d2yforC;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.stringtable.Entries;

import com.app.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The promo viewer as the promo provider starts it: it shows the image of its intent, and a tap
 * opens the store link in the Play Store when it is installed, else in the browser.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ImagePreviewActivityTest {

    @Test
    public void showsThePromoImageAndATapOpensTheStoreLink() throws Exception {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        File image = new File(host.getFilesDir(), "promo.png");
        FileOutputStream out = new FileOutputStream(image);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        String link = "https://play.google.com/store/apps/details?id=com.other";
        // Index 21 carries the link and index 22 the absolute image path.
        Intent intent = new Intent(host, ImagePreviewActivity.class)
                .putExtra(Entries.texts[21], link).putExtra(Entries.texts[22], image.getAbsolutePath());

        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        View imageView = preview.findViewById(MainActivity.ID_PREVIEW_IMAGE);
        // A width of 4 shows that the background is the bitmap written above, decoded from the
        // path in the intent.
        assertEquals(4, ((BitmapDrawable) imageView.getBackground()).getBitmap().getWidth());

        imageView.performClick();
        Intent browser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());

        PackageInfo vending = new PackageInfo();
        vending.packageName = "com.android.vending";
        // Until this package is registered, the package manager knows no com.android.vending,
        // which is why the first tap went to a plain VIEW intent.
        shadowOf(preview.getPackageManager()).installPackage(vending);
        imageView.performClick();
        Intent store = shadowOf(preview).getNextStartedActivity();
        assertEquals("com.google.android.finsky.activities.MainActivity", store.getComponent().getClassName());
        // Traced: ...details?id=com.other becomes ...details?id=com.other&referrer=com.app, with
        // this app's package as the referrer.
        assertEquals(link + "&referrer=com.app", store.getDataString());

        preview.findViewById(MainActivity.ID_PREVIEW_CLOSE).performClick();
        assertTrue(preview.isFinishing());
    }
}
