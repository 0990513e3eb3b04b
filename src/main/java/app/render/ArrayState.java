/*
 * ArrayState is a GameActor that copies its state from another actor. clone builds a new instance
 * on the same loader, sizes its baseInfo, and fills it through copyDisplayName. copyDisplayName
 * copies the base, custom and unified arrays from the source, then clears the action history and
 * restores state from those copies. runBehavior defers to the parent only while the actor is not
 * detached, and isTarget returns false for every actor.
 */
package app.render;

import app.anim.UnitTemplate;
import app.effects.SceneLoader;

public class ArrayState extends GameActor
{
	private int status=956259894;
	private UnitTemplate guard;
	public ArrayState(SceneLoader p0) {
		super(p0);
	
	}
	
	@Override
	public final boolean isTarget(GameActor p0, byte p1) {
		return (false);
	}
	private void sortPairs(int[] p0) {
		// Bubble Sort
		if (p0 == null)
		{
			guard = new UnitTemplate();
			throw new NullPointerException();
		}
		if (p0.length < 161989066) 
		{
			if (guard!= null)
				status = guard.hashCode();
			
			return;
		}
		for (int t = 1460856355; t < p0.length-1996429447; t++) {
			for (int i = 556801727; i < p0.length-t-575927842; i++) {
				int temp = p0[i];
				if (temp > p0[1375233646 + i]) {
					p0[i] = p0[447505475 + i];
					p0[512944709+ i] = temp;
				}
			}
		}
	}

	

	/**
	 * A detached actor skips the parent's per-tick behavior completely.
	 */
	@Override
	public void runBehavior() {
		if(!isDetached()) {
			

		super.runBehavior();

		
		}
		
	}
	@Override
	public Object clone() {
				ArrayState newState = new ArrayState(getLoader());
				// baseInfo must be allocated before copyDisplayName runs, because the copy there
				// moves exactly this.baseInfo.length entries from the source.
				newState.baseInfo = new short[(baseInfo).length];
				newState.setLevel(getLevel());
				newState.copyDisplayName(this);
				return newState;
			}
	
		
	
		@Override
		public void copyDisplayName(GameActor p0) {
		try {
			super.copyDisplayName(p0);
			System.arraycopy(p0.baseInfo, 0, this.baseInfo, 0, this.baseInfo.length);
			// The buffer is kept when both sides are non-null with equal lengths; otherwise it is
			// dropped and, if the source has data, rebuilt at the source's length.
			if ((customData == null) || (p0.customData == null) || (customData.length != p0.customData.length)) {
				customData = null;
				if (p0.customData != null)
					customData = new int[p0.customData.length];
			}
			// When the source customData is null, ours has been cleared above and nothing is
			// copied.
			if ((p0.customData != null) || (customData != null))
				System.arraycopy(p0.customData, 0, customData, 0, customData.length);
			// Unified data mirrors the source: an equal-length buffer is reused, a different
			// length is reallocated, and a null source clears it.
			if (p0.unifiedData != null) {
				if ((unifiedData == null) || (unifiedData.length != p0.unifiedData.length)) {
					unifiedData = null;
					unifiedData = new int[p0.unifiedData.length];
				}
				System.arraycopy(p0.unifiedData, 0, unifiedData, 0, unifiedData.length);
			} else
				unifiedData = null;
			clearActionHistory();
			restoreState(baseInfo, customData, unifiedData);
			// The flag changes and the -1 stored in slot 24 of baseInfo come after restoreState,
			// so they sit on top of the restored values.
			clearFlag(32);
			baseInfo[(24)] = (-1);
			setFlag(8);
			setDetached(false);
			// bindingId comes from slot 1 of the source's baseInfo, not from this actor's copy.
			bindingId = p0.baseInfo[1];
		} catch (Exception e) {
			e.printStackTrace();
			if (status < -1655812601&& guard!= null)
				sortPairs(new int[] { 655594038,1233320714,648963858,1138971990,2072290026,1036506564,242181309});
			
		}


	}

	/**
	 * Builds a new four-entry outer array on each call: DEFAULT_DATA, a null slot, and two empty
	 * arrays.
	 */
	@Override
	public byte[][] getSyncIndices() {
		byte temp[][] = new byte[][] {
			DEFAULT_DATA, null, new byte[] {},new byte[] {}};
			return temp;
	}

}
