package app.i18n.strings;

import static org.junit.Assert.assertEquals;

import app.gameengine.GameManager;
import app.testhost.GlThread;
import app.testhost.GlesStandIn;

import com.app.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * GameEngine.getText answers through the text module: text/lines.txt holds the base lines (the
 * default language text/lang is "en"), text/en lists the lines that have translations, and
 * text/fr holds the French ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "fr-land")
public class TextTest {

    /** The engine is a process-wide singleton: each test starts the app on a fresh one. */
    @After
    public void disposeEngine() {
        GameManager.getInstance().dispose();
    }

    private GameManager start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new GlThread(activity, 800, 480).frames(60);
        return GameManager.getInstance();
    }

    @Test
    public void aFrenchDeviceGetsTheShippedTranslationElseTheBaseLine() {
        GameManager engine = start();
        assertEquals("Jouer", engine.getText(0));
        assertEquals("Loading", engine.getText(1));
        assertEquals("", engine.getText(-1));
        assertEquals("the menu's button", "Jouer", engine.getUIAddin().getActiveForm().getControl("start").getText());
    }

    @Test
    @Config(qualifiers = "de-land")
    public void aLanguageWithoutTranslationsGetsTheBaseLines() {
        GameManager engine = start();
        assertEquals("Start", engine.getText(0));
    }
}
