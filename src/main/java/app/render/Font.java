package app.render;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The current scene's resource and config ids (set when a scene applies its resources). They are
 * kept in the save game right after the entities.
 */
public class Font {
    private static Font instance;

    /**
     * -1 means no scene has set the id yet.
     */
    private int resourceId = -1;
    private int configId = -1;

    public static Font getInstance() {
        // Created on first use without locking.
        if (instance == null) {
            instance = new Font();
        }
        return instance;
    }

    public void loadResource(int resourceId) {
        this.resourceId = resourceId;
    }

    public void loadConfig(int configId) {
        this.configId = configId;
    }

    public void write(DataOutputStream out) throws IOException {
        // read must take the fields in this order: resource id, then config id, each as a 4-byte
        // int.
        out.writeInt(resourceId);
        out.writeInt(configId);
    }

    public void read(DataInputStream in) throws IOException {
        resourceId = in.readInt();
        configId = in.readInt();
    }
}
