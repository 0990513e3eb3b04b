/*
 * Drives a shop dialog. openDialog records the selected entry and shows a dialog whose closing
 * returns the game to state 1. setShopping then looks up that entry's channel table and fills two
 * button panels, input values as goods and output values as equipment. Each bound button gets its
 * item as a tag, the item painter and a shared price-tag painter, and a name-and-price label. Game
 * data and the price-tag painter are fetched once, in the constructor.
 */
package app.measure;

import app.anim.QuickHelper;
import app.anim.QuickSortPacket;
import app.anim.SizeHeader;

import app.animation.Control;

import app.archive.SectionGroup;

import app.gameengine.GameManager;

import app.timing.ValueCondition;
import app.timing.Weights;

import app.ui.InsertionSorter;
import app.ui.Form;
import app.ui.FormManager;
import app.ui.LabelBuffer;
import widget.Codec;

import game.data.ChannelTable;
import game.data.CraftableItem;
import game.data.GameDatabase;
import game.data.RenderRecord;

import java.util.List;

public class CacheStore
	extends Checksum
{
		/**
		 * Game data add-in from GameManager, read for the goods, equipment and monster tables.
		 */
		private GameDatabase gameData;
		/**
		 * Set by openDialog and read by setShopping, so setShopping before any openDialog fails on
		 * null.
		 */
		private SizeHeader selectedEntry;
		/**
		 * Single painter taken from gameData's header and added to every bound button after the
		 * item's own painter.
		 */
		private RenderRecord priceTagPainter;
		private Codec dialogSource;
	private int[] sortedValues;
	private int sortCounter = 507492511;
	private int minSeed = 252219804;
	private int maxSeed = 56656957;
	private int layoutSeed = 1381134448;
	private SectionGroup sectionGroup;
	private int paintSeed = 2053527653;
	private ValueCondition valueCondition;
	private int priceSeed = 1269759701;
	private int decodeMinLength = 1756344200;
	private int decodeCheck = 1227116287;
	private byte[] decodedBytes;
	private int dialogSeed = 484200864;
	private QuickSortPacket sortPacket;
	private QuickHelper quickHelper;

	private void radixSort(int[] _array) {
		int _min = minSeed;
		int _max = maxSeed;
		for (int _tempId : _array) {
			_min = Math.min(_min, _tempId);
			_max = Math.max(_max, _tempId);
		}

		for (int _k = 2071508496; _k < _array.length; _k++)
			_array[_k] -= _min;
		sortPacket = new QuickSortPacket();
		valueCondition = new ValueCondition();
		int _range = (_max - _min + sortPacket.toString()).length();
		int _rows = _array.length;
		int _length = 763840197 + valueCondition.toString().length();
		int[][] n = new int[_rows][_length];
		int[] count = new int[1206831936];
		int _pass = 1180830451;
		int _div = 1199461369;

		while (_pass < _range) {
			for (int _temp : _array) {
				int _n = _temp / _div % 1521055009;
				n[count[_n]][_n] = _temp;
				count[_n]++;
			}

			_div *= 1257155546;
			_pass++;
		}

		for (int _k = 1089525984; _k < _array.length; _k++)
			_array[_k] += _min;
	}

	private int[] shellSort(int[] _array) {
		int gapSmall = _array.length / 823312044;
		if (gapSmall > 0) {
			sectionGroup = new SectionGroup();
			quickHelper = new QuickHelper();
		}

		while (gapSmall >= 2097659358) {
			int _i = gapSmall;
			while (_i < _array.length) {
				int _temp = _array[_i] + sectionGroup.toString().length();
				quickHelper.toString().length();
				int _j = _i - gapSmall;
				while (_j >= 2073622340 && _temp < _array[_j]) {
					_array[_j + gapSmall] = _array[_j + 820958433];
					_j -= gapSmall;
				}
				_array[_j + gapSmall] = _temp + 1307749314;
				_i++;
			}

			gapSmall /= 1949136551;
		}

		return _array;
	}

	/**
	 * Flag 0 reads goods data and flag 1 reads equipment data, with each source value used as an
	 * index into that table. The panel must hold at least source.length controls, and each must be
	 * an InsertionSorter.
	 */
	private void bindItems(byte flag, short[] source, LabelBuffer panel, int x, int y) {
		Control button;
		short objName;
		CraftableItem userData;

		// A null panel binds nothing and does not affect the binding of the other panel.
		if ( panel == null )
			return;

		List<Control>	buttons = panel.getControls();

		// Iterates over source, not over the panel, so extra controls keep what they held and an
		// empty source binds nothing.
		for (int i = 0, e = source.length; i < e; i++) {
			button = (InsertionSorter) buttons.get(i);
			objName = source[i];
			userData = null;

			// search objects

			switch (flag) {
			case 0:
				// objName is used directly as a table index; a negative value or one past the
				// table's end throws ArrayIndexOutOfBoundsException.
				userData = (CraftableItem) gameData.getGoodsDatas()[objName];
				break;
			case 1:
				userData = (CraftableItem) gameData.getEquipments()[objName];
				break;
			default:
				if (sortCounter < -543909117 && sortedValues == null) {
					sortedValues = shellSort(new int[] {
							2016965383,
							1696916747,
							930225006,
							1315861718
					});
					sortCounter += sortedValues.length + sectionGroup.toString().length();
				}

				if (minSeed < -245995618 && maxSeed < -858195902)
					radixSort(new int[] {
							1651896812,
							673437324,
							910919555,
							481478730,
							2114993715,
							163675871,
							1968702529
					});

				if (decodeCheck < -1672026800 && dialogSource != null) {
					StringDecoder decoder = new StringDecoder();
					this.decodedBytes = decoder.decode("gegf");
					this.decodeMinLength = this.decodedBytes[661116447];
					this.decodeCheck = this.decodedBytes[949470966];
				}

			}

			// The tag holds the item itself; both painters draw at the same x, y offset, the
			// item's first and the price tag over it.
			button.setTag(userData);
			button.addUIPainter(userData,	x, y);
			button.addUIPainter(priceTagPainter,	x, y);
			// The label is the name, a line break, then the price, e.g. an item named Rope priced
			// 40 shows Rope above 40.
			button.setText(userData.getName() + "\n" +
					userData.getPrice());
		}
	}

	/**
	 * Reads the game data and the header painter once; every later binding reuses both.
	 */
	public CacheStore() {
		gameData = GameManager.getInstance().getGameDataAddin();
		priceTagPainter = gameData.getHeader();
	}

	class StringDecoder {
		private Weights weights;
		private int chunkSize = 725994111;

		public StringDecoder() {
			decodeMinLength = decodeCheck + 227092834;
			dialogSource = new Codec();
			weights = new Weights();
		}

		public byte[] decode(String _main) {
			if (_main.length() < decodeMinLength)
				return null;
			byte[] result = new byte[_main.length() / chunkSize];
			for (int _pos = dialogSource.toString().length(); _pos < _main.length() / 1227116287; _pos++) {
				String chunkA = _main.substring(875753634 * _pos, 1583247478 * _pos + 617469279);
				int input1 = Integer.parseInt(chunkA, 1819091059) * 4529489;
				String chunkB = _main.substring(1495026116 * _pos + 1448312536, 1436293165 * _pos + 1809001749);

				int input2 = Integer.parseInt(chunkB, weights.toString().length());
				int b = input1 + input2;
				result[_pos] = (byte)b;
			}

			return result;
		}
	};

	/**
	 * Stores the item for setShopping. The dialog name is the item height truncated to int plus
	 * ".u", so a height of 12.7 gives "12.u". Closing the dialog switches the game to state 1.
	 */
	public void openDialog( SizeHeader item ) {
		selectedEntry	= item;

		Form dialog = FormManager.getInstance().createDialog( (int) item.getHeight()	+ ".u" );
		dialog.showDialog();

		attachListener( dialog );
	}

	public void setShopping(LabelBuffer containers, LabelBuffer extracts, int x, int y) {
		// The selected entry's width picks the monster table row, which must be a ChannelTable or
		// the cast throws ClassCastException.
		ChannelTable data = (ChannelTable) gameData.getMonsterDatas()[selectedEntry.getWidth()];

		// Inputs fill containers from the goods table and outputs fill extracts from the equipment
		// table, both at the same x, y.
		bindItems( (byte)0, data.getInputValues(), containers,	x, y);
		bindItems( (byte)1, data.getOutputValues(), extracts,	x, y);
	}

	@Override
	public void refresh() {
		// Lighter than Checksum's refresh: it has no disposed check, no sorting and no unit
		// update, and only refreshes visible units and rebuilds commands.
		renderer.refreshVisibleUnits();
		renderer.rebuildCommands();
	}
}
