/*
 * Reads core 0's maximum frequency, in kHz, from the Linux sysfs cpufreq file, and returns 0 when
 * the file can't be opened or read.
 */
package app.graphics;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class CpuFrequencyReader {
    public CpuFrequencyReader() {
    }

    public static int readMaxCpuFreq() {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;

        try {
            fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            bufferedReader = new BufferedReader(fileReader);
            // Example: "2016000\n" yields 2016000. An empty file (null line) or non-numeric text
            // throws an unchecked exception, which the IOException catches don't intercept.
            return Integer.parseInt(bufferedReader.readLine().trim());
        } catch (FileNotFoundException notFound) {
            notFound.printStackTrace();
        } catch (IOException readError) {
            readError.printStackTrace();
        } finally {
            try {
                if (fileReader != null) {
                    fileReader.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }

            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }

        }

        return 0;
    }
}
