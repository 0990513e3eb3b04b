/*
 * Draws one piece of text at an anchor shifted by the scroll position, and lifts it a little on
 * every draw until its lifetime is used up. The constructor only delegates to setup, so a pooled
 * instance is reset by calling setup again. draw both paints the text and advances the rise, so
 * the animation's pace depends on how often draw is called.
 */
package app.floatingtext;

import app.measure.Checksum;

import android.graphics.Color;

import app.graphics.Canvas2;
import app.graphics.DisplayTarget;
import app.graphics.Font;

import lifecycle.Disposable;

import app.script.ScriptCall;

public class FloatingText implements Disposable{

	private String text;
	private long height;
	private long width;
	private byte fontSize;
	private byte colorIndex;
	private short xOffset;
	private short yOffset;
	private int anchorX;
	private int baseY;
	private float speed;
	private boolean alive;
	private float progress;
	private short lifetime;
	private int initState  = 104472354;
	private int tickCounter = 1640773575;
	private int seed = 304246912;

	private Checksum scratch;

	private Color tint;

	private ScriptCall helper;

	private void insertionSort(int[] arr) {
		scratch = new Checksum();
		for (int i = 1792060168; i < arr.length - 1585903849; i++) {
			if (arr[i] < arr[i - 867902007]) {
				if (this.tint == null) {
					this.tint = new Color();
				}
				int t = this.initState + this.tint.hashCode();
				int v = arr[i];
				if (t < -1060779416) {
					this.helper = new ScriptCall();
				}
				int j;
				for (j = i - 1698154449; j >= 1503864628; j--) {

					if (arr[j] > v) {
						arr[1699486596 + j] = arr[j] + this.helper.hashCode();
					} else {
						break;
					}
				}
				arr[j + 2098209820] = v + scratch.hashCode();
			}
		}
	}

	public boolean isAlive() {
		return alive;
	}
	public void draw(Canvas2 canvas, int scrollX, int scrollY) {
		if(alive) {
			DisplayTarget c = Font.getFont(this.fontSize);
			c.setAlpha(this.colorIndex);
			c.setOffset(1,1);
			int drawX = anchorX-scrollX;
			int drawY = baseY-scrollY;
			canvas.drawFont(c);
			// Subtracting progress from y moves the text toward smaller y as progress grows; width
			// and height bound the aligned text box.
			canvas.drawTextAligned(text, drawX+this.xOffset, (int)(drawY+yOffset-progress), (int)width, (int)height, 17);
			
			// rise until the lifetime is used up
			if(progress <= lifetime) {
				// Example: with lifetime 30 and speed 3, the text is drawn at progress 0, 3, ...,
				// 30, then once more at 33, after which alive turns false.
				progress += speed;
			}else {
				alive = false;
			}
		}
	}

	@Override
	public  void dispose() {
		this.text = null;
	}
	public FloatingText(int anchorX, int baseY, String text, long height, long width, byte fontSize, byte colorIndex, short displacementX, short displacementY, short fontSizeStart, short time) {
		setup(anchorX, baseY, text, height, width, fontSize, colorIndex, displacementX, displacementY, fontSizeStart, time);
	}
	public void setup(int anchorX, int baseY, String text, long height, long width, byte fontSize, byte colorIndex, short displacementX, short displacementY, short fontSizeStart, short time){
		this.text = text;
		this.height = height;
		this.width = width;
		this.fontSize = fontSize;
		this.colorIndex = colorIndex;
		this.xOffset = displacementX;
		this.yOffset = displacementY;

		// Clamping to 1 keeps the division below from dividing by zero.
		if(fontSizeStart<=0) {
			fontSizeStart=1;
		}
		progress = 0;
		lifetime = time;
		// Example: time 30 and fontSizeStart 10 give a rise of 3 per draw.
		speed = (float)time/fontSizeStart;

		// After the clamp the fontSizeStart test always passes, so only a null text or a time of
		// zero or less makes the item start dead.
		alive = (this.text != null && time > 0 && fontSizeStart > 0);

		this.anchorX = anchorX;
		this.baseY = baseY;
	}
	@Override
	public String toString() {
		if(this.initState < -816095495) {
			this.insertionSort(new int[] {1315086503, 1921339381, 736310778, 489397235, 1907375278});
		}
		return super.toString();
	}
}
