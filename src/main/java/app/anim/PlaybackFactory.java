package app.anim;

import app.gameengine.GameManager;
import app.graphics.AudioResource;
import game.data.Deserializable;
import game.data.GameDatabase;

/**
 * Static access to the game database's tables and to its sound resources, for commands that hold
 * no reference to the database.
 */
public final class PlaybackFactory {

    /**
     * The private constructor blocks instances. Every member is static.
     */
    private PlaybackFactory() {
    }

    /**
     * Looked up again on each call, so callers always reach the database the GameManager holds at
     * that moment.
     */
    private static GameDatabase database() {
        return GameManager.getInstance().getGameDataAddin();
    }

    /**
     * Table 0, the short values.
     */
    public static Deserializable[] getShortValues() {
        return database().getTaskDatas();
    }

    /**
     * Table 1, the int value stores.
     */
    public static Deserializable[] getValueStores() {
        return database().getVariableDatas();
    }

    /**
     * Table 2, the actor descriptions.
     */
    public static Deserializable[] getEntries() {
        return database().getActorDatas();
    }

    /**
     * Table 3, the indexed tables.
     */
    public static Deserializable[] getTables() {
        return database().getDialogDatas();
    }

    /**
     * Table 4, the skills.
     */
    public static Deserializable[] getSkillDatas() {
        return database().getSkillDatas();
    }

    /**
     * The sound named by entry soundId of table 12, opened in the given mode and cached.
     */
    public static AudioResource createPlayback(int soundId, int mode) {
        return database().getTaskFor(soundId, mode);
    }

    /**
     * Starts the sound named by entry soundId of table 12 from its beginning.
     */
    public static void playTarget(int soundId) {
        // playTarget always asks for mode 0. When the lookup returns null, nothing plays and no
        // error is raised.
        AudioResource playback = createPlayback(soundId, 0);
        if (playback != null) {
            // Stopping a sound that is already playing makes a repeated call restart it, not leave
            // it running.
            if (playback.isPlaying()) {
                playback.stop();
            }
            playback.start();
        }
    }
}
