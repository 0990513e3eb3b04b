/*
 * Callback contract for delivering a sensor's index and its float reading values.
 */
package app.graphics;

public interface InputEventData {
    void onSensorChanged(int Index, float[] values);
}
