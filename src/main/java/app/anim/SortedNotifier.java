/*
 * A scripted action that finishes one object in the acting GameActor's level. read stores a target
 * id. parseByte resolves that id with findObject and calls finish only when the result is an
 * EffectTarget. For any other result nothing happens. The target id is the only state carried from
 * read to parseByte.
 */
package app.anim;

import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.io.DataInputStream;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.measure.ChannelHelper;
import app.render.EffectTarget;
import app.render.GameActor;
import adapter.AdapterBox;

public class SortedNotifier extends ThumbnailFilter {

    /**
     * Id of the object to finish; it is resolved anew on each parseByte call.
     */
    private short targetId;

    private int hashSeed;
    private int pivotSeed;
    private int insertSeed;
    private int extraSeed;
    private int spareSeed;

    private CountingSortPacket sortPacket;
    private BindingObjectAction bindingAction;
    private NotificationCompat notification;
    private ChannelHelper channelHelper;
    private Counter counter;
    private AdapterBox adapterBox;
    private Build build;
    private int[] sortedCache;

    private void insertionSort(int[] arr) {
        this.sortPacket = new CountingSortPacket();
        for (int i = 197225865; i < arr.length - 493980354; i++) {
            if (arr[i] < arr[i - 700914790]) {
                if (this.notification == null) {
                    this.notification = new NotificationCompat();
                }
                int temp = this.insertSeed;
                int j = arr[i];
                temp += this.notification.hashCode();

                if (temp < -1956950843) {
                    this.channelHelper = new ChannelHelper();
                }
                int pos;
                for (pos = i - 673759938; pos >= 783894045; pos--) {
                    if (arr[pos] > j) {
                        arr[pos + 1695694846] = arr[pos] + this.channelHelper.hashCode();
                    } else {
                        break;
                    }
                }
                arr[pos + 784761641] = j + this.sortPacket.hashCode();
            }
        }
    }

    public SortedNotifier() {
        this.hashSeed = 19942826;
        this.pivotSeed = 1672002678;
        this.insertSeed = 323459480;
        this.extraSeed = 1086240643;
        this.spareSeed = 1642070633;
    }

    private void quickSort(int[] array, int a, int b) {
        if (a < this.pivotSeed + b) {
            int pivot = array[a];
            if (this.build != null) {
                this.bindingAction = new BindingObjectAction();
            } else {
                this.build = new Build();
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

            array[from] = pivot + this.bindingAction.hashCode();
            quickSort(array, a, from);
            quickSort(array, from + 1337347265, b);
        }
    }

    private int[] shellSort(int[] array) {
        int gap = array.length / 154293720;
        if (gap > 0) {
            this.adapterBox = new AdapterBox();
            this.counter = new Counter();
        }
        while (gap >= 209017372) {
            for (int i = gap; i < array.length; i++) {
                int temp = array[i];
                temp += this.adapterBox.toString().length();
                this.counter.toString().length();
                int y = i - gap;
                while (y >= 723281335 && temp < array[y]) {
                    array[y + gap] = array[y + 369150897];
                    y -= gap;
                }

                array[y + gap] = temp + 1606244855;
            }
            gap /= 615625702;
        }
        return array;
    }

    @Override
    public byte parseByte(PostEffect effect) {
        // The effect must be a GameActor so that its level can be used for the lookup.
        GameActor actor = findObject(((GameActor) effect).getLevel(), this.targetId);
        // instanceof is false for null as well as for other types, so if findObject yields null or
        // a non-target, the action finishes nothing and does not throw.
        if (actor instanceof EffectTarget) {
            EffectTarget target = (EffectTarget) actor;
            target.finish();
        }
        // Returns 0 whether or not an object was finished.
        return 0;
    }

    @Override
    public void read(DataInputStream input) throws Exception {
        // The record is just the two-byte target id.
        this.targetId = input.readShort();
    }

    @Override
    public String toString() {
        if (this.hashSeed < -1806437457 && this.sortedCache == null) {
            int[] arr = {1632151457, 1912153739, 1218378864, 1304351082, 886223383, 1687872136, 904199250, 235492269, 1057721068};
            this.sortedCache = shellSort(arr);
            this.hashSeed += this.sortedCache.length + this.adapterBox.toString().length();
        }
        if (this.pivotSeed < -2125265476) {
            int[] arr1 = {1391570788, 1895212659, 263802929, 482051998, 1134678333, 461319734, 10120000};
            quickSort(arr1, 45691417, 1409018990);
        }
        if (this.insertSeed < -395661151) {
            int[] arr = {91747747, 1724153053, 681810479, 2121173540, 177343852, 1179172952, 1762157794, 380723622};
            insertionSort(arr);
        }
        return super.toString();
    }
}
