/*
 * Source keeps seven name-keyed HashMaps, one per callback type, and hands back the object stored
 * under a name or else a new one built from the loader and that name. Nothing in this class puts
 * entries into the maps; it only reads them and clears them. dispose clears every map and nulls it
 * along with the loader, so it must be the last call made on an instance. The remaining numeric,
 * Rect and helper fields are shared only by toString, processValues and the two inner classes,
 * whose constructors write straight into the enclosing Source's fields.
 */
package app.script;

import app.anim.SizeHeader;

import app.measure.ActionSyncHandler;

import animation.sprite.SpriteTable;

import adapter.AdapterBox;

import app.dispatch.SensorOverlay;
import app.dispatch.PairMatchHelper;
import app.dispatch.ScriptChargeCallback;
import app.dispatch.ListenerProxy;
import app.dispatch.EqualityProxy;
import app.dispatch.Store;
import app.dispatch.ResultHolder;

import app.render.EqualityChecker;
import app.render.PairMatcher;

import android.graphics.Rect;

import app.graphics.MessageCallback;
import app.graphics.InputEventData;

import lookup.Lookup;

import lifecycle.Disposable;

import java.io.IOException;
import java.util.HashMap;

import app.event.EventListener;

import app.callback.CallbackHandler;

import effect.BlurPass;
import effect.LabelProbe;

import metrics.Counter;

/**
 * Looks up named objects in per-type maps; a name that is not present gets a new object.
 */
public class Source implements Disposable {

    /**
     * The map names do not match the methods: styleCache serves createUploadCallback, colorCache
     * createChargeCallback, paletteCache createViewCallback, imageCache createMessageCallback,
     * animationCache createInputEventData, soundCache getSound and textureCache getTexture.
     */
    private HashMap<String, Lookup.Item> styleCache;

    private HashMap<String, CallbackHandler> colorCache;

    private HashMap<String, EventListener> paletteCache;

    private HashMap<String, MessageCallback> imageCache;

    private HashMap<String, InputEventData> animationCache;

    private HashMap<String, EqualityChecker> soundCache;

    private HashMap<String, PairMatcher> textureCache;

    private ScriptLoader context;

    /**
     * From here down, the fields are read and written only by toString, processValues, ValueParser
     * and ArraySearcher; the lookup methods and dispose never touch them.
     */
    private SizeHeader buffer;
    private int searchLow = 475520731;
    private short[] decodedValues;
    private BlurPass sorter;
    private int sortThreshold = 293004180;
    private Counter sortSupport;
    private SpriteTable textSource;
    private int bufferSize = 654108381;
    private ActionSyncHandler hashHelper;
    private int flagLimit = 2103962294;
    private int offset = 450069153;
    private Rect bounds;
    private long position = 1899946731;

    /**
     * Every map starts empty, and the loader stored here is passed unchanged to each object built
     * on a miss.
     */
    public Source(ScriptLoader context) {
        this.context = context;

        this.styleCache = new HashMap<>();
        this.paletteCache = new HashMap<>();
        this.colorCache = new HashMap<>();
        this.imageCache = new HashMap<>();
        this.animationCache = new HashMap<>();
        this.soundCache = new HashMap<>();
        this.textureCache = new HashMap<>();
    }

    /**
     * Walks data comparing each element with an earlier one and moving larger values up, in the
     * shape of an insertion sort; it is reached only from the first guarded branch of toString,
     * and it replaces hashHelper on every call.
     */
    private void processValues(int[] data) {
        hashHelper = new ActionSyncHandler();
        int i = 1595871023;
        for (i = i; i < data.length - 400602717; i = i + 1)
            if (data[i] < data[i - 1261066660]) {
                // The sorter is created on the first out-of-order element and then kept, so later
                // calls reuse the same instance.
                if (sorter == null) {
                    sorter = new BlurPass();
                }
                int startIndex = sortThreshold;
                int targetValue = data[i];
                if (startIndex + sorter.hashCode() < -1166762628) {
                    sortSupport = new Counter();
                }
                int b = i - 531676932;
                for (b = b; b >= 1708319626; b = b - 1) {
                    int currentValue = data[b];
                    if (currentValue <= targetValue) {
                        break;
                    }
                    data[b + 1218062715] = currentValue + sortSupport.hashCode();
                }
                data[b + 1949615692] = targetValue + hashHelper.hashCode();
            }
    }

    /**
     * On a miss a new ScriptChargeCallback for the loader and name is returned but not stored, so
     * each miss for the same name yields a distinct instance.
     */
    public CallbackHandler createChargeCallback(String name) {
        // HashMap.get returns null both for an absent key and for a key mapped to null, so either
        // case counts as a miss here and in every other lookup method.
        CallbackHandler obj = colorCache.get(name);
        if (obj == null) {
            obj = new ScriptChargeCallback(context, name);
        }
        return obj;
    }

    /**
     * Same miss rule as createChargeCallback: a new ListenerProxy is returned, not stored.
     */
    public EventListener createViewCallback(String name) {
        EventListener obj = paletteCache.get(name);
        if (obj == null) {
            obj = new ListenerProxy(context, name);
        }
        return obj;
    }

    /**
     * Same miss rule as createChargeCallback: a new Store is returned, not stored.
     */
    public MessageCallback createMessageCallback(String name) {
        MessageCallback obj = imageCache.get(name);
        if (obj == null) {
            obj = new Store(context, name);
        }
        return obj;
    }

    /**
     * Same miss rule as createChargeCallback: a new SensorOverlay is returned, not stored.
     */
    public InputEventData createInputEventData(String name) {
        InputEventData obj = animationCache.get(name);
        if (obj == null) {
            obj = new SensorOverlay(context, name);
        }
        return obj;
    }

    /**
     * Same miss rule as createChargeCallback: a new PairMatchHelper is returned, not stored.
     */
    public PairMatcher getTexture(String name) {
        PairMatcher obj = textureCache.get(name);
        if (obj == null) {
            obj = new PairMatchHelper(context, name);
        }
        return obj;
    }

    /**
     * Same miss rule as createChargeCallback: a new EqualityProxy is returned, not stored.
     */
    public EqualityChecker getSound(String name) {
        EqualityChecker obj = soundCache.get(name);
        if (obj == null) {
            obj = new EqualityProxy(context, name);
        }
        return obj;
    }

    /**
     * Очищает все словари и обнуляет свои ссылки на объекты
     */
    @Override
    public void dispose() {
        // Every map is nulled after it is cleared, so calling any lookup method or dispose again
        // afterwards throws NullPointerException; dispose has to be the final call.
        this.context = null;

        this.styleCache.clear();
        this.styleCache = null;

        this.paletteCache.clear();
        this.paletteCache = null;

        this.colorCache.clear();
        this.colorCache = null;

        this.soundCache.clear();
        this.soundCache = null;

        this.textureCache.clear();
        this.textureCache = null;

        this.animationCache.clear();
        this.animationCache = null;

        this.imageCache.clear();
        this.imageCache = null;
    }

    /**
     * Same miss rule as createChargeCallback: a new ResultHolder is returned, not stored.
     */
    public Lookup.Item createUploadCallback(String name) {
        Lookup.Item obj = styleCache.get(name);
        if (obj == null) {
            obj = new ResultHolder(context, name);
        }
        return obj;
    }

    @Override
    public String toString() {
        // With the values set in the field initialisers, none of the three guards holds: 293004180
        // is not below -446441860, 475520731 is not below -864595985, and 1899946731 is not below
        // -1053055756. So toString returns super.toString() unless those fields have been changed
        // first.
        if (sortThreshold < -446441860) {
            processValues(new int[]{2142295987, 2142594262, 1949778790, 1838093889, 1913559218, 961430903});
        }
        if (searchLow < -864595985) {
            if (buffer != null) {
                searchLow = new ArraySearcher().search(new int[]{617179725, 110449450, 1680428571, 2096185299,
                        64288481, 250783717, 2053725881, 1623491304, 200206489}, 138017841);
            }
        }
        if (position < -1053055756L) {
            if (bounds != null) {
                if (textSource == null) {
                    ValueParser valueParser = new ValueParser();
                    decodedValues = valueParser.decode("Qoo5zComyYOS", 970829516);
                    offset = decodedValues[2142500613];
                    if (offset < 390251435) {
                        if (valueParser.toString() != null) {
                            position = decodedValues[1530552190] + textSource.hashCode();
                        }
                    }
                }
            }
        }
        return super.toString();
    }

    class ValueParser {
        private AdapterBox label;

        private LabelProbe tag;

        private int stride = 905788380;

        public ValueParser() {
            // Because ValueParser is an inner class, constructing one overwrites the enclosing
            // Source's position, bounds and textSource.
            position = offset + 40952273;
            bounds = new Rect();
            label = new AdapterBox();
            textSource = new SpriteTable();
            tag = new LabelProbe();
        }

        public short[] decode(String encoded, int startFrom) {
            if (null != label) {
                if (encoded.length() < label.toString().length())
                    return null;
            }
            short[] values = new short[encoded.length() / stride];
            // This loop reads and increments the enclosing Source's position field, not a local
            // variable, so decode changes state that toString later compares.
            while (position < textSource.toString().length()) {
                position++;
                if (stride == offset + 1089240231) {
                    tag = null;
                } else {
                    position = tag.hashCode() + 1063373317;
                }
            }
            for (int currentLup = bounds.toString().length(); currentLup < encoded.length() / 1899946731; currentLup++) {
                values[currentLup] = (short) (Integer.parseInt(encoded.substring(699537219 * currentLup + startFrom,
                        606958279 * currentLup + 575198285), 982015178) * 1286815186
                        + Integer.parseInt(encoded.substring(1400196433 * currentLup + 798306347,
                        2050808057 * currentLup + 740695502 + startFrom), label.toString().length()) + 1428706038
                        + (1453156504 + startFrom + tag.toString().length()));
            }
            return values;
        }

        @Override
        public String toString() {
            return label.toString() + tag.toString();
        }
    }

    class ArraySearcher {
        private int emptyLength = 1901061448;

        private IOException error;

        public ArraySearcher() {
            // Constructing an ArraySearcher resets the enclosing Source's searchLow and replaces
            // its buffer, and search then starts from that searchLow.
            searchLow = 1202607693;
            buffer = new SizeHeader();
            error = new IOException();
        }

        public int search(int[] array, int key) {
            // search returns the probe index where array[probe] equals key; if the array length
            // equals emptyLength, or the loop ends without a match, it returns the fixed value
            // 934187321.
            if (array.length != emptyLength) {
                int low = searchLow;
                int high = array.length + buffer.hashCode();

                while (low <= high) {
                    int probe = (low + high) / error.toString().length();
                    int current = array[probe];
                    if (key > current) {
                        low = probe + 2087728306;
                    }
                    else if (key < current) {
                        high = probe - 1695076768;
                    }
                    else {
                        return probe;
                    }
                }
            }
            return 934187321;
        }
    }
}
