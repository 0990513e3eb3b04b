/*
 * Static helpers that keep no state besides a shared Random and three lookup tables, so they can
 * be called in any order. Arrays go to and from data streams with a length prefix, where -1 marks
 * a null array. Random draws, operator-coded arithmetic and coded comparisons pick their behaviour
 * from small integer codes. Shorts pack into ints and ints into longs, each with matching
 * unpackers; there are also rectangle and point tests and table-driven fixed-point angle helpers.
 */
package app.cache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.util.Random;
import java.util.regex.Pattern;

public final class MathUtils
{
	private static final short[] logTable = {};
	private static final short[] sinTable = {};
	private static final short[] cosTable = {};
	private static final Random random = new Random();
	
	/**
	 * Writes the length as an int, then each element as a short; a null array writes only -1,
	 * which readShortArray turns back into null.
	 */
	public static void writeShortArray(short[] shortArray, DataOutputStream stream) throws Exception
	{
		if(shortArray == null)
			stream.writeInt(-1);
		else
		{
			final int size = shortArray.length;
			stream.writeInt(size);
			for(int i = 0; i < size; i++)
			{
				stream.writeShort(shortArray[i]);
			}
		}
	}
	
	public static final int fixedSin(int r, int theta)
	{
		//Fold the angle into the range 0 to 64 covered by the table
		int index = theta;
		if(index >= 128)
			index = 256 - index;
		
		if(index > 64)
			index = 128 - index;
		
		r = (r * sinTable[index]) >> 12;
		return theta > 128 ? -r : r;
	}
	
	/**
	 * Upper end is exclusive, and argument order does not matter: min 3, max 7 gives 3 to 6, and
	 * min 7, max 3 also gives 3 to 6.
	 */
	public static final int randomInRange(int min, int max)
	{
		// Equal bounds return early because nextInt rejects a zero bound.
		if(min == max)
			return min;
		if(max < min)
			return max + random.nextInt(min - max);
		
		return(min + random.nextInt(max - min));
	}
	
	/**
	 * The whole string must match, so an optional minus sign and digits only: "-12" passes, "+12"
	 * and "" fail, and digit count is not checked against the int range.
	 */
	public static boolean isInteger(String string)
    {
        Pattern pattern = Pattern.compile("^-?[0-9]+"); 
        if(pattern.matcher(string).matches() == false)
        {
            return false; 
        }
        return true;
    }
	
	/**
	 * Reverses writeIntArray: reads the length prefix, then that many ints; -1 yields null and 0
	 * yields an empty array.
	 */
	public static int[] readIntArray(DataInputStream stream) throws Exception
	{
		final int size = stream.readInt();
		if(size == -1)
			return null;
		final int[] intArray = new int[size];
		for(int i = 0; i < size; i++)
		{
			intArray[i] = stream.readInt();
		}
		return intArray;
	}
	
	/**
	 * Picks an operation by code: 0 to 6 are plain, 7 to 13 the same wrapped in Math.abs, 15 to 21
	 * swap the operands, 14 draws a random value, and unknown codes give 0; division codes throw
	 * ArithmeticException when the divisor is 0.
	 */
	public static int calculateInt(int operand1, int operator, int operand2)
	{
		switch(operator)
		{
			case 0:
				return operand1 + operand2;
			case 1:
				return operand1 - operand2;
			case 2:
				return operand1 * operand2;
			case 3:
				return operand1 / operand2;
			case 4:
				return operand1 % operand2;
			case 5:
				// Percentage of operand1: 200 with operand2 15 gives 3000 / 100 = 30.
				return (operand1 * operand2) / 100;
			case 6:
				return (operand1 * 100) / operand2;
				
			case 7:
				return Math.abs(operand1 + operand2);
			case 8:
				return Math.abs(operand1 - operand2);
			case 9:
				return Math.abs(operand1 * operand2);
			case 10:
				return Math.abs(operand1 / operand2);
			case 11:
				return Math.abs(operand1 % operand2);
			case 12:
				return Math.abs((operand1 * operand2) / 100);
			case 13:
				return Math.abs((operand1 * 100) / operand2);
			case 14:
				final int min = Math.min(operand1, operand2);
				final int max = Math.max(operand1, operand2);
				// Inclusive random draw: operands 2 and 5 scale Math.random() over 4 values
				// starting at 2, and truncation gives 2, 3, 4 or 5.
				return(int) ((Math.random() * (max - (min-1))) + min);
				
			case 15:
				return operand2 - operand1;
			case 16:
				return (operand2) / operand1;
			case 17:
				return operand2 % operand1;
			case 18:
				return (operand2 * 100) / operand1;
			case 19:
				return Math.abs((operand2 / operand1));
			case 20:
				return Math.abs(operand2 % operand1);
			case 21:
				return Math.abs((operand2 * 100) / operand1);
			default:
				return 0;
		}
	}
	
	public static void writeIntArray(int[] intArray, DataOutputStream stream) throws Exception
	{
		if(intArray == null)
			stream.writeInt(-1);
		else
		{
			final int size = intArray.length;
			stream.writeInt(size);
			for(int i = 0; i < size; i++)
			{
				stream.writeInt(intArray[i]);
			}
		}
	}
	
	/**
	 * A zero bound returns 0 early, which keeps the modulo from dividing by zero.
	 */
	public static final int nextBounded(final int bound)
	{
		if(bound == 0)
			return 0;
		
		return(Math.abs(random.nextInt()) % bound);
	}
	
	public static short[] readShortArray(DataInputStream stream) throws Exception
	{
		final int size = stream.readInt();
		if(size == -1)
			return null;
		
		final short[] shortArray = new short[size];
		for(int i = 0; i < size; i++)
		{
			shortArray[i] = stream.readShort();
		}
		return shortArray;
	}
	
	/**
	 * Same operator codes as calculateInt, but division by zero yields Infinity or NaN instead of
	 * throwing.
	 */
	public static double calculateDouble(double operand1, int operator, double operand2)
	{
		switch(operator)
		{
			case 0:
				return operand1 + operand2;
			case 1:
				return operand1 - operand2;
			case 2:
				return operand1 * operand2;
			case 3:
				return operand1 / operand2;
			case 4:
				return operand1 % operand2;
			case 5:
				return (operand1 * operand2) / 100.0;
			case 6:
				return (operand1 * 100) / operand2;
				
			case 7:
				return Math.abs(operand1 + operand2);
			case 8:
				return Math.abs(operand1 - operand2);
			case 9:
				return Math.abs(operand1 * operand2);
			case 10:
				return Math.abs(operand1 / operand2);
			case 11:
				return Math.abs(operand1 % operand2);
			case 12:
				return Math.abs((operand1 * operand2) / 100.0);
			case 13:
				return Math.abs((operand1 * 100) / operand2);
			case 14:
				final double min = Math.min(operand1, operand2);
				final double max = Math.max(operand1, operand2);
				return ((Math.random() * (max - (min-1))) + min);
				
			case 15:
				return operand2 - operand1;
			case 16:
				return (operand2) / operand1;
			case 17:
				return operand2 % operand1;
			case 18:
				return (operand2 * 100) / operand1;
			case 19:
				return Math.abs((operand2 / operand1));
			case 20:
				return Math.abs(operand2 % operand1);
			case 21:
				return Math.abs((operand2 * 100) / operand1);
			default:
				return 0.0d;
		}
	}
	
	/**
	 * Walks up from the runtime class, so private and inherited declarations are found; the loop
	 * stops before Object, and null is returned if no class in the chain declares the name and
	 * types.
	 */
	public static Method findMethod(Object target, String callback, Class<?>... parameterTypes)
	{
		Method method = null;
		Class<?> class_ = target.getClass();
		while(class_ != Object.class)
		{
			try
			{
				method = class_.getDeclaredMethod(callback, parameterTypes);
				break;
			}
			catch(Exception e)
			{
				class_ = class_.getSuperclass();
			}
		}
		return method;
	}
	
	/**
	 * Chance of level in rate: level 3, rate 10 draws 0 to 9 and succeeds on 0, 1 or 2; level at
	 * or above rate always succeeds, so rate never reaches the modulo when it is 0 or negative.
	 */
	public static final boolean roll(int level, int rate)
	{
		if(level <= 0)
			return false;
		if(level >= rate)
			return true;
		int roll = (Math.abs(random.nextInt()) % rate);
		return(roll < level);
	}

	public static final int fixedAtan2(int y, int x)
	{
		if(y == 0 && x == 0)
			return 0;
		int n = y >= 0 ? y : -y;
		int offs = x >= 0 ? x : -x;
		if(n >= offs)
			offs = logLookup((offs << 12) / n);
		else
			offs = 64 - logLookup((n << 12) / offs);

		if(y >= 0)
		{
			if(x < 0)
				offs = 256 - offs;
		}
		else
		{
			if(x >= 0)
				offs = 128 - offs;
			else
				offs += 128;
		}
		return offs;
	}
	
	public static final int fixedCos(int r, int theta)
	{
		//Fold the angle into the range 0 to 64 covered by the table
		int index = theta;
		if(index >= 128)
			index = 256 - index;
		
		if(index > 64)
			index = 128 - index;
		
		r = (r * cosTable[index]) >> 12;
		return (theta > 64 && theta < 192) ? -r : r;
	}

	private static final int logLookup(int m)
	{
		int low = 0;
		int high = 32;
		int mid = 16;
		int step = 16;
		while(step > 0)
		{
			step >>= 1;
			if(logTable[mid] > m)
			{
				high = mid;
				mid -= step;
			}
			else
			{
				low = mid;
				mid += step;
			}
		}
		if(logTable[high] - m < m - logTable[low])
			return high;
		else
			return low;
	}
	
	public static short toShort(int x)
	{
		return (short)(x & 65535);
	}
	
	/**
	 * value2 selects the comparison of value1 against mode: 0 is greater, 1 greater or equal, 2
	 * equal, 3 less or equal, 4 less, 5 not equal; other codes give false.
	 */
	public static boolean compareInt(int value1, int value2, int mode) {
		boolean res = false;
		switch (value2) {
			case 0:
				if(value1 > mode)
					res = true;
				break;
			case 1:
				if(value1 >= mode)
					res = true;
				break;
			case 2:
				if(value1 == mode)
					res = true;
				break;
			case 3:
				if(value1 <= mode)
					res = true;
				break;
				case 4:
				if(value1 < mode)
					res = true;
				break;
			case 5:
				if(value1 != mode)
					res = true;
				break;
		}
		return res;
	}

	public static short highShort(int x)
	{
		return (short)((x >> 16) & 65535);
	}
	
	/**
	 * Edges are half-open, so rectangles that only touch along a side do not intersect.
	 */
	public static boolean rectanglesIntersect(int x, int y, int width, int height, int x2, int y2, int width2, int height2)
	{
		return(x2 < x+width && x < x2+width2 && y2 < y+height && y < y2+height2);
	}
	
	/**
	 * Left and top edges are inside, right and bottom edges outside.
	 */
	public static boolean containsPoint(int x, int y, int x1, int y1, int width, int height)
	{
		return(x1 <= x && x < x1+width && y1 <= y && y < y1+height);
	}
	
	/**
	 * Masking the low int stops sign extension: without it, a lowBits of -1 would fill the upper
	 * 32 bits; packLong(1, 2) gives 0x0000000200000001.
	 */
	public static long packLong(int lowBits, int highBits)
	{
		long highBitsL = (long)highBits;
		return((highBitsL << 32) & 0xFFFFFFFF00000000L) | ((long)lowBits) & 0x00000000FFFFFFFFL;
	}
	
	/**
	 * packShorts(1, 2) gives 0x00020001; highShort recovers 2 and toShort recovers 1.
	 */
	public static int packShorts(short lowBits, short highBits)
	{
		return(((int)lowBits) & 0x0000FFFF) | (((int)highBits << 16) & 0xFFFF0000);
	}
	
	/**
	 * Inverse of the low half of packLong; highInt recovers the other half.
	 */
	public static int lowInt(long encoded)
	{
		return(int)(encoded & 0x00000000FFFFFFFFL);
	}
	
	public static boolean compareDouble(double value1, int value2, double mode)
	{
		boolean res = false;
		switch (value2) {
			case 0:
				if(value1 > mode)
					res = true;
				break;
			case 1:
				if(value1 >= mode)
					res = true;
				break;
			case 2:
				if(value1 == mode)
					res = true;
				break;
			case 3:
				if(value1 <= mode)
					res = true;
				break;
				case 4:
				if(value1 < mode)
					res = true;
				break;
			case 5:
				if(value1 != mode)
					res = true;
				break;
		}
		return res;
	}

	public static int highInt(long encoded)
	{
		return(int)((encoded & 0xFFFFFFFF00000000L) >> 32);
	}
	
	/**
	 * Estimates Euclidean length as dx + dy minus about 5/8 of the smaller leg: dx 30, dy 40 gives
	 * 70 - 15 - 7 + 3 = 51 against a true 50.
	 */
	public static final int approximateDistance(int dx, int dy)
	{
		if(dx < 0) dx = -dx;
		if(dy < 0) dy = -dy;
		return (dx+dy) - ((dx < dy ? dx : dy) >> 1) - ((dx < dy ? dx : dy) >> 2) + ((dx < dy ? dx : dy) >> 3);
	}
}
