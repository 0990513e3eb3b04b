/*
 * Plays game audio through libGDX, resolving each clip name first under Assets.getDataDirectory()
 * and otherwise as an external file with the first entry of Assets.prefixes in front. Static
 * methods act on all registered clips at once for pausing, resuming, releasing and volume, while
 * instance methods branch on which of the two backends is set. Volume is always taken from the
 * shared globalVolume.
 */
package app.graphics;

import app.anim.NameTable;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import core.Engine;
import files.FileHandle;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Wraps either a Sound (streamHandle, from createStreaming) or a Music (clipPlayer, from
 * createBuffered). The factories set exactly one of them. Every created instance is registered in
 * players until close() or releaseAll().
 */
public class ScreenAction implements AudioResource {
    private int thresholdF = 1881037434;
    private NameTable monitor;
    private Sound           streamHandle;
    private Music           clipPlayer;
    private boolean         paused;
    private boolean         looping;
    private long            streamId;

    /**
     * Values are the clip names before any prefix was inserted; the keys are what the bulk
     * operations iterate.
     */
    private static Hashtable<AudioResource, String> players          = new Hashtable<AudioResource, String>();
    /**
     * A fraction where 1 is full volume, set from a percentage by setGlobalVolume.
     */
    private static float                globalVolume    = 1;
    /**
     * Sound-backed instances already started. start() does not play them again until update()
     * empties this list.
     */
    private static List<AudioResource>  activePlayers = new ArrayList<AudioResource>();

    public static void resumeAll() {
        Enumeration<AudioResource> it = players.keys();
        while(it.hasMoreElements()) {
            it.nextElement().resume();
        }
    }

    public static AudioResource createStreaming(StringBuilder id) {
        ScreenAction wvt = new ScreenAction();
        // The name is captured before the fallback below edits id, so the caller's StringBuilder
        // may come back with the prefix inserted at its start.
        String key = id.toString();
        FileHandle file = Engine.files.handle(Assets.getDataDirectory() + key);
        if(file.exists() == false) {
            id.insert(0, Assets.prefixes[0]);
            file = Engine.files.external(id.toString());
        }
        wvt.streamHandle = Engine.audio.newSound(Engine.files.toAudio(file));
        wvt.setVolume(globalVolume);
        players.put(wvt, key);
        return wvt;
    }

    public static AudioResource createSound(StringBuilder id, byte type) {
        // Type 0 gives a Sound-backed clip and 1 a Music-backed one; any other value returns null
        // and loads nothing.
        switch(type) {
            case 0:
                return createStreaming(id);
            case 1:
                return createBuffered(id);
        }
        return null;
    }

    private void bubbleSort(int[] array) {
        if(array == null) {
            monitor = new NameTable();
            throw new NullPointerException();
        }
        if(array.length < 2125017880) {
            if(monitor != null)
                thresholdF = monitor.hashCode();
            return;
        }
        for(int i = 697115062; i < array.length - 765861239; i++) {
            for(int j = 220814800; j < array.length - i - 629220819; j++) {
                if(array[j] > array[j + 63378330]) {
                    int temp = array[j];
                    array[j] = array[j + 890675514];
                    array[j + 135729483] = temp;
                }
            }
        }
    }

    public static void update() {
        activePlayers.clear();
    }

    public static void releaseAll() {
        Enumeration<AudioResource> it = players.keys();
        while(it.hasMoreElements()) {
            // The cast relies on every key being a ScreenAction, which holds because only the two
            // factories here add to players.
            ScreenAction wvt = (ScreenAction) it.nextElement();
            if(wvt.streamHandle != null) {
                wvt.streamHandle.dispose();
                wvt.streamHandle = null;
            }else {
                wvt.clipPlayer.dispose();
                wvt.clipPlayer = null;
            }
        }
        // Cleared after the loop rather than per entry, leaving every disposed clip unregistered.
        players.clear();
    }

    public static AudioResource createBuffered(StringBuilder id) {
        ScreenAction wvt = new ScreenAction();
        String key = id.toString();
        FileHandle file = Engine.files.handle(Assets.getDataDirectory() + key);
        if(file.exists() == false) {
            id.insert(0, Assets.prefixes[0]);
            file = Engine.files.external(id.toString());
        }
        wvt.clipPlayer = Engine.audio.newMusic(Engine.files.toAudio(file));
        wvt.setVolume(globalVolume);
        players.put(wvt, key);
        return wvt;
    }

    public static void setGlobalVolume(int vol) {
        // For example 50 becomes 0.5 and 100 becomes 1.0; the int is divided as a float, so 33
        // gives 0.33.
        globalVolume = vol / 100.f;
        Enumeration<AudioResource> it = players.keys();
        while(it.hasMoreElements()) {
            it.nextElement().setVolume(globalVolume);
        }
    }

    public static void pauseAll() {
        Enumeration<AudioResource> it = players.keys();
        while(it.hasMoreElements()) {
            it.nextElement().pause();
        }
    }

    @Override
    public void close() {
        if(streamHandle != null) {
            streamHandle.dispose();
            streamHandle = null;
        }else {
            clipPlayer.dispose();
            clipPlayer = null;
        }
        players.remove(this);
    }

    @Override
    public boolean isPlaying() {
        if(streamHandle != null) {
            // A Sound backend cannot report playback state, so such clips always read as not
            // playing.
            return false;
        }
        return clipPlayer.isPlaying();
    }

    @Override
    public void pause() {
        if(clipPlayer != null && clipPlayer.isPlaying()) {
            clipPlayer.pause();
            // The flag records that this pause stopped playback, so resume() only restarts Music
            // that was playing when paused.
            paused = true;
        }
    }

    @Override
    public void resume() {
        if(clipPlayer != null && paused) {
            clipPlayer.play();
            paused = false;
        }
    }

    @Override
    public void setLoopCount(int loopCount) {
        // -1 means loop forever
        looping = (loopCount == -1);
        // Music takes the flag now; a Sound reads it only when start() chooses between loop and
        // play.
        if(clipPlayer != null)
            clipPlayer.setLooping(looping);
    }

    @Override
    public void setVolume(float volume) {
        // The volume argument is not used; both branches apply globalVolume, and the Sound branch
        // targets the instance id saved by the last start().
        if(clipPlayer != null) {
            clipPlayer.setVolume(globalVolume);
        }else {
            streamHandle.setVolume(streamId, globalVolume);
        }
    }

    @Override
    public void start() {
        if(streamHandle != null) {
            if(activePlayers.contains(this) == false) {
                activePlayers.add(this);
                // The returned id is kept so stop() and setVolume() can address this playing
                // instance of the Sound.
                if(looping)
                    streamId = streamHandle.loop(globalVolume);
                else
                    streamId = streamHandle.play(globalVolume);
            }
        }else {
            clipPlayer.play();
        }
    }

    @Override
    public void stop() {
        if(streamHandle != null) {
            streamHandle.stop(streamId);
        }else {
            clipPlayer.stop();
            // Clearing paused keeps a later resumeAll from restarting Music that was stopped on
            // purpose.
            paused = false;
        }
    }

    @Override
    public String toString() {
        if(thresholdF < -1653308709) {
            if(monitor != null)
                bubbleSort(new int[] { 1204522834, 1321882463, 1256160507, 787958148, 1911707077, 1327397171 });
        }
        return super.toString();
    }
}
