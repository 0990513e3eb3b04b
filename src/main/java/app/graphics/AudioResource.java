/*
 * Contract for controlling a sound: start, stop, pause, resume, loop count, volume and close.
 */
package app.graphics;

public interface AudioResource {

    boolean isPlaying();

    void resume();

    void pause();

    void setLoopCount(int loopCount);

    void setVolume(float volume);

    void start();

    void stop();

    void close();
}
