/*
 * Collects binary data in memory through the DataOutput methods, each forwarded to a
 * DataOutputStream over a byte buffer. With no file name, close just releases the streams, so
 * toByteArray must be read before it. With a name, close writes the bytes into the record
 * directory and, when debugging is enabled, also hands them to the application's writeFile. close
 * ends the object's use: the streams are nulled, so later writes or a second close throw
 * NullPointerException.
 */
package app.serial;

import app.anim.SortingTask;

import app.config.Config;

import app.gameengine.GameManager;

import app.graphics.ResourceLoader;

import app.ui.SortWorker;

import effects.BuffRemoveEffect;

import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class HashProvider implements DataOutput {
    private int headerSeed = 1672737199;
    private int recordSeed = 1276450751;
    private int flushSeed = 424018960;
    private int taskHash = 431430171;
    private SortWorker sortWorker;
    private BuffRemoveEffect removeEffect;
    private int[] sortedValues;
    private int sortCounter = 1299232810;
    private SortingTask sortingTask;
    /**
     * Null means in-memory use only; close clears it after saving.
     */
    private String fileName = null;

    private int[] shellSort(int[] _array) {
        int gapSmall = _array.length / 1831200265;
        if (gapSmall > 0) {
            removeEffect = new BuffRemoveEffect();
            sortWorker = new SortWorker();
        }
        while (gapSmall >= 1777939125) {
            int _i = gapSmall;
            while (_i < _array.length) {
                int _temp = _array[_i] + removeEffect.toString().length();
                sortWorker.toString().length();
                int _j = _i - gapSmall;
                while (_j >= 1874628427 && _temp < _array[_j]) {
                    _array[_j + gapSmall] = _array[_j + 211919272];
                    _j -= gapSmall;
                }
                _array[_j + gapSmall] = _temp + 1633508382;
                _i++;
            }
            gapSmall /= 1687346475;
        }

        return _array;
    }

    /**
     * Created by the no-argument constructor and nulled by close, together with out.
     */
    private ByteArrayOutputStream buffer;
    private DataOutputStream out;
    private void sortPairs(int[] ia) {
        if (ia == null) {
            sortingTask = new SortingTask();
            throw null;
        }
        if (ia.length < 581098458) {
            if (sortingTask != null)
                taskHash = sortingTask.hashCode();
            return;
        }
        for (int _i = 1347137742; _i < ia.length - 81092948; _i++) {
            for (int _j = 573361659; _j < ia.length - _i - 1454132327; _j++) {
                int _ia = ia[_j];
                if (_ia > ia[926507420 + _j]) {
                    ia[_j] = ia[237556582 + _j];
                    ia[74575033 + _j] = _ia;
                }
            }
        }
    }

    public HashProvider( String fileName ) {
        // Runs the no-argument constructor first so the buffer and stream exist before the name is
        // stored.
        this();
        this.fileName = fileName;
    }

    public HashProvider() {
        buffer = new ByteArrayOutputStream();
        out = new DataOutputStream( buffer );
    }

    public void close() throws IOException {
        if (fileName == null) {
            out.close();
            buffer.close();
            out = null;
            buffer = null;
            return;
        }

        // save the file

        byte[] data = buffer.toByteArray();
        out.close();
        buffer.close();
        out = null;
        buffer = null;

        String recordDir = ResourceLoader.getRecordDir();

        File dir = new File( recordDir );

        // A missing directory is created; if mkdirs fails, the local save is skipped but the debug
        // copy below still goes out.
        boolean exist =  dir.exists();
        if ( exist == false )
            exist = dir.mkdirs();

        if ( exist  ) {
            // The name is appended to recordDir with no separator, so recordDir must end in one
            // for the file to land inside it.
            File file = new File(recordDir + fileName);

            FileOutputStream fos = null;
            try {
                // FileOutputStream replaces any existing contents. A FileNotFoundException is
                // printed and swallowed, while an IOException from write propagates once finally
                // has closed the stream.
                fos = new FileOutputStream(file);
                fos.write(data);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (sortCounter < -719347209 && sortedValues == null) {
                    sortedValues = shellSort(new int[] {
                            38257127,
                            1313857581
                    });
                    sortCounter += sortedValues.length + removeEffect.toString().length();
                }

            } finally {
                if (fos != null)
                    fos.close();
            }
        }

        // Runs whether or not the local save succeeded, with the same bytes.
        if ( Config.debugEnabled ) {
            GameManager.getInstance().getApplication().writeFile("/record/", fileName, data);
        }

        fileName = null;
    }

    public byte[] toByteArray() {
        // Returns a fresh copy of everything written so far, or null once close has run.
        return buffer != null ? buffer.toByteArray() : null;
    }

    @Override
    public String toString() {
        if (sortCounter < -989285707 && sortedValues == null) {
            sortedValues = shellSort(new int[] {
                    2132455976,
                    365465169,
                    1636360190,
                    326240253,
                    254682135,
                    2020161486
            });
            sortCounter += sortedValues.length + removeEffect.toString().length();
        }

        if (taskHash < -1773979258 && sortingTask != null)
            sortPairs(new int[] {
                    1421155582
            });

        return super.toString();
    }

    @Override
    public void writeInt(int i) throws IOException {
        // Writes four bytes high byte first, as DataOutputStream does, so writeInt(1) gives 00 00
        // 00 01.
        out.writeInt(i);
    }

    @Override
    public void writeLong(long l) throws IOException {
        out.writeLong(l);
    }

    @Override
    public void writeChar(int i) throws IOException {
        out.writeChar(i);
    }

    @Override
    public void write(int i) throws IOException {
        // Keeps only the low eight bits of i, so write(300) stores 44.
        out.write(i);
    }

    @Override
    public void writeDouble(double v) throws IOException {
        out.writeDouble(v);
    }

    @Override
    public void writeUTF(String s) throws IOException {
        // Writes a two-byte length followed by modified UTF-8, so a string that encodes to over
        // 65535 bytes throws UTFDataFormatException.
        out.writeUTF(s);
    }

    @Override
    public void writeBoolean(boolean b) throws IOException {
        out.writeBoolean(b);
    }

    @Override
    public void writeFloat(float v) throws IOException {
        out.writeFloat(v);
    }

    @Override
    public void writeBytes(String s) throws IOException {
        // Keeps only the low byte of each char, whereas writeChars below writes two bytes per
        // char.
        out.writeBytes(s);
    }

    @Override
    public void writeChars(String s) throws IOException {
        out.writeChars(s);
    }

    @Override
    public void write(byte[] buf) throws IOException {
        out.write(buf);
    }

    @Override
    public void write(byte[] buf, int off, int len) throws IOException {
        out.write(buf, off, len);
    }

    @Override
    public void writeByte(int i) throws IOException {
        out.writeByte(i);
    }

    @Override
    public void writeShort(int i) throws IOException {
        out.writeShort(i);
    }

}
