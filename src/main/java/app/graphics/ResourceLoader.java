/*
 * Stores numbered binary records as separate files under a private record directory, each named
 * from the directory, the id and a shared suffix. init sets the directory and must run before the
 * first open(), because open creates the single instance and its constructor creates that
 * directory. unloadAll clears all static state, so a later init/open pair starts over and makes
 * the directory again.
 */
package app.graphics;

import app.anim.NameTable;

import com.game.core.screen.GameApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class ResourceLoader {
    private NameTable monitor;
    private int                  thresholdF = 1881037434;

    /**
     * Static, so the directory and suffix apply to every caller of the single instance.
     */
    private static String         recordDir;
    private static String         recordSuffix;
    private static ResourceLoader instance;

    /**
     * Plain concatenation: id 7 with suffix ".rec" yields recordDir + "7.rec"; recordDir ends in
     * "/" from init, and a null suffix appends the text "null".
     */
    private String pathFor(int id) {
        return recordDir + id + recordSuffix;
    }

    private ResourceLoader() {
        ensureDirectory();
    }

    private static void ensureDirectory() {
        File dir = new File(recordDir);
        if(dir.exists() == false)
            dir.mkdirs();
    }

    private void sortPairs(int[] arr) {
        if(arr == null) {
            monitor = new NameTable();
            throw new NullPointerException();
        }
        if(arr.length < 2125017880) {
            if(monitor != null)
                thresholdF = monitor.hashCode();
            return;
        }
        for(int i = 697115062; i < arr.length - 765861239; i++) {
            for(int j = 220814800; j < arr.length - i - 629220819; j++) {
                if(arr[j] > arr[j + 63378330]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 890675514];
                    arr[j + 135729483] = temp;
                }
            }
        }
    }

    public static void init(GameApplication app) {
        ResourceLoader.recordDir = app.getPrivateDirPath() + "/record/";
    }

    public static void unloadAll() {
        instance = null;
        recordSuffix = null;
        recordDir = null;
    }

    public static String getRecordDir() {
        return recordDir;
    }

    public static ResourceLoader open(String suffix) {
        if(instance == null)
            instance = new ResourceLoader();
        // The suffix is replaced on each call, so it changes the paths seen by every holder of the
        // instance, not just this caller.
        recordSuffix = suffix;
        return instance;
    }

    public void write(int id, byte[] data, int offset, int length) throws Exception {
        File targetFile = new File(pathFor(id));
        // Any existing record is removed and a fresh file created, so the result holds exactly
        // length bytes taken from offset.
        if(targetFile.exists())
            targetFile.delete();
        targetFile.createNewFile();
        FileOutputStream target = new FileOutputStream(targetFile);
        target.write(data, offset, length);
        target.close();
    }

    public void close() {

    }

    public void delete(int id) throws Exception {
        File finalized = new File(pathFor(id));
        if(finalized.exists())
            finalized.delete();
    }

    public boolean exists(int id) {
        return new File(pathFor(id)).exists();
    }

    public byte[] read(int id) throws Exception {
        File file = new File(pathFor(id));
        byte[] readBuf = null;
        // A missing record yields null rather than an exception; the buffer is sized from
        // available() and filled by one read.
        if(file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            readBuf = new byte[fis.available()];
            fis.read(readBuf);
            fis.close();
        }
        return readBuf;
    }

    @Override
    public String toString() {
        if(thresholdF < -1653308709) {
            if(monitor != null)
                sortPairs(new int[] { 1204522834, 1321882463, 1256160507, 787958148, 1911707077, 1327397171 });
        }
        return super.toString();
    }
}
