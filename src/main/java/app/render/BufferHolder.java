package app.render;

import app.effects.LevelManager;
import app.effects.SceneLoader;
import app.gameengine.GameManager;
import game.data.EquipmentItem;
import game.data.Font;

/**
 * The player-side actor (type code 0). The level keeps the players in its tile array; the order
 * index is the place in that array. Goods and equipment go into the game database's tables.
 */
public class BufferHolder extends Store
{
	public BufferHolder(SceneLoader loader) {
		super(loader);
		// A player has its 39 properties (stats); the level rows carry none, so they start at 0.
		// SaveManager saves and restores them with the unit.
		properties = new int[39];
	}

	/**
	 * A change of a stat goes to the game's UI (bars and labels bound to it), as a unit's does.
	 */
	@Override
	public void onNotify(byte kind, int index) {
		GameManager.getInstance().notifyUpdateUI(this, kind, index);
	}

	/**
	 * Index of this actor in LevelManager's tile array, or -1 when it is not there.
	 */
	public short getOrderIndex() {
		// Matches by identity, so the index follows the array's current order; a null array gives
		// -1.
		BufferHolder[] players = LevelManager.getTileArray();
		if (players != null) {
			for (int i = 0; i < players.length; i++) {
				if (players[i] == this) {
					// The cast to short wraps for indexes above 32767.
					return (short) i;
				}
			}
		}
		return -1;
	}

	/**
	 * Adds count to the stock of goods id.
	 */
	public void addGoods(short id, short count) {
		Font goods = gameData.getGoods(id);
		// The count is added as given, so a negative count lowers the stock.
		goods.setCount(goods.getCount() + count);
	}

	/**
	 * Adds count new pieces of equipment id.
	 */
	public void addEquipment(short id, short count) {
		EquipmentItem equipment = gameData.getEquipment(id);
		// Each piece is a separate item from create(); a count of zero or less adds none.
		for (int i = 0; i < count; i++) {
			equipment.addItem(equipment.create());
		}
	}
}
