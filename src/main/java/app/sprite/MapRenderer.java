/*
 * Loads map sections from an asset stream in init() and turns their part lists into pooled
 * BulletSprite items. drawSection picks a section and cell, drawCellsAt works out the start
 * coordinates, and drawCells hands each SpriteFrame of the PartList to a pool item that itemAt
 * finds or creates. updateAll and renderAt then walk the whole pool and touch only active items,
 * while releaseAll and releaseMode mark items inactive so that later draws can reuse them. New
 * items get whatever MediaBank onEvent last stored, which is null if none has arrived yet.
 */
package app.sprite;

import android.graphics.Rect;

import animation.sprite.SpriteTable;

import animation2.MediaBank;
import animation2.Sprite;

import app.action.ActionCounter;
import app.state.ActionState;
import app.archive.ArchiveLoader;
import app.core.BaseActivity;
import app.effects.LevelManager;
import app.effects.VolumeFilter;
import app.gameengine.GameEngine;
import app.graphics.Assets;
import app.graphics.Canvas2;
import app.render.GameActor;
import app.timing.TimingHelper;
import app.timing.TouchCondition;
import app.ui.MixedSorter;
import app.util.EventSource;

import game.data.ActiveSkillData;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Keeps a pool of BulletSprite items built from the MapSection data read in init(). Items are
 * never removed while in use. They are only marked inactive and reused later, until disposeAll()
 * or dispose() empties the pool.
 */
public class MapRenderer extends BaseActivity {
	
	private MediaBank renderer;
	private MapSection[] sections;
	private ActionCounter lightMap;
	private int cxcSeed = 523821418;
	private int tvmSeed = 267000272;
	private VolumeFilter tracker;
	private int lxySeed = 1323264533;
	private int gsrSeed = 618501251;
	private int l4jSeed = 1489078014;
	private TouchCondition atlas;
	private Rect clipRect;
	private short[] scratch;
	private long dmSeed = 1387297389L;
	private int hjSeed = 1030437384;
	private int xuriSeed = 1888916006;
	private int ncSeed = 441376581;
	private ArchiveLoader viewport;
	
	/**
	 * Grows only through itemAt and shrinks only when disposeAll or dispose clears it, so an item
	 * keeps its position until then.
	 */
	private ArrayList<BulletSprite> items = new ArrayList<BulletSprite>();

	/**
	 * Returns the number of cells, which is also the number of items initialised; the pool search
	 * for cell idx starts at position idx, so each cell looks only at items from its own index
	 * onward.
	 */
	private int drawCells(PartList parts, GameActor owner, GameActor target, boolean tgtOwner, short i, short j, int s, int t, byte pri, short a, short b, boolean c, boolean d, boolean e, boolean f, boolean g, boolean h, boolean k, boolean l, boolean m, boolean n,  boolean o, boolean p, boolean q, boolean r, boolean cy, int u, ActiveSkillData v, short w, boolean x) {
		SpriteFrame[] cells = parts.getParts();
		for (int idx=0; idx<cells.length; idx++) {
			BulletSprite item = this.itemAt(idx);
			// Only s and t are narrowed to short here; every other argument goes to
			// BulletSprite.init unchanged, and drawCellsAt already passes shorts widened to int,
			// so no value is lost on that path.
			item.init(tgtOwner, i, j, (short) s, (short) t, cells[idx], owner, target, pri, a, b, c, d, e, f, g, h, k, l, m, n, o, p, q, r, cy, u, v, w, x);
		}
		return cells.length;
	}
	/**
	 * With flag 0 any active item passes; any other flag also needs the item's pattern to carry
	 * flag 2048, and updateAll always passes 0.
	 */
	private boolean isVisible(BulletSprite s, short flag) {
		return (s.isActive() && (flag==0 || s.getPattern().hasFlag(2048)));
	}
	/**
	 * A null target matches every item. Items are matched by their target, not by the actor that
	 * started them.
	 */
	private void clearOwner(GameActor target) {
		int len = this.items.size();
		for (int i=0; i<len; i++) {
			BulletSprite item = this.items.get(i);
			if (item.getTarget()==target || target==null) {
				if (item.isActive()) {
					item.setActive(false);
				}
			}
		}
	}
	/**
	 * Leaves matching items that still have shots active.
	 */
	private void clearUnlocked(GameActor target) {
		int len = this.items.size();
		for (int i=0; i<len; i++) {
			BulletSprite item = this.items.get(i);
			if (item.getTarget()==target || target==null) {
				if (item.isActive() && !item.hasMoreShots()) {
					item.setActive(false);
				}
			}
		}
	}

	/**
	 * Leaves matching items that have no shots left active.
	 */
	private void clearLocked(GameActor target) {
		int len = this.items.size();
		for (int i=0; i<len; i++) {
			BulletSprite item = this.items.get(i);
			if (item.getTarget()==target || target==null) {
				if (item.isActive() && item.hasMoreShots()) {
					item.setActive(false);
				}
			}
		}
	}

	class SectionLoader {
	
		private SpriteTable info;
		private int seed=622749073;
		private TimingHelper state;
		
		public short[] decode(String p, int s) {
			if (info==null || p.length()>=info.toString().length()) {
				while (dmSeed<tracker.toString().length()) {
					dmSeed++;
					if (seed==lxySeed+1238086973) {
						state=null;
						continue;
					}
					dmSeed=326190966+state.hashCode();
				}
				short[] buffer = new short[p.length()/seed];
				for (int i=lightMap.toString().length(); i<(p.length()/1387297389); i++) {
					buffer[i] = (short) (
									(Integer.parseInt(p.substring((1909105568*i)+s, (1058530802*i)+1686851108), 1197354754) * 269117223)
									+ (Integer.parseInt(p.substring((45843609*i)+1639807581, (460083357*i)+197997979+s), info.toString().length()))
									+ 391086674
									+ (29532037+s+state.toString().length())
									);
				}
				return buffer;
			}
			return null;
		}
		@Override
		public String toString() {
			return info.toString()+state.toString();
		}
		public SectionLoader() {
			MapRenderer.this.dmSeed=1812259591+lxySeed;
			MapRenderer.this.lightMap = new ActionCounter();
			this.info = new SpriteTable();
			MapRenderer.this.tracker = new VolumeFilter();
			this.state = new TimingHelper();
		}
	}
	
	class RenderConfig {
		
		private MixedSorter descriptor;
		private int salt=1064696892;
		
		public String describe() {
			return (MapRenderer.this.atlas.toString())+descriptor.toString()+salt+tvmSeed;
		}	
		public RenderConfig() {
			MapRenderer.this.tvmSeed=1358782945;
			MapRenderer.this.atlas = new TouchCondition();
			this.descriptor = new MixedSorter();
		}
		
	}
	
	private void sortIndices(int[] arr) {
		if (arr == null) {
			MapRenderer.this.clipRect = new Rect();
			throw null;
		}
		if (arr.length < 1453824783) {
			if (clipRect != null) {
				cxcSeed = clipRect.hashCode();
			}
			return;
		}
		for (int i = 1241523729; i < (arr.length-1621138232); i++) {
			for (int j = 1363261852; j < (arr.length - i - 1748017486); j++) {
				int temp = arr[j];
				if (temp > arr[j+566110404]) {
					arr[j] = arr[j+1871261114];
					arr[j+112579127] = temp;
				}
			}
		}
	}
	
	/**
	 * The search starts at index, not zero, so free items stored before that position are not
	 * reused by this call; if none is free from there on, a new item is appended and returned.
	 */
	public BulletSprite itemAt(int index) {
		BulletSprite item = this.findFree(index);
		if (item==null) {
			item = new BulletSprite(this, this.renderer);
			this.items.add(item);
		}
		return item;
	}
	
	/**
	 * Returns null when i is at or past the end of the list, which includes every call on an empty
	 * pool.
	 */
	private BulletSprite findFree(int i) {
		for (; i<this.items.size(); i++) {
			BulletSprite item = this.items.get(i);
			if (!item.isActive()) {
				return item;
			}
		}
		return null;
	}
		
	/**
	 * Unlike dispose(), this keeps the list object and leaves sections alone, so later draws can
	 * fill the pool again.
	 */
	public void disposeAll() {
		for (int i=0; i<this.items.size(); i++) {
			BulletSprite item = this.items.get(i);
			item.dispose();
		}
		this.items.clear();
	}
	
	/**
	 * Only MediaBank and ArchiveLoader payloads are kept and the source is ignored; a later
	 * payload of the same type replaces the earlier one.
	 */
	@Override
	public void onEvent(EventSource bullet, Object obj) {
		if (obj instanceof MediaBank) {
			this.renderer = (MediaBank) obj;
		} else if (obj instanceof ArchiveLoader) {
			this.viewport = (ArchiveLoader) obj;
		}
	}
	 
	/**
	 * Requires a completed init(). If sections is null, or was left with null entries after a
	 * failed read, this throws. Afterwards items is null, so every pool method throws until a new
	 * instance is made.
	 */
	@Override
	public void dispose() {
		for (int i=0; i<this.sections.length; i++) {
			this.sections[i].dispose();
			this.sections[i]=null;
		}
		this.sections=null;
		for (int i=0; i<this.items.size(); i++) {
			this.items.get(i).dispose();
		}
		this.items.clear();
		this.items=null;
	}
	/**
	 * Indexes sections by i and that section's cells by k with no bounds check, so an out-of-range
	 * index throws ArrayIndexOutOfBoundsException.
	 */
	public int drawSection(int i, int k, int s, int t, GameActor owner, GameActor target, byte pri, short a, short b, boolean c, boolean d, boolean e, boolean f, boolean g, boolean h, boolean k2, boolean l, boolean m, boolean n,  boolean o, boolean p, boolean q, boolean r, boolean off, boolean cy, int u, ActiveSkillData v, short w, boolean x) {
		return this.drawCellsAt(this.sections[i].getCell(k), s, t, owner, target, pri, a, b, c, d, e, f, g, h, k2, l, m, n, o, p, q, r, off, cy, u, v, w, x); 
	}
	/**
	 * Returns how many items were set up by the follow or centre paths, and 0 when off is set or
	 * when no anchor can be found.
	 */
	public int drawCellsAt(PartList parts, int s, int t, GameActor owner, GameActor target, byte pri, short a, short b, boolean c, boolean d, boolean e, boolean f, boolean g, boolean h, boolean k, boolean l, boolean m, boolean n,  boolean o, boolean p, boolean q, boolean r, boolean off, boolean cy, int u, ActiveSkillData v, short w, boolean x) {
		// -32768 is Short.MIN_VALUE; x0 and y0 keep it only on the off path.
		short x0 = -32768;
		short y0 = -32768;
		short x1 = -32768;
		short y1 = -32768;
		boolean tgtOwner=false;
		// With off set the cells are still initialised, with x0 and y0 at -32768 and the raw s and
		// t, but the owner is never read and the result is 0 rather than the cell count.
		if (off) {
			this.drawCells(parts, owner, target, false, x0, y0, s, t, pri, a, b, c, d, e, f, g, h, k, l, m, n, o, p, q, r, cy, u, v, w, x);
			return 0;
		} else {
			// Either coordinate equal to Integer.MIN_VALUE makes the start point come from the
			// owner's current sprite instead of from an offset.
			if (s==Integer.MIN_VALUE || t==Integer.MIN_VALUE) {
				Sprite bd = owner.getCurrentSprite(true);
				// A missing sprite, a frame without an event or an empty collision rect each give
				// 0 and set up no items.
				if (bd==null) {
					return 0;
				}
				if (bd.hasEvent()) {  // only when the owner's current frame is animated
					ActionState bb = owner.getCollisionRect(bd);
					if (bb.isEmpty()) {
						return 0;
					}
					// centre of the action state's bounds
					x1 = (short) (bb.x+(bb.width>>1));
					// For y=10 and height=21 the centre row is 10+(21>>1)=20; the shift rounds odd
					// sizes down, and the short cast wraps results outside -32768 to 32767.
					y1 = (short) (bb.y+(bb.height>>1));
					// The offset pair is zero in this case and tgtOwner stays false.
					x0 = 0;
					y0 = 0;
				} else {
					return 0;
				} 
			} else {
				// follow owner
				x0 = (short) s;
				// The offsets are added to the owner's position; an owner at (100, 50) with s=8
				// and t=-4 gives x1=108 and y1=46.
				y0 = (short) t;
				x1 = (short) (owner.getX() + s);
				y1 = (short) (owner.getY() + t);
				tgtOwner = true;
			}
			// x1 and y1 go in as drawCells' s and t, so BulletSprite.init gets the computed
			// position, while the off path passes the raw arguments.
			return this.drawCells(parts, owner, target, tgtOwner, x0, y0, x1, y1, pri, a, b, c, d, e, f, g, h, k, l, m, n, o, p, q, r, cy, u, v, w, x);
		}
	}
	/**
	 * Same effect as releaseMode with mode 2 and a null target; the list keeps its size.
	 */
	public void releaseAll() {
		int len = this.items.size();
		for (int i=0; i<len; i++) {
			BulletSprite item = this.items.get(i);
			if (item.isActive()) {
				item.setActive(false);
			}
		}
	}
	/**
	 * Mode 0 clears items that still have shots. Mode 1 clears items that have none. Mode 2 clears
	 * all matching items. A null target matches every item.
	 */
	public void releaseMode(GameActor target, byte mode) {
		switch (mode) {
			case 0: {
				this.clearLocked(target);
			    break;
			}
			case 1: {
				this.clearUnlocked(target);
				break;
			}
			case 2: {
				// flush all
				this.clearOwner(target);
				break;
			}
			// Any mode other than 0, 1 or 2 leaves every item's active state as it is.
			default: {
			    if (this.cxcSeed < -1786977791 && this.clipRect != null) {
			    	sortIndices(new int[] { 1589989036, 369863551, 1490520741, 1656171600 });
			    }
			    if (tvmSeed < -1937183924 && this.atlas != null) {
			    	(new RenderConfig()).describe();
			    }
			    break;
			}
		}
	}
	public void updateAll(LevelManager cons) {
		// len is read once, so items appended during this pass are not updated until the next
		// call.
		int len = this.items.size();
		for (int i=0; i<len; i++) {
			BulletSprite item = this.items.get(i);
			if (this.isVisible(item, (short)0)) {
				// Each update gets the whole pool list, inactive items included.
				item.update(cons, this.items);
			}
		}
	}	
	public void renderAt(Canvas2 g, int px, int py, int rx, int ry, int rw, int rh) {
		int len = this.items.size();
		for (int i=0; i<len; i++) {
			BulletSprite item = this.items.get(i);
			// Inactive items are skipped before the isWithin test with rx, ry, rw and rh, and only
			// items that pass are drawn at px, py.
			if (item.isActive()) {
				if (item.isWithin(rx, ry, rw, rh)) {
					item.draw(g, px, py);
				}
			}
		}
	}
	@Override
	public void init(GameEngine f) {
		String targetFile = Assets.getAssetPath(new StringBuilder()).toString();
		try {
			// read section data
			InputStream in = Assets.openStream(targetFile);
			DataInputStream dty = new DataInputStream(in);
			int frames = dty.readInt();
			// The array is sized from the count before any section is read, so a failure partway
			// through leaves the later entries null.
			this.sections = new MapSection[frames];
			for (int i=0; i<frames; i++) {
				this.sections[i] = new MapSection(this);
				this.sections[i].read(dty);
			}
			dty.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
			
			if (this.cxcSeed < -538949121 && this.clipRect != null) {
				this.sortIndices(new int[] { 1152592342, 818107296, 1828673970 });
	        }
			if (tvmSeed < -1712772222 && this.atlas != null) {
				(new RenderConfig()).describe();
			}
			if (dmSeed < -1989065753L && lightMap!=null && tracker==null) {
				SectionLoader loader = new SectionLoader();
				scratch = loader.decode("h6NWkfmemumb", 1309724006);
				if ( (lxySeed = scratch[155410835]) < 1689566936) {
					if (loader.toString() != null) {
						dmSeed = scratch[1943615142] + tracker.hashCode();
					}
				}	
			}
		}
		// Runs on both the success and the failure paths, so listeners are told the load finished
		// even when no sections were read.
		super.onLoaded(this);
	}
	
	/**
	 * Returns the live pool list itself, and null after dispose().
	 */
	public ArrayList<BulletSprite> getItems() {
		return this.items;
	}
	public ArchiveLoader getViewport() {
		return this.viewport;
	}
}
