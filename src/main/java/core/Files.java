package core;

import app.graphics.AndroidFileHandle;

import com.badlogic.gdx.Gdx;

import files.FileHandle;

import java.io.File;

import platform.FileType;

/**
 * The file service: handles to APK assets, absolute paths and external storage, whose streams
 * pass through the asset codec.
 */
public class Files {
	/**
	 * A file given by its full path, such as an override in the data directory.
	 */
	public FileHandle handle(String path) {
		return new AndroidFileHandle(new File(path), FileType.Location.Absolute);
	}

	/**
	 * An asset packed in the APK.
	 */
	public FileHandle fileAt(String path) {
		// Internal type, so the path resolves against the APK's assets.
		return new AndroidFileHandle(new File(path), FileType.Location.Internal);
	}

	/**
	 * A file relative to the external storage root.
	 */
	public FileHandle external(String path) {
		return new AndroidFileHandle(new File(path), FileType.Location.External);
	}

	public String localRoot() {
		// Delegates to Gdx.files, so libGDX must already be initialised.
		return Gdx.files.getLocalStoragePath();
	}

	public String getExternalDirectory() {
		return Gdx.files.getExternalStoragePath();
	}

	/**
	 * libGDX's audio opens only its own handles, so sounds get one for the same path and type.
	 */
	public com.badlogic.gdx.files.FileHandle toAudio(FileHandle file) {
		// The handle has the same path and type, but it reads through libGDX directly rather than
		// through this project's handle.
		return Gdx.files.getFileHandle(file.path(), file.type());
	}
}
