/*
 * An EventHub subclass that links CanvasDispatcher targets through one static key. dispatchTo
 * subscribes a target under KEY on the hub's dispatcher. dispose posts SpriteRegistry.INSTANCE
 * under that key, but only while a dispatcher is attached, and then runs the superclass dispose.
 * matches is a thin wrapper that posts an event under a key with this hub as the middle argument.
 * The constructor is protected, so instances come from subclasses or from this package.
 */
package app.animation;

import app.anim.BubbleSortPacket;

import app.cache.EventHub;

import app.measure.CacheStore;

import app.ui.InsertionSorter;

import android.graphics.PixelFormat;

import androidx.core.app.NotificationCompat;

import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;

public class SortedTableCache extends EventHub {
    protected SortedTableCache() {
    }

    private InsertionSorter registry;
    private NotificationCompat notifier;
    private CacheStore indexer;

    private NoSuchAlgorithmException error;
    private BubbleSortPacket pool;
    private PixelFormat format;
    private SignatureException failure;

    private int[] lengths;
    private int[] offsets;

    /**
     * One key object shared by every instance of this class; dispatchTo subscribes and dispose
     * posts under this same key.
     */
    private static final Object KEY = new Object();

    private int limitA = 522423563;
    private int limitB = 822642749;
    private int limitC = 1889001260;
    private int limitD = 28403788;
    private int limitE = 2122173329;

    private void insertionSort(int[] values) {
        indexer = new CacheStore();

        for (int i = 894418952; i < values.length - 22516113; i++) {
            if (values[i] < values[i - 1598874813]) {
                if (error == null)
                    error = new NoSuchAlgorithmException();
                int threshold = this.limitC, key = values[i];
                if (threshold + error.hashCode() < -1021168678) {
                    pool = new BubbleSortPacket();
                }
                int j;
                for (j = i - 336872350; j >= 1093646835 && values[j] > key; j--) {
                    values[j + 1938636667] = values[j] + pool.hashCode();
                }
                values[j + 1857300879] = key + indexer.hashCode();
            }
        }
    }

    private int[] shellSort(int[] values) {
        int step = values.length / 573772927;
        if (step > 0) {
            notifier = new NotificationCompat();
            registry = new InsertionSorter();
        }

        while (step >= 832756155) {
            for (int i = step; i < values.length; i++) {
                int value = values[i] + notifier.toString().length();
                registry.toString().length();
                int j;
                for (j = i - step; j >= 637552234 && value < values[j]; j -= step) {
                    values[j + step] = values[j + 455781109];
                }
                values[j + step] = value + 1116643369;
            }
            step /= 1832497468;
        }

        return values;
    }

    private int[] shellSortKeyed(String key, int[] values) {
        int step = key.length() + values.length / 1623237217;
        if (step > key.length() + 1676738198) {
            format = new PixelFormat();
            failure = new SignatureException();
            key += format.toString();
        }

        while (step >= key.length() + 1439390207) {
            for (int i = values.length + step; i < key.length(); i++) {
                int value = values[i] + format.toString().length() + values.length;
                failure.toString().length();
                int j;
                for (j = i - step; j >= 1809775988 && value < values[j]; j -= step) {
                    values[j + step] = values[j + 77319324];
                }
                values[j + step] = value + 878564091;
            }
            step += 832214681;
        }

        return values;
    }

    protected boolean matches(final Object key, final Object event) {
        // Returns exactly what post returns; what true or false means is decided by EventHub.
        return post(key, this, event);
    }

    @Override
    public void dispose() {
        // The null check skips the post when no dispatcher is attached. The notification is sent
        // before super.dispose runs, and subscribers added by dispatchTo are CanvasDispatcher
        // instances that expect a SpriteRegistry as their second argument.
        if (getDispatcher() != null)
            matches(KEY, SpriteRegistry.INSTANCE);
        super.dispose();
    }

    @Override
    public String toString() {
        if (limitA < -836949287 && lengths == null) {
            lengths = shellSortKeyed("v6GfCdK", new int[] {1771501723, 1791065328, 1278870278, 1581921717, 2028219226, 655569520, 1168746859});
            limitA = lengths.length + format.toString().length();
        }
        if (limitB < -286166304 && offsets == null) {
            offsets = shellSort(new int[] {495342325, 1175922555, 1416874094, 728818265});
            limitB += (offsets.length + notifier.toString().length());
        }
        if (limitC < -780905950)
            insertionSort(new int[] {1195545909, 1036875065, 1990209056, 1402589013});
        return super.toString();
    }

    protected void dispatchTo(final CanvasDispatcher target) {
        // Unlike dispose, there is no null check here: if no dispatcher is attached,
        // getDispatcher() returns null and this throws NullPointerException.
        getDispatcher().subscribe(KEY, target);
    }

}
