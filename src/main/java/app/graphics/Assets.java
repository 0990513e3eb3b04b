/*
 * Builds path and name strings from four string tables loaded at startup, and reads file bytes
 * from the app's data directory, falling back to the packaged assets. init stores the application
 * and its AssetManager, then loadTables fills prefixes, infixes, suffixes and parts from a stream
 * named by characters 8 to 23 of LogHelper.sourceKey. Each public append helper chains appendLabel
 * (prefixes), appendPrefix (infixes), appendSuffix (suffixes) or a parts entry around its value,
 * and returns the same StringBuilder for chaining. init must run before the readers or clear.
 * After clear, every table-based helper throws NullPointerException.
 */
package app.graphics;

import android.content.res.AssetManager;
import android.os.Environment;

import com.game.core.screen.GameApplication;

import codec.Codec;
import crypto.LogHelper;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public final class Assets {

    /**
     * Label table indexed 0 to 15 by appendLabel. Entries stay null until loadTables fills them,
     * and null entries are skipped.
     */
    public static String[] prefixes = new String[16];

    /**
     * infixes[i] and suffixes[i] are read from the file as adjacent pairs, so each index names one
     * wrapper placed around a value.
     */
    public static String[] infixes = new String[16];

    public static String[] suffixes = new String[16];

    /**
     * Holds 17 tail strings that the no-argument helpers append last; they are read after the 48
     * wrapper strings.
     */
    public static String[] parts = new String[17];

    private static GameApplication context;

    /**
     * getBinaryDirectory caches this on first use, and clear resets it to null so the next call
     * rebuilds it.
     */
    private static String basePath;

    private static AssetManager assets;

    /**
     * init creates this map and clear empties it and then drops it.
     */
    private static HashMap<byte[], String> cache;

    private static long version;

    /**
     * Each helper writes an optional label from prefixes, then infixes[i], the value, and
     * suffixes[i]. For example, appendIndex(text, 3) appends infixes[1], "3" and suffixes[1].
     * Null entries are skipped. A null parts entry is appended as "null" by StringBuilder.
     */
    public static StringBuilder appendTrailer(StringBuilder text) {

        return Assets.appendLabel(text, (byte)4).append(Assets.parts[3]);
    }

    private static void loadTables() {

        String key1 = LogHelper.sourceKey;

        if (key1 != null) {

            // Takes the 16 characters at indexes 8 to 23. A key shorter than 24 characters throws
            // StringIndexOutOfBoundsException here, outside the try, and the exception propagates
            // out of init.
            String saveDirName = key1.substring(8, 24);
            DataInputStream stream;

            try {

                // An empty directory means readBytes tries the data-directory file first, then the
                // asset with that bare name. A null stream means neither opened, and the tables
                // keep their current entries.
                InputStream inputStream = Assets.openStreamFor("", saveDirName);

                if (inputStream != null) {

                    stream = new DataInputStream(inputStream);

                    // The read order must match the file layout: 16 prefixes, then 16 infix/suffix
                    // pairs, then 17 parts, each a readUTF string with a two-byte length. A short
                    // file throws EOFException, which is caught below; the entries read so far
                    // stay set and the rest stay as they were.
                    for (int i = 0; i < 16; i++) {

                        Assets.prefixes[i] = stream.readUTF();
                    }

                    for (int i = 0; i < 16; i++) {

                        Assets.infixes[i] = stream.readUTF();
                        Assets.suffixes[i] = stream.readUTF();
                    }

                    for(int i = 0; i < 17; i++) {

                        Assets.parts[i] = stream.readUTF();
                    }

                    stream.close();
                }
            }

            catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    public static StringBuilder appendIndex(StringBuilder text, int index) {

        return Assets.appendSuffix(Assets.appendPrefix(text, (byte)1).append(index), (byte)1);
    }

    public static StringBuilder appendIndexedString(StringBuilder text, String value) {

        // Produces prefixes[7], infixes[9], value, suffixes[9] in that order, because each nested
        // call appends to the end of the same builder.
        return Assets.appendSuffix(Assets.appendPrefix(Assets.appendLabel(text, (byte)7), (byte)9).append(value), (byte)9);
    }

    public static StringBuilder buildPath(StringBuilder text) {

        return Assets.appendLabel(text, (byte)7).append(Assets.parts[12]);
    }

    public static StringBuilder appendArchivePath(StringBuilder text) {

        return Assets.appendLabel(Assets.appendLabel(text, (byte)6), (byte)13).append(Assets.parts[10]);
    }

    public static StringBuilder appendRoot(StringBuilder text) {

        return Assets.appendLabel(text, (byte)5).append(Assets.parts[5]);
    }

    public static StringBuilder appendName(StringBuilder text, String value) {

        return Assets.appendSuffix(Assets.appendPrefix(text, (byte)12).append(value), (byte)12);
    }

    public static StringBuilder appendPath(StringBuilder text, short value) {

        // Slot 11 is shared with appendDataName. The short is appended in decimal, so -5 gives
        // infixes[11] + "-5" + suffixes[11].
        return Assets.appendSuffix(Assets.appendPrefix(text, (byte)11).append(value), (byte)11);
    }

    public static StringBuilder appendDataPath(StringBuilder text) {

        return Assets.appendLabel(text, (byte)6).append(Assets.parts[6]);
    }

    public static StringBuilder appendPart11(StringBuilder text) {

        return Assets.appendLabel(text, (byte)7).append(Assets.parts[11]);
    }

    /**
     * Resolves against getDataDirectory. loadBytes and readBytes check this location before they
     * fall back to the assets.
     */
    public static File resolveBaseFile(String filename) {

        return new File(Assets.getDataDirectory(), filename);
    }

    public static StringBuilder appendPathSegment(StringBuilder text, String value) {

        return Assets.appendKeyedString2(Assets.appendLabel(text, (byte)8), value);
    }

    public static AssetManager getAssets2() {

        return Assets.assets;
    }

    public static StringBuilder appendPositiveCode(StringBuilder text, short value) {

        return Assets.appendSuffix(Assets.appendPrefix(text, (byte)10).append(value), (byte)10);
    }

    /**
     * Resolves against context.getExternalDirPath, which is a different call from the
     * getExternalDir that resolveBaseFile uses. deleteFile therefore targets this location, not
     * the one the loaders read.
     */
    public static File getAppFile(String filename) {

        return new File(Assets.context.getExternalDirPath(), filename);
    }

    public static StringBuilder appendBasePath(StringBuilder text) {

        return Assets.appendLabel(Assets.appendLabel(text, (byte)6), (byte)12).append(Assets.parts[9]);
    }

    public static StringBuilder appendDataName(StringBuilder text, String s) {

        // Example: "level.png" becomes infixes[11] + "level" + suffixes[11]. A null s is appended
        // as "null".
        return Assets.appendSuffix(Assets.appendPrefix(text, (byte)11).append(Assets.stripExtension(s)), (byte)11);
    }

    public static InputStream openStream(String saveName) {

        // The whole file is read into memory first, so the returned stream holds no file handle.
        // The result is null when neither source could be opened.
        byte[] loadFileData = Assets.loadBytes(saveName);
        InputStream inputStream = null;

        if (loadFileData != null) {

            inputStream = new ByteArrayInputStream(loadFileData);
        }

        return inputStream;
    }

    public static StringBuilder appendAtlasName(StringBuilder text, String value) {

        return Assets.appendSuffix(Assets.appendPrefix(text, (byte)15).append(value), (byte)15);
    }

    public static String getBinaryDirectory() {

        if (Assets.basePath == null) {
            // Built once from the external storage root, a fixed folder and the package name. It
            // ends in a slash so callers can append a file name directly.
            Assets.basePath = Environment.getExternalStorageDirectory().toString() + "/acmestudio/bin/" + Assets.context.getPackageName() + "/";
        }

        return Assets.basePath;
    }

    public static StringBuilder appendPath(StringBuilder text, String value) {

        return Assets.appendSuffix(Assets.appendPrefix(text, (byte)14).append(value), (byte)14);
    }

    public static StringBuilder appendFontIndexPath(StringBuilder text) {

        return Assets.appendLabel(text, (byte)1).append(Assets.parts[16]);
    }

    public static byte[] loadBytes(String filePath) {

        InputStream inputStream = null;

        try {

            // A file in the data directory takes precedence over the packaged asset of the same
            // name.
            File file = Assets.resolveBaseFile(filePath);

            if (file.exists()) {

                inputStream = new FileInputStream(file);
            }

            else {

                try {

                    // Asset lookups are rooted at prefixes[0]. If that entry is null, string
                    // concatenation yields a path starting with "null".
                    inputStream = Assets.assets.open(Assets.prefixes[0] + filePath);
                }

                catch(IOException e) {

                    e.printStackTrace();
                }
            }
        }

        catch(Exception e1) {

            // Any exception while resolving or opening the file retries the asset lookup once. An
            // example is the FileNotFoundException thrown for an existing file that can't be
            // opened.
            try {

                inputStream = Assets.assets.open(Assets.prefixes[0] + filePath);
            }

            catch (IOException e2) {

                e2.printStackTrace();
            }
        }

        byte[] temp = null;

        if (inputStream != null) {

            // readAll turns the open stream into a byte array. The method returns null when no
            // stream was opened.
            temp = Codec.getInstance().readAll(inputStream);
        }

        return temp;
    }

    public static InputStream openStreamFor(String prefix, String name) {

        byte[] readData = Assets.readBytes(prefix, name);
        InputStream inputStream = null;

        if (readData != null) {

            inputStream = new ByteArrayInputStream(readData);
        }

        return inputStream;
    }

    public static StringBuilder appendKeyedString2(StringBuilder text, String value) {

        return Assets.appendSuffix(Assets.appendPrefix(text, (byte)2).append(value), (byte)2);
    }

    public static StringBuilder appendVertexPath(StringBuilder text, String s) {

        return Assets.appendSuffix(Assets.appendPrefix(text, (byte)10).append(Assets.stripExtension(s)), (byte)10);
    }

    public static String getDataDirectory() {

        return Assets.context.getExternalDir();
    }

    public static void clear() {

        Assets.basePath = null;
        // This line requires init to have run. A second clear throws NullPointerException, because
        // the map is set to null just below.
        Assets.cache.clear();
        Assets.cache = null;
        // Once the tables are null, a later init can't refill them. When the table stream opens,
        // the writes in loadTables throw NullPointerException, which its catch prints, and the
        // tables stay null.
        Assets.parts = null;
        Assets.prefixes = null;
        Assets.infixes = null;
        Assets.suffixes = null;
    }

    public static StringBuilder appendNumber(StringBuilder text, int index) {

        return Assets.appendSuffix(Assets.appendPrefix(Assets.appendLabel(text, (byte)6), (byte)4).append(index), (byte)4);
    }

    private static StringBuilder appendPrefix(StringBuilder text, byte index) {

        // This helper alone tolerates a cleared table. appendLabel and appendSuffix index their
        // arrays directly.
        if (Assets.infixes != null) {

            String value = Assets.infixes[index];

            if (value != null) {

                text.append(value);
            }
        }

        return text;
    }

    public static byte[] readBytes(String directory, String saveName) {

        InputStream inputStream = null;

        try {

            // Follows the same data-directory-first rule as loadBytes, but the asset path is
            // directory + saveName and nothing is retried. Any exception leaves the stream null,
            // so the method returns null.
            File file = Assets.resolveBaseFile(saveName);

            if (file.exists()) {

                inputStream = new FileInputStream(file);
            }

            else {

                inputStream = Assets.assets.open(directory + saveName);
            }
        }

        catch(Exception e1) {

            e1.printStackTrace();
        }

        byte[] temp = null;

        if (inputStream != null) {

            temp = Codec.getInstance().readAll(inputStream);
        }

        return temp;
    }

    public static StringBuilder appendInt(StringBuilder text, int index) {

        return Assets.appendSuffix(Assets.appendPrefix(text, (byte)0).append(index), (byte)0);
    }

    public static StringBuilder appendFragmentPath(StringBuilder text, String value) {

        return Assets.appendSuffix(Assets.appendPrefix(text, (byte)13).append(value), (byte)13);
    }

    public static StringBuilder appendIndexPath(StringBuilder text) {

        return Assets.appendLabel(Assets.appendLabel(text, (byte)6), (byte)10).append(Assets.parts[7]);
    }

    private static StringBuilder appendSuffix(StringBuilder text, byte index) {

        // index runs from 0 to 15. The public appendSuffix(StringBuilder, int) overload is chosen
        // when an int is passed, so every internal caller casts the index to byte to reach this
        // one.
        String temp = Assets.suffixes[index];

        if (temp != null) {

            text.append(temp);
        }

        return text;
    }

    public static void deleteFile(String saveName) {

        File file = Assets.getAppFile(saveName);

        if (file.exists()) {

            file.delete();
        }
    }

    public static StringBuilder appendLevelSuffix(StringBuilder text, int index) {

        return Assets.appendSuffix(Assets.appendPrefix(text, (byte)7).append(index), (byte)7);
    }

    /**
     * Overloads the private appendSuffix, and a byte-cast index selects that one instead. The
     * output is prefixes[6], prefixes[14], infixes[8], index, suffixes[8].
     */
    public static StringBuilder appendSuffix(StringBuilder text, int index) {

        return Assets.appendSuffix(Assets.appendPrefix(Assets.appendLabel(Assets.appendLabel(text, (byte)6), (byte)14), (byte)8).append(index), (byte)8);
    }

    public static StringBuilder appendPart4(StringBuilder text) {

        return Assets.appendLabel(text, (byte)4).append(Assets.parts[4]);
    }

    public static StringBuilder appendLevelKey(StringBuilder text, int index) {

        return Assets.appendSuffix(Assets.appendPrefix(Assets.appendLabel(text, (byte)6), (byte)5).append(index), (byte)5);
    }

    public static void setVersion(long value) { Assets.version = value; }

    public static StringBuilder appendLabel(StringBuilder text, byte index) {

        String temp = Assets.prefixes[index];

        if (temp != null) {

            text.append(temp);
        }

        return text;
    }

    public static StringBuilder appendId(StringBuilder text, int index) {

        return Assets.appendSuffix(Assets.appendPrefix(Assets.appendLabel(text,  (byte)5), (byte)3).append(index), (byte)3);
    }

    public static StringBuilder appendNegativeCode(StringBuilder text, short s) {

        // The short is written in decimal with its sign. For example, -7 gives prefixes[6] +
        // prefixes[9] + infixes[6] + "-7" + suffixes[6].
        return Assets.appendSuffix(Assets.appendPrefix(Assets.appendLabel(Assets.appendLabel(text, (byte)6), (byte)9), (byte)6).append(s), (byte)6);
    }

    public static void init(GameApplication context) {

        Assets.context = context;
        // context and assets are set before loadTables because readBytes needs both to find the
        // table file.
        Assets.assets = context.getResources().getAssets();
        Assets.cache = new HashMap<>();

        Assets.loadTables();
    }

    public static String stripExtension(String s) {

        if (s != null && s.length() > 0) {

            // Cuts at the last dot: "a.b.png" becomes "a.b" and ".cfg" becomes "". A name with no
            // dot, a null and an empty string are returned unchanged.
            int dotIndex = s.lastIndexOf('.');

            if (dotIndex > -1 && dotIndex < s.length()) {

                return s.substring(0, dotIndex);
            }
        }

        return s;
    }

    public static StringBuilder appendPart13(StringBuilder text) {

        return Assets.appendLabel(text, (byte)7).append(Assets.parts[13]);
    }

    public static StringBuilder getAssetPath(StringBuilder text) {

        return Assets.appendLabel(Assets.appendLabel(text, (byte)6), (byte)11).append(Assets.parts[8]);
    }

    public static StringBuilder appendExtension(StringBuilder text) {

        // Appends parts[2] with no label. It is the only parts-based helper that doesn't start
        // with a prefixes entry.
        return text.append(Assets.parts[2]);
    }

    public static StringBuilder appendFontPath(StringBuilder text) {

        return Assets.appendLabel(text, (byte)1).append(Assets.parts[15]);
    }

    public static String passSecond(String first, String second) {

        // Ignores first and returns second unchanged, including null.
        return second;
    }
}
