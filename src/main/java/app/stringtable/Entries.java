package app.stringtable;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's string table: the request keys, control tokens, intent, market and event names the
 * host and its plug-ins read by index. The strings are not in the code: they are read, one per
 * line in UTF-8, from the classpath resource /app/stringtable/entries.txt, when the class is first
 * used and again on each load().
 */
public class Entries {

    public static String[] texts = new String[0];

    static {
        // Runs once when the class initialises, so texts is filled before any outside code reads
        // it.
        load();
    }

    public static void load() {
        InputStream input = Entries.class.getResourceAsStream("/app/stringtable/entries.txt");
        if (input == null) {
            // A missing resource leaves texts as it was: empty on the first load, or the earlier
            // lines on a reload.
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            List<String> lines = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            reader.close();
            // texts is replaced only after every line has been read, so a read error keeps the
            // previous array. Index 0 is the first line.
            texts = lines.toArray(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
