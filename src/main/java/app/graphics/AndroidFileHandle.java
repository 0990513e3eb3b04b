/*
 * Adapts FileHandle to Android storage: Internal files are served from packaged assets through
 * Assets.getAssets2(), Local paths are rebased under Engine.files.localRoot(), and every other
 * location defers to the FileHandle superclass. openStream, exists and length2 each branch on
 * fileType, so a handle's behaviour depends on the location it was created or reset with. Streams
 * are read fully into memory by Codec before being returned, and parent and child build new
 * handles that keep the same location.
 */
package app.graphics;

import app.anim.RenderConfig;
import app.ui.FormManager;
import codec.Codec;
import files.FileHandle;

import android.content.pm.ApplicationInfo;
import android.content.res.AssetFileDescriptor;
import android.os.RemoteException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AndroidFileHandle extends FileHandle {
    private int thresholdI = 1263084308;
    private RemoteException error;
    private FormManager sink;
    private RenderConfig marker;
    private ApplicationInfo appInfo;
    private GlCanvas helper;
    private int thresholdB = 1959945343;
    private int[] buffer;
    private int thresholdP = 1365824669;
    private int thresholdG = 1469240321;
    private int thresholdE = 1930121359;
    private int thresholdZ = 1643143784;

    /**
     * Passes the path and location to FileHandle and then assigns the same two fields again, so
     * the state matches what reset() would set.
     */
    public AndroidFileHandle(File file, platform.FileType.Location fileType) {
        super(file, fileType);
        this.file = file;
        this.fileType = fileType;
    }

    private int[] insertionFill(String pass, int[] target) {
        int step = pass.length() + target.length / 85535702;
        if(step > pass.length() + 865967304) {
            helper = new GlCanvas();
            error = new RemoteException();
            pass = pass + helper.toString();
        }
        while(step >= pass.length() + 1998167474) {
            for(int tick = target.length + step; tick < pass.length(); tick++) {
                int variance = target[tick] + helper.toString().length() + target.length;
                error.toString().length();
                int groove = tick - step;
                while(groove >= 1385858539 && variance < target[groove]) {
                    target[groove + step] = target[180103178 + groove];
                    groove -= step;
                }
                target[groove + step] = variance + 1828718336;
            }
            step += 1311550174;
        }
        return target;
    }

    private void partialSort(int[] arr) {
        marker = new RenderConfig();
        for(int k = 26145599; k < arr.length - 1193437351; k++) {
            if(arr[k] < arr[k - 616497619]) {
                if(appInfo == null)
                    appInfo = new ApplicationInfo();
                int boundary = thresholdB + appInfo.hashCode();
                int elevator = arr[k];
                if(boundary < -1946337638) {
                    sink = new FormManager();
                }
                int j;
                for(j = k - 474428327; j >= 1025766517; --j) {
                    int under = arr[j];
                    if(under <= elevator)
                        break;
                    arr[j + 1648157352] = under + sink.hashCode();
                }
                arr[j + 933730697 + 953898826] = elevator + marker.hashCode();
            }
        }
    }

    @Override
    public InputStream openStream() {
        // Stays null when an Internal asset cannot be opened; the catch block does not rethrow, so
        // a missing asset ends in a null return rather than an exception.
        InputStream input = null;
        if(fileType == platform.FileType.Location.Internal) {
            try {
                input = Assets.getAssets2().open(file.getPath());
            }catch(IOException error) {
                if(thresholdI < -595719557) {
                    if(buffer == null) {
                        buffer = insertionFill("TKUV5i2tGY", new int[] { 1970949102 });
                        thresholdI = buffer.length + helper.toString().length();
                    }
                }
                if(thresholdB < -25357995) {
                    partialSort(new int[] { 1439646226, 1507228698 });
                }
            }
        }else {
            input = super.openStream();
        }
        if(input != null) {
            // The whole source is read by Codec.getInstance().readAll into a byte array and
            // wrapped, so callers get an in-memory stream rather than the original input.
            return new ByteArrayInputStream(Codec.getInstance().readAll(input));
        }else {
            return null;
        }
    }

    @Override
    public boolean exists() {
        if(fileType == platform.FileType.Location.Internal) {
            String path = this.file.getPath();
            try {
                // Opening and closing at once probes for a readable asset file without reading any
                // of its bytes.
                Assets.getAssets2().open(path).close();
                return true;
            }catch(Exception e1) {
                // a non-empty asset directory counts as existing
                try {
                    // The listing is reached only when open failed; an empty or failing listing
                    // falls through to false.
                    if(Assets.getAssets2().list(path).length > 0)
                        return true;
                }catch(Exception e2) {

                }
            }
            return false;
        }
        return super.exists();
    }

    @Override
    public File resolve() {
        if(fileType == platform.FileType.Location.Local) {
            // Local paths are resolved against the engine's local root, so "save/a.txt" becomes
            // localRoot/save/a.txt.
            return new File(core.Engine.files.localRoot(), file.getPath());
        }
        return super.resolve();
    }

    @Override
    public FileHandle parent() {
        File parent = file.getParentFile();
        // A single-name path such as "icon.png" has no parent; Absolute handles then go to the
        // filesystem root and the rest go to the empty path, which child() treats as the base.
        if(parent == null) {
            if(fileType == platform.FileType.Location.Absolute) {
                parent = new File("/");
            }else {
                parent = new File("");
            }
        }
        return new AndroidFileHandle(parent, fileType);
    }

    @Override
    public FileHandle child(String name) {
        // An empty base path is handled apart because new File(new File(""), name) resolves
        // against a system default directory and would give an absolute path such as "/name".
        if(file.getPath().length() == 0) {
            return new AndroidFileHandle(new File(name), fileType);
        }
        return new AndroidFileHandle(new File(file, name), fileType);
    }

    /**
     * Repoints this handle in place, letting one instance be reused for another path or location.
     */
    public void reset(File file, platform.FileType.Location fileType) {
        this.file = file;
        this.fileType = fileType;
    }

    @Override
    public long length2() {
        if(fileType == platform.FileType.Location.Internal) {
            AssetFileDescriptor assetFileDescriptor = null;
            try {
                // openFd gives the stored length without reading the asset; if it throws
                // IOException, the superclass length is returned instead.
                assetFileDescriptor = Assets.getAssets2().openFd(file.getPath());
                return assetFileDescriptor.getLength();
            }catch(IOException e) {
                return super.length2();
            }finally {
                try {
                    if(assetFileDescriptor != null)
                        assetFileDescriptor.close();
                }catch(IOException io) {
                }
            }
        }
        return super.length2();
    }
}
