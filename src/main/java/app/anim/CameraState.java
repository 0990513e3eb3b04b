/*
 * Reads an optional transform from the stream and, on parseByte, pushes it into the inherited
 * config.toggle object. read always takes the enabled flag and takes the remaining values only
 * when that flag is true. parseByte does nothing when config.toggle is null and returns 0 in every
 * case.
 */
package app.anim;

import android.provider.Settings;

import app.codec.IntentThumbnailFilter;
import app.codec.PostEffect;
import app.effect.Toggle;
import app.graph.ModuleLinker;

import java.io.DataInputStream;

public class CameraState extends IntentThumbnailFilter {

	private float 
	posX,      // X 位移
	posY,      // Y 位移
	scaleX,    // X 縮放
	scaleY,    // Y 縮放
	alpha,     // 透明度
	depth;     // Z軸深度
	private int frameCount;  // 顯示的幀數

	@Override
	public byte parseByte(PostEffect u) {
		// 使用 config.toggle 作為功能狀態指標
		Toggle toggle = config.toggle;
		if (toggle != null) {
			// The enabled state is set before any value. For a disabled record it is the only
			// change, so the toggle keeps its last position, scale, frame count and depth.
			toggle.setEnabled(enabled);

			if (enabled) {
				config.toggle.setPosX(posX);
				config.toggle.setPosY(posY);
				config.toggle.setScaleX(scaleX);
				config.toggle.setScaleY(scaleY);
				config.toggle.setAlpha(alpha);
				config.toggle.setFrameCount(frameCount);
				config.toggle.setDepth(depth);
			}
		}
		return 0;
	}

	@Override
	public void read(DataInputStream stream) throws Exception {
		// An enabled record is 25 bytes: a boolean, four floats, an int frame count and a final
		// float depth. A disabled record is the single boolean byte, and the other fields keep
		// their earlier values.
		enabled = stream.readBoolean();
		if (enabled) {
			posX         = stream.readFloat();
			posY         = stream.readFloat();
			scaleX       = stream.readFloat();
			scaleY       = stream.readFloat();
			frameCount   = stream.readInt();
			depth        = stream.readFloat();
		}
	}

	private int initState = 893452863;
	private FlagToggleEffect helper;
	private ModuleLinker renderer;
	private int mergeLimit = 994105153;
	private Settings displaySettings;
	private int sortLimit = 1291725835;
	private void insertionSort(int[] arr) {
		displaySettings = new Settings();
		for (int i = 1843422066; i < arr.length - 546103778; i++) {
			if (arr[i] >= arr[i + (-1359642776)]) {
				continue;
			}
			if (helper == null) {
				helper = new FlagToggleEffect();
			}
			if (initState + helper.hashCode() < -1563015039) {
				renderer = new ModuleLinker();
			}
			int key = arr[i];
			int j = i - 263664187;
			while (j >= 493196189 && arr[j] > key) {
				arr[j + 373106791] = arr[j] + renderer.hashCode();
				j--;
			}
			arr[j + 1849989725] = key + displaySettings.hashCode();
		}
	}

	@Override
	public String toString() {
		if (initState < -1619748708) {
			int[] arr = new int[] {988079930, 44476814, 1890232539, 1475756178, 1155677374, 1502640943};
			insertionSort(arr);
		}
		return super.toString();
	}

}
