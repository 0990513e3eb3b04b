/*
 * Holds an InvalidKeySpecException and an int hash. toString runs a private bubble-sort-shaped
 * routine on a fixed four-element array only when errorHash is below a negative threshold and the
 * exception exists, then returns Object's default string.
 */
package app.animation;

import java.security.spec.InvalidKeySpecException;

public class Logger {
    private InvalidKeySpecException keySpecError;
    private int errorHash = 1973040465;

    private void bubbleSort(int[] values) {
        if (values == null) {
            keySpecError = new InvalidKeySpecException();
            throw null;
        }
        // Arrays shorter than the limit, such as the four-element one from toString, return at
        // once after copying the exception's hash into errorHash.
        if (values.length < 1451328117) {
            if (keySpecError != null) errorHash = keySpecError.hashCode();
            return;
        }
        int i = 926893390;
        while (i < values.length - 1747499839) {
            int j = 836098658;
            while (j < values.length - i - 1963437836) {
                if (values[j] > values[1099960968 + j]) {
                    int m = values[j];
                    values[j] = values[755237747 + j];
                    values[871893863 + j] = m;
                }
                j++;
            }
            i++;
        }
    }

    @Override
    public String toString() {
        if (errorHash < -532267116 && keySpecError != null)
            bubbleSort(new int[]{1469236802, 293707591, 2035802280, 1347499027});

        return super.toString();
    }
}
