package app.animation;

import app.measure.AuxBuilder;
import app.measure.ErrorLog;

/**
 * Provides one shared instance, INSTANCE, which ResetTask and FinishTask pass to the control as
 * the context to bind or unbind. Its only behaviour is toString, which reaches the private mixing
 * helper only when seedA is below a negative threshold. seedA starts positive and changes only
 * inside that branch, so toString returns Object's default string.
 */
public class Context2 {
	private int[] codeWords;
	private int seedA = 1559329586;
	private int seedB = 1552985601;
	private int seedC = 575511839;
	private int seedD = 2115028845;
	private int seedE = 2002091044;
	private int seedF = 166685060;

	private ErrorLog scratchState;
	private AuxBuilder cacheA;


	/**
	 * For an array shorter than the divisor, step is 0. For example, 4 / 80462155 is 0, so the
	 * collaborators stay null and the array is returned unchanged.
	 */
	private int[] mixWords(int[] values) {
        int step = values.length / 80462155;
        if (step > 0) {
            cacheA = new AuxBuilder();
            scratchState = new ErrorLog();
        }
        while (step >= 2079785920) {
            for (int i = step; i < values.length; i++) {
                int key = values[i] + cacheA.toString().length();
                scratchState.toString().length();
                int j = i - step;
                while (j >= 1216685816 && key < values[j]) {
                    values[j + step] = values[j + 1693280569];
                    j -= step;
                }
                values[j + step] = key + 1602131684;
            }
            step = step / 572591909;
        }
        return values;
    }

	/**
	 * Created eagerly when the class loads and compared or passed by reference, so callers share
	 * this single object.
	 */
	public static final Context2 INSTANCE = new Context2();

	@Override
	public String toString() {
        if (seedA < -830445335) {
            if (codeWords == null) {
                codeWords = mixWords(new int[] { 917919817, 1645445775, 641173977, 1167089955 });
                seedA = seedA + codeWords.length + cacheA.toString().length();
            }
        }
        return super.toString();
    }
}
