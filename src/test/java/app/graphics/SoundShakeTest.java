package app.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import app.codec.ThumbnailFilter;
import app.gameengine.GameManager;
import app.testhost.GameHost;
import app.testhost.GlesStandIn;

import com.badlogic.gdx.Gdx;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

/**
 * Sound, vibration and shake: a sound cue command (made by the level trigger type table) plays
 * its sound through ScreenAction, libGDX's Music and Android's MediaPlayer; VibrationHelper
 * vibrates the device; ShakeDetector reports an accelerometer reading past twice gravity and no
 * other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesStandIn.class, qualifiers = "land")
public class SoundShakeTest {

    /** Index of SoundCue in the trigger filter table (app.graph.HashHelper). */
    private static final short SOUND_CUE = 36;

    /** The engine and the record store are process-wide singletons: each test starts the app on fresh ones. */
    @After
    public void exit() {
        GameHost.exit();
    }

    @Test
    public void soundCuePlaysDeviceVibratesAndShakeIsReported() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is registered before the host looks it up, so getDefaultSensor below
        // finds it.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        List<MediaPlayer> players = new ArrayList<>();
        // Set before the cue is read, because reading the cue creates the media player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Every data source gets a 500 ms length and no preparation delay, so the shadow player
        // can be prepared for any file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));

        GameHost host = GameHost.start();
        GameManager engine = host.engine;

        // sound cue: sound 0 of the database ("hit"), no loop, player made when the cue is read
        ThumbnailFilter cue = engine.getScriptAddin().getContext().findFilter(SOUND_CUE);
        // Four zero bytes: sound 0 and no loop, as the comment above says.
        cue.read(new DataInputStream(new ByteArrayInputStream(new byte[] { 0, 0, 0, 0 })));
        assertEquals("one media player per cue", 1, players.size());
        MediaPlayer player = players.get(0);
        // The expected data source is the file under libGDX's external files for the sound's name.
        String path = Gdx.files.external("data/hit.ogg").file().getPath();
        assertEquals("the database's sound 0", DataSource.toDataSource(path), shadowOf(player).getDataSource());
        assertFalse(player.isPlaying());
        // Reading the cue only makes the player; running the cue starts the sound and returns 0.
        assertEquals(0, cue.parseByte(null));
        assertTrue("cue sounds", player.isPlaying());

        // vibration
        VibrationHelper.vibrate(150);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The shadow vibrator keeps the duration of the last vibrate call.
        assertEquals(150, shadowOf(vibrator).getMilliseconds());

        // shake: mode 0 reports only a reading past 19 m/s² on some axis
        List<float[]> shakes = new ArrayList<>();
        // Each reading is cloned so a later event can't change what was recorded if the array is
        // reused.
        host.activity.setSensorListener(0, (mode, values) -> shakes.add(values.clone()));
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] { 0.3f, 9.8f, 0.5f }).build());
        assertEquals("device at rest", 0, shakes.size());
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] { -20f, 9.8f, 0.5f }).build());
        assertEquals("jolt reported", 1, shakes.size());
    }
}
