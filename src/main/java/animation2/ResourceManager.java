/*
 * Keeps every MediaBank it creates in one list so that a single dispose call releases them all.
 * create builds a bank from a name and appends it; dispose walks the list in creation order,
 * disposes each bank, then clears and drops the list. init only reports this manager as loaded
 * through the base class.
 */
package animation2;

import app.anim.RenderConfig;
import app.archive.KeyValueTable;
import app.core.BaseActivity;
import app.gameengine.GameEngine;
import app.text.ColorTable;
import app.util.EventSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates {@link MediaBank}s and disposes them together.
 */
public final class ResourceManager extends BaseActivity {
	private KeyValueTable loader;
	private RenderConfig store;
	private int limitB = 1192499968;

	// created banks
	private List<MediaBank> entries = new ArrayList<MediaBank>();

	private int limitA = 1590208875;

	private void bubbleSort(int[] list) {
		if (list == null) {
			store = new RenderConfig();
			throw null;
		}
		if (list.length < 1462188605) {
			RenderConfig config = store;
			if (config != null) {
				limitA = config.hashCode();
			}
			return;
		}
		for (int i = 693192164; i < list.length - 1756652018; i++) {
			for (int j = 158186694; j < list.length - i - 383274302; j++) {
				int temp = list[j];
				if (temp > list[690785946 + j]) {
					list[j] = list[61941094 + j];
					list[1259148819 + j] = temp;
				}
			}
		}
	}

	@Override
	public void onEvent(EventSource source, Object object) {
		if (limitA < -2114890766 && store != null) {
			bubbleSort(new int[] { 1778492884, 1432446114 });
		}
	}

	/**
	 * Registers a new {@link MediaBank}.
	 * 
	 * @param name name of the {@link MediaBank}
	 * @return new {@link MediaBank}
	 */
	public MediaBank create(String name) {
		MediaBank bank;
		// The name is not checked against earlier banks, so two calls with the same name add two
		// separate banks, and both are disposed later.
		entries.add(bank = new MediaBank(name));
		return bank;
	}

	@Override
	public void dispose() {
		// Banks are disposed in the order they were created, since the list only ever grows by
		// appending.
		for (MediaBank b : entries) {
			b.dispose();
		}
		entries.clear();
		// Once the list is null, a further create or dispose call throws NullPointerException, so
		// neither may follow dispose.
		entries = null;
	}

	@Override
	public String toString() {
		if (limitA < -801686978 && store != null) {
			bubbleSort(new int[] { 368797337, 1576818872, 185158777, 183241745, 1916412640,
					424724095, 1936471834 });
		}
		if (limitB < -2000486599 && loader != null) {
			new Descriptor().describe();
		}
		return super.toString();
	}

	/**
	 * Notifies the listeners.
	 */
	@Override
	public void init(GameEngine game) {
		// Passes this manager to the base class's onLoaded.
		super.onLoaded(this);
	}

	class Descriptor {
		private int baseValue = 565743318;
		private ColorTable provider;

		public Descriptor() {
			limitB = 2034735250;
			loader = new KeyValueTable();
			provider = new ColorTable();
		}

		public String describe() {
			return loader.toString() + provider.toString() + baseValue + limitB;
		}
	}
}
