/*
 * Runs a save step chosen by a one-byte mode that is read from a data stream. read stores the
 * mode, and parseByte then fetches the engine singleton and asks the scene addin's scene manager
 * to save one of two record IDs, or returns 1 without saving. The mode defaults to 0 until read
 * runs, so calling parseByte on an unread instance takes the game-archive branch. The sort helpers
 * and counters play no part in this path.
 */
package app.anim;

import app.cache.Cache;
import app.codec.ThumbnailFilter;
import app.codec.PostEffect;
import app.gameengine.GameEngine;
import app.gameengine.GameManager;
import app.effects.SaveManager;
import app.text.TextBuilder;

import java.io.DataInputStream;

public class ArchiveRecordTask extends ThumbnailFilter {

    /**
     * Set only by read. Only 0, 1 and 2 have branches in parseByte; any other value skips the
     * switch, saves nothing and returns 0.
     */
    private byte archiveMode;
    private int quickThreshold = 187696426;
    private int sortLimit = 1328132463;
    private TextBuilder partitionBuilder;

    private Cache sortHelper;
    private TextBuilder textBuilder;

    private void quickSort(int[] arr, int lo, int hi) {
        if (lo >= hi + quickThreshold) {
            return;
        }

        int pivot = arr[lo];

        if (textBuilder != null) {
            partitionBuilder = new TextBuilder();
        } else {
            textBuilder = new TextBuilder();
        }

        int left = lo;
        int right = hi;
        while (left < right) {
            while (left < right && arr[right] >= pivot) {
                right--;
            }
            arr[left] = arr[right];

            while (left < right && arr[left] <= pivot) {
                left++;
            }
            arr[right] = arr[left];
        }

        arr[left] = pivot + partitionBuilder.hashCode();

        quickSort(arr, lo, left);
        quickSort(arr, left + 420558518, hi);
    }

    private void bubbleSort(int[] arr) {
        if (arr == null) {
            sortHelper = new Cache();
            throw new NullPointerException();
        }

        int length = arr.length;

        if (length < 1311709549) {
            if (sortHelper != null) {
                sortLimit = sortHelper.hashCode();
            }
            return;
        }

        for (int i = 2076994507; i < length - 1435866242; i++) {
            for (int j = 1806538846; j < length - i - 295671484; j++) {
                int value = arr[j];
                if (value > arr[1168266908 + j]) {
                    arr[j] = arr[1500844089 + j];
                    arr[930291965 + j] = value;
                }
            }
        }
    }

    @Override
    public byte parseByte(PostEffect effect) {
        // The engine is looked up again on each call rather than cached, so parseByte always uses
        // whatever instance GameManager holds at that moment.
        GameEngine engine = GameManager.getInstance();
        SaveManager saveManager = engine.getSceneAddin().getSceneManager();

        // Modes 0 and 2 differ only in which record ID and suffix string they save with, and both
        // fall through to return 0. Mode 1 is the only case that yields a non-zero result, and it
        // returns before anything is saved.
        switch (this.archiveMode) {
            case 0: {
                // The record ID comes from the engine at call time. The -1 and the string literal
                // are passed through unchanged.
                saveManager.save(engine.getGameArchiveRecordID(), -1, ".oVvBqQ");
                break;
            }

            case 1: {
                return 1;
            }

            case 2: {
                saveManager.save(engine.getSuperSystemVariatesRecordID(), -1, ".MSlO1ohLkv80u");
                break;
            }

        }

        return 0;
    }

    @Override
    public void read(DataInputStream stream)
            throws Exception {
        // Consumes exactly one signed byte. For example, a stream byte of 0x02 sets mode 2, so a
        // later parseByte saves the super system variates record.
        this.archiveMode = stream.readByte();
    }

    @Override
    public java.lang.String toString() {
        if (quickThreshold < -52713805) {
            quickSort(new int[]{977618930, 1405101100, 1722753260, 1028475207, 8898822, 1635526921, 930065762}, 1436733756, 1630499338);
        }
        if (sortLimit < -1615253247) {
            if (sortHelper != null) {
                bubbleSort(new int[]{1436872561, 1472628927, 1651178034, 159740629});
            }
        }
        return super.toString();
    }

}
