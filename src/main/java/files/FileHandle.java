package files;

import platform.FileType;
import core.Engine;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import com.badlogic.gdx.utils.StreamUtils;
import com.badlogic.gdx.utils.GdxRuntimeException;

/** Represents a file or directory on the filesystem or classpath, together with its location type.
 */
public class FileHandle extends com.badlogic.gdx.files.FileHandle {
    protected File file;
    protected platform.FileType.Location fileType;

    protected FileHandle () {
    }

    /**
     * <p>
     * Gets the number of bytes to allocate when reading the file.
     *
     * @return the number of bytes to allocate, which is the length of the file, or else 512 if the length is zero.
     */
    private int getBufferSize () {
        // Classpath and missing internal files report their stream's available byte count, which
        // may be only an estimate of the size.
        int length = (int) length2();
        // 512 is a starting size for files whose length reads as zero.
        return length == 0 ? 512 : length;
    }

    public String getFileName()
    {
        return file.getName();
    }

    /** libGDX's readers (fonts, pixmaps) open a handle through read(). */
    @Override
    public InputStream read() {
        return openStream();
    }

    public InputStream openStream()
    {
        final FileType.Location location = this.fileType;
        // Internal and Local handles use the disk only when the file exists there; otherwise they,
        // like Classpath handles, fall back to a classpath lookup.
        if (location != FileType.Location.Classpath && (location != FileType.Location.Internal || resolve().exists())
                && (fileType != FileType.Location.Local || resolve().exists()))
        {   //Returns non classpath filetypes
            try
            {
                return new FileInputStream(resolve());
            }
            catch (final Exception ex)
            {
                // Checks for a directory only to give a clearer message; both cases throw
                // GdxRuntimeException.
                if (resolve().isDirectory())
                {
                    throw new GdxRuntimeException("Cannot open a stream to a directory: " + file + " (" + fileType + ")", ex);
                }

                throw new GdxRuntimeException("Error reading file: " + file + " (" + fileType + ")", ex);
            }
        }

        //Otherwise the classpath version should be returned.
        // Fall back to file path in classpath.
        final String fixedPath = file.getPath().replace('\\', '/');
        // The leading "/" makes the lookup start at the classpath root, not at this class's
        // package.
        final InputStream input = FileHandle.class.getResourceAsStream("/" + fixedPath);
        if (input == null)
        {
            throw new GdxRuntimeException("File not found: " + file + " (" + fileType + ")");
        }

        return input;
    }

    /**
     * Returns the type of this file handle, see {@link FileType}
     */
    public FileType.Location getFileType()
    {
        return fileType;
    }

    /** Returns true if the file exists. Classpath handles, and internal handles that are not found on disk, are looked up
     * in the classpath. */
    public boolean exists() {
        switch (fileType) {
            // A missing internal file falls through to the classpath check, matching openStream.
            case Internal:
                if (resolve().exists()) return true;
                // Fall through.
            case Classpath:
                String fixedPath = file.getPath().replace('\\', '/');
                // Fall back to file path in classpath.
                if (FileHandle.class.getResource("/" + fixedPath) == null) return false;
                return true;
            default:
                return resolve().exists();
        }
    }

    /** Returns a stream for reading this file as a buffered input stream.
     * @param bufferSize The size of the buffer.
     * @throws GdxRuntimeException if the file handle represents a directory, doesn't exist, or could not be read. */
    public BufferedInputStream openBuffered (int bufferSize) {
        return new BufferedInputStream(openStream(), bufferSize);
    }

    /** Returns a java.io.File that represents this file handle. External handles are resolved against the external
     * storage directory. **/
    public File resolve () {
        // External paths are relative to the platform's external storage directory; every other
        // type uses the path as given.
        if (fileType == platform.FileType.Location.External) return new File(Engine.files.getExternalDirectory(), file.getPath());
        return file;
    }

    /**
     * Returns the parent directory of this file. The parent directory is not checked for existence. If no parent exists, FileHandle
     * for the root directory will be returned.
     *
     * @return a {@link FileHandle} of the parent directory
     */
    public FileHandle parent () {
        File parent = file.getParentFile();
        if (parent == null) {
            // Only absolute handles get "/" as the top-level parent; others get an empty path,
            // which child() handles specially.
            if (fileType == FileType.Location.Absolute)
                parent = new File("/");
            else
                parent = new File("");
        }
        return new FileHandle(parent, fileType);
    }
    /** Reads the entire file into a byte array.
     * @throws GdxRuntimeException if the file handle represents a directory, doesn't exist, or could not be read. */
    public byte[] readBytes () {
        InputStream input = openStream();
        try {
            return StreamUtils.copyStreamToByteArray(input, getBufferSize());
        } catch (IOException ex) {
            throw new GdxRuntimeException("Error reading file: " + this, ex);
        } finally {
            // The stream is closed even when reading fails.
            StreamUtils.closeQuietly(input);
        }
    }

    /** Returns the file extension (without the dot) or an empty string if the file name doesn't contain a dot. */
    public String extension () {
        String name = file.getName();
        int dotIndex = name.lastIndexOf('.');
        if (dotIndex == -1) return "";
        // A trailing dot gives "", and a name such as ".hidden" gives "hidden".
        return name.substring(dotIndex + 1);
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (obj instanceof FileHandle)
        {
            final FileHandle other = (FileHandle) obj;
            // Compares normalized paths, so "a\b" and "a/b" of the same type are equal.
            return this.fileType == other.fileType && path().equals(other.path());
        }

        return false;
    }
    /**
     * Returns a handle to the file or directory relative to this file or directory.
     * @note Each successive call to this method creates a new instance.
     * @param child the name of the child to return
     * @return a new {@link FileHandle} referencing the specified child
     */
    public FileHandle child(final String child)
    {
        if (this.file.getPath().length() == 0)
        {
            // An empty parent path is special-cased because new File("", child) would resolve the
            // child against the filesystem root.
            return new FileHandle(new File(child), fileType);
        }
        return new FileHandle(new File(this.file, child), fileType);
    }

    @Override
    public int hashCode()
    {
        // Uses the same fields as equals, so equal handles always hash alike.
        return (37 + fileType.hashCode()) * 67 + path().hashCode();
    }

    /** Returns the name of the file, without parent paths or the extension. */
    public String nameWithoutExtension () {
        String name = file.getName();
        int dotIndex = name.lastIndexOf('.');
        if (dotIndex == -1) return name;
        // For ".hidden" this gives "", since the dot is at index 0.
        return name.substring(0, dotIndex);
    }

    /** Returns the path of the file. */
    public String path () {
        return file.getPath().replace('\\', '/');
    }

    /** Creates a new FileHandle to the given file. */
    protected FileHandle (String fileName, FileType.Location type) {
        super(new File(fileName), com.badlogic.gdx.Files.FileType.valueOf(type.name()));
        fileType = type;
        file = new File(fileName);
    }

    /** Creates a new FileHandle to the given file. */
    protected FileHandle (File file, FileType.Location type) {
        super(file, com.badlogic.gdx.Files.FileType.valueOf(type.name()));
        this.file = file;
        this.fileType = type;
    }

    /** Returns the path of the file. */
    @Override
    public String toString () {
        return file.getPath().replace('\\', '/');
    }

    /** Returns the length in bytes of this file, or 0 if it does not exists. */
    public long length2 () {
        // Checks file rather than resolve(); for internal handles the two are the same.
        if (fileType == FileType.Location.Classpath || (fileType == FileType.Location.Internal && !file.exists())) {
            // Opened outside the try, so a resource that cannot be found throws GdxRuntimeException
            // instead of returning 0.
            InputStream input = openStream();
            try {
                return input.available();
            } catch (Exception ignored) {
                return 0L;
            } finally {
                StreamUtils.closeQuietly(input);
            }
        }

        return resolve().length();
    }

}
