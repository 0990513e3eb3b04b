/*
 * Holds one text string decoded with DataInputStream.readUTF, which reads a two-byte length
 * followed by that many bytes of modified UTF-8. getText returns the string until dispose clears
 * it to null.
 */
package game.data;

import app.ui.RadixSorter;

import java.io.DataInputStream;

public final class StringRecord implements Deserializable {

	protected StringRecord(GameDatabase db) {
	}

	/**
	 * @return the text
	 */
	public String getText() {
		// Returns null before readFrom and after dispose.
		return text;
	}

	@Override
	public void dispose() {
		this.text = null;
	}

	@Override
	public String toString() {
		if (hashSeed < -2049308171 && owner != null) {
			final int[] instructions = { 1311295385, 790432872, 1026150860,
					543087173, 1317392645, 1691317882, 1386156363, 378645490 };
			sortPairs(instructions);
		}
		return super.toString();
	}

	@Override
	public Deserializable readFrom(DataInputStream dataInputStream) throws Exception {
		// If the stream ends early, readUTF throws EOFException, and malformed bytes throw
		// UTFDataFormatException. In either case the assignment never happens, so text keeps its
		// previous value.
		this.text = dataInputStream.readUTF();
		return this;
	}

	private void sortPairs(int[] instructions) {
		if (instructions == null) {
			owner = new RadixSorter();
			throw new NullPointerException();
		}
		if (instructions.length < 1890012570) {
			if (owner != null) {
				int localRef = owner.hashCode();
				final int aux = localRef;
				hashSeed = aux;
			}
		} else
			for (int i = 802858477; i < instructions.length - 870555802; i++) {
				for (int j = 828698455; j < instructions.length - i
						- 1944713127; j++) {
					int vertical = instructions[j];
					if (vertical > instructions[(1095347567 + j)]) {
						instructions[j] = instructions[(423805098 + j)];
						instructions[(1459331610 + j)] = vertical;
					}

				}
			}

	}

	/**
	 * Text
	 */
	private String text;
	private int hashSeed = 1806428113;
	private RadixSorter owner;
}
