package app.i18n.strings;

import static org.junit.Assert.assertEquals;

import app.gameengine.GameManager;
import app.testhost.GameHost;
import app.testhost.GlesStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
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

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        // Disposes the engine and the record store so the next test's start builds new ones.
        GameHost.exit();
    }

    @Test
    public void aFrenchDeviceGetsTheShippedTranslationElseTheBaseLine() {
        GameManager engine = GameHost.start().engine;
        assertEquals("Jouer", engine.getText(0));
        assertEquals("Loading", engine.getText(1));
        // An index below zero yields empty text rather than throwing.
        assertEquals("", engine.getText(-1));
        assertEquals("the menu's button", "Jouer", engine.getUIAddin().getActiveForm().getControl("start").getText());
    }

    @Test
    @Config(qualifiers = "de-land")
    public void aLanguageWithoutTranslationsGetsTheBaseLines() {
        GameManager engine = GameHost.start().engine;
        assertEquals("Start", engine.getText(0));
    }
}
