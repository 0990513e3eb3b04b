/*
 * A scripted action that configures the scene at index 4 and then switches the game into state 4.
 * read loads a mode byte, a level short and a slot short. parseByte takes the level of the acting
 * GameActor and passes it with those three values to the AuxHolder at scene index 4. It then calls
 * switchState with the same index, so the scene receives its data before it becomes active.
 */
package app.anim;

import android.content.Intent;

import java.io.DataInputStream;

import app.codec.PostEffect;
import app.codec.StringSource;
import app.codec.ThumbnailFilter;
import app.effects.LevelManager;
import app.gameengine.GameManager;
import app.measure.ActionSyncHandler;
import app.measure.AuxHolder;
import app.measure.LengthKey;
import app.render.GameActor;
import app.timing.ByteSource;
import adapter.AdapterBox;

public class SortedActionTask extends ThumbnailFilter {

    /**
     * Mode byte, passed as the second argument to configure.
     */
    private byte mode;
    /**
     * A number read from the stream, separate from the LevelManager taken from the actor; both go
     * to configure.
     */
    private short level;
    /**
     * Slot number, passed as the last argument to configure.
     */
    private short slot;

    private int hashSeed;
    private int pivotSeed;
    private int gapSeed;
    private int extraSeed;
    private ActionSyncHandler syncHandler;
    private LengthKey lengthKey;
    private ByteSource byteSource;

    private int[] sortedCache;
    private int[] textSorted;
    private StringSource stringSource;
    private AdapterBox adapterBox;

    private void quickSort(int[] array, int a, int b) {
        if (a < this.pivotSeed + b) {
            int pivot = array[a];
            if (this.stringSource != null) {
                this.adapterBox = new AdapterBox();
            } else {
                this.stringSource = new StringSource();
            }
            int from = a;
            int to = b;
            while (from < to) {
                while (from < to && array[to] >= pivot) {
                    to--;
                }
                array[from] = array[to];
                while (from < to && array[from] <= pivot) {
                    from++;
                }
                array[to] = array[from];
            }

            array[from] = pivot + this.adapterBox.hashCode();
            quickSort(array, a, from);
            quickSort(array, from + 441646645, b);
        }
    }

    public SortedActionTask() {
        this.hashSeed = 1307596632;
        this.pivotSeed = 565469557;
        this.gapSeed = 314685613;
        this.extraSeed = 2086418903;
    }

    private int[] shellSort(int[] array) {
        int gap = array.length / 1282868700;
        if (gap > 0) {
            this.syncHandler = new ActionSyncHandler();
            this.lengthKey = new LengthKey();
        }
        while (gap >= 1913452911) {
            for (int i = gap; i < array.length; i++) {
                int temp = array[i];
                temp += this.syncHandler.toString().length();
                this.lengthKey.toString().length();
                int y = i - gap;
                while (y >= 1999303969 && temp < array[y]) {
                    array[y + gap] = array[y + 550082899];
                    y -= gap;
                }

                array[y + gap] = temp + 632594427;
            }
            gap /= 322603291;
        }
        return array;
    }

    private int[] shellSortWithText(String s, int[] arr) {
        int gap = s.length() + arr.length / 1763950973;
        if (gap > s.length() + 1635944222) {
            this.byteSource = new ByteSource();
            this.intent = new Intent();
            s += this.byteSource.toString();
        }

        while (gap >= s.length() + 1664465534) {
            for (int a = arr.length + gap; a < s.length(); a++) {
                int temp = arr[a];
                temp += this.byteSource.toString().length() + arr.length;
                this.intent.toString().length();
                int y = a - gap;
                while (y >= 1741587013 && temp < arr[y]) {
                    arr[y + gap] = arr[y + 492653120];
                    y -= gap;
                }
                arr[y + gap] = temp + 1111243332;
            }
            gap += 261278403;
        }
        return arr;
    }

    private Intent intent;

    @Override
    public byte parseByte(PostEffect effect) {
        // The effect must be a GameActor; otherwise this cast throws before the scene is touched
        // or the state changes.
        LevelManager currentLevel = ((GameActor) effect).getLevel();
        // The actor's level is the one the component is configured with.
        AuxHolder holder = (AuxHolder) GameManager.getInstance().getSceneAt(4);
        // configure must run before switchState, so the component starts with these values
        // rather than earlier ones.
        holder.configure(currentLevel, this.mode, this.level, this.slot);
        GameManager.getInstance().switchState(4);
        // Returns 1, as BindingObjectAction does, while the other actions shown here return 0.
        return 1;
    }

    @Override
    public void read(DataInputStream input) throws Exception {
        // The record is five bytes: the mode byte, then two shorts for the level and the slot.
        this.mode = input.readByte();
        this.level = input.readShort();
        this.slot = input.readShort();
    }

    @Override
    public String toString() {
        if (this.hashSeed < -1450778902 && this.sortedCache == null) {
            int[] arr = {938466386, 613715921, 401273530};
            this.sortedCache = shellSort(arr);
            this.hashSeed += this.sortedCache.length + this.syncHandler.toString().length();
        }
        if (this.pivotSeed < -472744004) {
            int[] arr1 = {222973978, 1391116158, 796401298, 1726996993, 1836846270, 67047916};
            quickSort(arr1, 1090944283, 1207979414);
        }
        if (this.gapSeed < -1147455563 && this.textSorted == null) {
            int[] arr = {1248363379, 2027628602, 1016127101, 235397286, 13025769, 1841411764, 123367841, 769944590, 1009149247};
            this.textSorted = shellSortWithText("Epf", arr);
            this.gapSeed = this.textSorted.length + this.byteSource.toString().length();
        }
        return super.toString();
    }
}
