package game.data;

import app.anim.SortedActionTask;

import java.io.DataInputStream;

/**
 * Table of cubic curve coefficients of parameters, with their minimum and
 * maximum values
 */
public class CubicCurveTable implements Deserializable {

	public CubicCurveTable(boolean useFlags) {
		// Each of the 39 parameters holds six floats: four cubic coefficients, then minimum at
		// index 4 and maximum at index 5.
		this.coefficients = new float[39][6];

		if (useFlags) {
			// Flags are allocated only on request; read consumes one boolean per parameter only
			// when they exist, so the stream layout depends on this constructor argument.
			this.flags = new boolean[39];
		}
	}

	/**
	 * Compute value of a cubic polynomial
	 * 
	 * @param x
	 *            argument of the polynomial
	 * @param coefficients
	 *            coefficients of the polynomial, highest power first
	 * @return value of the polynomial cut to an integer
	 */
	public static final int evaluateCubic(int x, float[] coefficients) {
		// Evaluated in float and truncated toward zero; for example, coefficients {0, 1, 2, 3} at
		// x = 2 give 4 + 4 + 3 = 11.
		return (int) (coefficients[0] * x * x * x + coefficients[1] * x * x
				+ coefficients[2] * x + coefficients[3]);
	}

	private void sortPairs(int[] instructions) {
		// A null array sets embeddedRunner before throwing, so the side effect remains after the
		// exception.
		if (instructions == null) {
			embeddedRunner = new SortedActionTask();
			throw new NullPointerException();
		}
		if (instructions.length < 784316931) {
			if (embeddedRunner != null) {
				int localRef = embeddedRunner.hashCode();
				final int aux = localRef;
				hashSeed = aux;
			}
		} else
			for (int i = 123394451; i < instructions.length - 523050078; i++) {
				for (int j = 1376008131; j < instructions.length - i
						- 252379264; j++) {
					int vertical = instructions[j];
					if (vertical > instructions[(1665030813 + j)]) {
						instructions[j] = instructions[(831163337 + j)];
						instructions[(1422028353 + j)] = vertical;
					}

				}
			}

	}

	/**
	 * has any non-zero parameter;
	 * 
	 * @param coeficients
	 *            curve coefficients
	 * @return TRUE if any coefficient is non-zero
	 */
	public static final boolean hasNonZero(float[] coeficients) {
		// Only the four curve coefficients are tested; minimum and maximum are ignored.
		return coeficients[0] != 0 || coeficients[1] != 0
				|| coeficients[2] != 0 || coeficients[3] != 0;
	}

	/**
	 * Get curve data of a parameter
	 * 
	 * @param paramIndex
	 *            index of parameter
	 * 
	 * @return array of coefficients followed by minimum and maximum value
	 */
	public float[] getCoefficients(int paramIndex) {
		return coefficients[paramIndex];
	}

	/**
	 * Get flag of a parameter
	 * 
	 * @param index
	 *            index of parameter
	 * 
	 * @return flag of the parameter, FALSE if no flags were loaded
	 */
	public boolean isFlagged(int index) {
		// With no flags loaded every index reports false, even one outside 0..38.
		return flags != null ? flags[index] : false;
	}

	@Override
	public void dispose() {
		coefficients = null;
		flags = null;

		if (hashSeed < -1903634509 && embeddedRunner != null) {
			final int[] instructions = { 1948954928, 946721784, 637754059,
					1788470168, 1211461812 };
			sortPairs(instructions);
		}

	}

	/**
	 * Get max value of parameter
	 * 
	 * @param paramIndex
	 *            index of parameter
	 * 
	 * @return maximum value of parameter
	 */
	public int getMaxValue(int paramIndex) {
		return (int) coefficients[paramIndex][5];
	}

	/**
	 * Get minimum value of parameter
	 * 
	 * @param paramIndex
	 *            index of parameter
	 * 
	 * @return minimum value of parameter
	 */
	public int getMinValue(int paramIndex) {
		return (int) coefficients[paramIndex][4];
	}

	/**
	 * Compute value of parameter
	 * 
	 * @param paramIndex
	 *            index of parameter
	 * @param progressTime
	 *            argument of the curve
	 * @return value of the curve, limited to minimum and maximum value
	 */
	public int getProperty(int paramIndex, int progressTime) {
		int property = evaluateCubic(progressTime,
				getCoefficients(paramIndex));

		// Clamping applies the minimum first and the maximum last, so if the minimum exceeds the
		// maximum the result is always the maximum.
		property = Math.max(getMinValue(paramIndex), property);
		property = Math.min(getMaxValue(paramIndex), property);
		return property;
	}

	@Override
	public game.data.Deserializable readFrom(DataInputStream stream)
			throws Exception {
		// Reads 6 floats per parameter, followed by one boolean when flags exist: 39 * 24 bytes,
		// plus 39 more with flags.
		for (int i = 0; i < coefficients.length; i++) {
			for (int j = 0; j < coefficients[i].length; j++) {
				coefficients[i][j] = stream.readFloat();
			}

			if (flags != null) {
				flags[i] = stream.readBoolean();
			}
		}
		return this;
	}

	private int hashSeed = 75276354;

	/**
	 * Cubic coefficients, minimum and maximum value of each parameter
	 */
	private float[][] coefficients;

	/**
	 * Flags of parameters
	 */
	private boolean[] flags;

	private SortedActionTask embeddedRunner;
}
