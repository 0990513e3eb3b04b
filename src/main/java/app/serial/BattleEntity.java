/*
 * Contract for objects that fill their state from a DataInputStream.
 */
package app.serial;

import java.io.DataInputStream;

public interface BattleEntity {
    public void read( DataInputStream input ) throws Exception;
}
