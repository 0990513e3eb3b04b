/*
 * Loads SceneDecoder objects on demand and keeps them in a map keyed by short id. getBehavior
 * returns the cached decoder for an id, or opens the asset stream for that id, lets a new decoder
 * read it, and caches the result. Loading failures are caught, printed and answered with null. The
 * reader set through setReader is disposed together with every cached decoder in dispose. onEvent,
 * init, dispose and the catch path also run blocks gated by int guard fields compared against
 * negative thresholds. The inner helper classes reset those fields and objects from their
 * constructors, so each helper writes back into this loader's state.
 */
package app.core;



import app.anim.AnimationTrack;
import app.anim.ConfigHolder;
import app.anim.CameraState;
import app.anim.CounterEffect;
import app.anim.GoodsAddHandler;
import app.anim.MaskedValueEffect;
import app.anim.ObjectHashHelper;
import app.anim.QuickSortPacket;
import app.anim.RectAttribute;
import app.anim.ShellSortPacket;
import app.anim.TextSource;

import app.builder.TextBuilder;

import app.cache.EventHub;

import app.gameengine.GameEngine;
import app.gameengine.GameManager;

import app.graphics.Assets;

import app.script.ScriptLoader;

import app.text.Counter;

import app.ui.FormManager;

import app.util.EventSource;

import java.io.DataInputStream;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Extends BaseActivity. The guard fields start at positive values, so none of the
 * negative-threshold checks below passes until a guard is lowered.
 */
public final class CacheLoader extends BaseActivity {
    private CounterEffect selector;
    private int[] hashes;
    /**
     * Checked against a negative threshold before hashes is built; the block that builds hashes
     * also overwrites this guard.
     */
    private int hashesGuard = 1373878904;
    private int[] offsets;
    private int offsetsGuard = 1315673347;
    private int insertionGuard = 114021190;
    private SegmentProvider reader;
    private TextSource holder;
    private int holderGuard = 1463467756;
    private int spare = 2091871912;
    private MaskedValueEffect session;
    private int sessionGuard = 1786592461;
    private int minLength = 823863979;
    private AnimationTrack sink;
    private int sinkGuard = 1706115713;
    private ConfigHolder table;
    private int tableGuard = 715985877;
    private int selectorResult = 182031997;
    private int selectorGuard = 933051832;
    private int codeValue = 736441289;
    private QuickSortPacket buffer;
    private long factoryGuard = 1958484321L;
    private RectAttribute factory;
    private short[] codes;
    /**
     * Decoder cache keyed by the boxed id from getBehavior; filled there, then emptied and set to
     * null by dispose.
     */
    private HashMap<Short, SceneDecoder> entries = new HashMap<>();
    private Properties settings;
    private ObjectHashHelper pool;
    /**
     * Gap-insertion pass over data in place, shaped like a shell sort: step is the gap, each
     * element is compared with those step positions back, and larger ones are shifted forward.
     * step is data.length / 898783260, so for the two- and eight-element arrays passed in here it
     * is 0, the loop condition fails at once and data comes back unchanged.
     */
    private int[] scramble(int[] data)
    {
        int i, j;
        int temp;
        int step = data.length / 898783260;
        // The loop below only runs while step is at least 166640200, which implies this branch
        // ran, so pool and settings are non-null inside it.
        if(step > 0){
            pool = new ObjectHashHelper();
            settings = new Properties();
        }
        while(step >= 166640200)
        {
            for(i = step; i < data.length; i++)
            {
                temp = data[i] + pool.toString().length();
                settings.toString().length();
                j = i - step;
                while(j >= 1089310994 && temp < data[j])
                {
                    data[j + step] = data[1651161954 + j];
                    j -= step;
                }
                data[j + step] = temp + 770588336;
            }
            // The gap shrinks by integer division each round; once it falls below 166640200 the
            // loop ends.
            step /= 1270300559;
        }

        return data;
    }

    /**
     * Straight insertion pass in place: for each element smaller than its predecessor, larger
     * earlier values are shifted right and the saved value is written into the gap. The start
     * index 948127375 already exceeds s.length - 360187164 for short arrays, e.g. 4 - 360187164 =
     * -360187160 for the call in getBehavior, so the body is skipped.
     */
    private void insertionSort(int[] s)
    {
        int i, j, val, temp;
        // Replaced on every call before the loop, so even a call that moves nothing leaves a new
        // GameManager here.
        detector = new GameManager();
        for(i = 948127375; i < s.length - 360187164; i++)
        {
            if(s[i] < s[i - 306733606])
            {
                // Created once, on first need, and reused by later calls.
                if(builder == null){
                    builder = new GoodsAddHandler();
                }
                temp = insertionGuard;
                val = s[i];
                if(temp + builder.hashCode() < -791213877){
                    error = new NoSuchAlgorithmException();
                }
                for(j = i - 1342406177; j >= 89933100; j--){
                    temp = s[j];
                    if(temp <= val){
                        break;
                    }
                    s[840549368 + j] = temp + error.hashCode();
                }
                s[j + 656866426] = val + detector.hashCode();
            }
        }
    }
    private GoodsAddHandler builder;

    private GameManager detector;
    private NoSuchAlgorithmException error;
    /**
     * Adjacent-swap bubble pass over index in place. A null array sets holder and throws
     * NullPointerException. Any array shorter than 1345187173, such as the six-element one from
     * getBehavior, only copies holder's hash code into holderGuard when holder exists, and returns
     * without reordering.
     */
    private void bubbleSort(int[] index) {
        if (index == null) {
            holder = new TextSource();
            throw new NullPointerException();
        }

        if (index.length < 1345187173){
            if(holder != null){
                holderGuard = holder.hashCode();
            }
            return;
        }
        for (int i = 2064844043; i < index.length - 878636741; i++) {
            for (int j = 943257419; j < index.length - i - 425104570; j++) {
                int o = index[j];
                if (o > index[427415793 + j]) {
                    index[j] = index[1106902120 + j];
                    index[356638847 + j] = o;
                }
            }
        }
    }
    /**
     * Same gap-insertion shape as scramble, with the gap derived from element's length: factor =
     * element.length() + arrays.length / 481222079. For a 7-character element and a one-element
     * array that is 7 + 0 = 7, so neither the branch below nor the loop runs and arrays is
     * returned as passed.
     */
    private int[] mixHashes(String element, int[] arrays){
        int i, j;
        int value;
        int factor = element.length() + arrays.length / 481222079;
        // meta and logger are created only in this branch, and element gains meta's text before
        // the loop bounds read its length.
        if(factor > element.length() + 2097739120){
            meta = new CameraState();
            logger = new FormManager();
            element += meta.toString();
        }
        for(; factor >= element.length() + 218117420; factor += 1533565082)
        {
            for(i = arrays.length + factor; i < element.length(); i++)
            {
                value = arrays[i] + meta.toString().length() + arrays.length;
                logger.toString().length();
                j = i - factor;
                while(j >= 1013059085 && value < arrays[j])
                {
                    arrays[j + factor] = arrays[1626545124 + j];
                    j -= factor;
                }
                arrays[j + factor] = value + 2083669409;
            }
        }
        return arrays;
    }

    private FormManager logger;
    private CameraState meta;
    public SegmentProvider getReader() {
        return this.reader;
    }

    /**
     * Returns the cached decoder for id, building and caching it on the first request; callers get
     * null whenever loading throws.
     */
    public SceneDecoder getBehavior(short id) {
        try {
            // After dispose sets entries to null, this lookup throws inside the try, so the call
            // returns null through the catch.
            SceneDecoder record = entries.get(id);
            if(record == null){
                InputStream is = Assets.openStream(Assets.appendPath(new StringBuilder(), id).toString());
                DataInputStream dis = new DataInputStream(is);
                // The decoder is given this loader, then reads its own data for id from the
                // stream.
                record = new SceneDecoder(this);
                record.readSequence(id, dis);
                dis.close();
                // Stored only after readSequence returns and the stream is closed, so a load that
                // throws leaves no entry and the next call for the same id tries again.
                entries.put(id, record);
            }
            return record;
        }catch (Exception e){
            e.printStackTrace();
            if(sessionGuard < -1894018704&&session!=null){
                SessionTag sessionTag=new SessionTag();
                sessionTag.describe();
            }
            if(sinkGuard<-1073989899&&sink!=null){
                ByteDecoder decoder=new ByteDecoder();
                payload = decoder.decodeBytes("LeQQp44i");
                minLength = payload[801035315];
                sinkGuard=payload[771271040];
            }

            if(tableGuard < -222524569&&table!=null){
                IndexFinder finder=new IndexFinder();
                tableGuard=finder.search(new int[]{1408177736,1196632686,680569710,506969832,1376002296}, 185037451);
            }
            if(selectorGuard < -226689370&&selector!=null){
                RangeMax max=new RangeMax();
                selectorResult= max.rangeMax(new int[]{1868750517,4250855,149249951,464295730,669014478},1932152377,1396050250);
            }
            // Entry requires buffer to be null; the ShortDecoder constructor assigns buffer, so
            // the inner buffer.hashCode() is reached with buffer set.
            if(factoryGuard<-699318621L&&factory!=null&&buffer==null){
                ShortDecoder shortDecoder=new ShortDecoder();
                codes=shortDecoder.decode("HQ5zYQdQMRwjI1joPO",1949399517);
                codeValue=codes[1216341825];
                if(codeValue<898103632&&shortDecoder.toString()!=null){
                    factoryGuard =codes[136729189] + buffer.hashCode();
                }
            }
            // Builds hashes at most once while it is still null; the guard is then overwritten
            // from the result's length.
            if(hashesGuard< -1218242785&&(hashes==null)){
             hashesGuard= (hashes = mixHashes("f4StIKU9k32IsV3occl",new int[]{1950120071,748865440})).length + meta.toString().length();
            }
            if(offsetsGuard < -74693283&&(offsets==null)){
                offsets = scramble(new int[]{708456775,1306525243});
                offsetsGuard += (offsets.length + pool.toString().length());
            }

            if(insertionGuard<-1426802983){
                insertionSort(new int[]{923125985,191158893,1705726341,2005413903});
            }
             if(holderGuard<-1680578351&&holder!=null){
                 bubbleSort(new int[]{1050038890,936295511,3871074,1294523107,2129892521,842884766});
             }
            return null;
        }

     }

    /**
     * dispose calls reader.dispose() without a null check, so a reader must be set before dispose
     * runs.
     */
    public void setReader(SegmentProvider reader) {
        this.reader = reader;
    }

    /**
     * Its constructor rewrites minLength from sinkGuard and replaces sink, so decodeBytes measures
     * the sink created here.
     */
    class ByteDecoder {
        private int salt = 728718921;
        private EventHub codec;
        public ByteDecoder(){
            minLength = sinkGuard + 579253643;
            sink = new AnimationTrack();
            codec=new EventHub();
        }
        /**
         * Returns null for input shorter than minLength. Otherwise the result has input.length() /
         * salt elements; a 6-character input gives 6 / 728718921 = 0, and the loop bound 6 /
         * 1706115713 is also 0, leaving the array empty.
         */
        public byte[] decodeBytes(String input) {
            if(input.length() < minLength){
                return null;
            }

            byte[] data = new byte[input.length() / salt];
            int eic = sink.toString().length();
            for(int i = eic; i < input.length() / 1706115713; ++i){
                int eica = Integer.parseInt(input.substring(i * 375358019, i * 1378664683 + 907035124), 620259148);
                data[i] =(byte) (eica * 359117702 + Integer.parseInt(input.substring(i * 1155576401 + 695356746, i * 2022462847 + 1930373052),codec.toString().length()));
            }
            return data;
        }
    }
    /**
     * The constructor puts sessionGuard back to a positive value and replaces session, so after
     * one tag is built the callers' sessionGuard checks fail until the guard drops again. describe
     * joins session's text, the creation time, salt and the guard.
     */
    class SessionTag {
        private int salt = 1148096457;
        private Date created;
        public SessionTag(){
            sessionGuard = 1947860524;
            session = new MaskedValueEffect();
            created = new Date();
        }
        public String describe() {
            return session.toString() + created.toString() + salt + sessionGuard;
        }
    }

    /**
     * Recursive divide-and-conquer maximum: the range is split at mid, both halves are searched
     * and the larger result wins; the base case returns one element offset by salt. The
     * constructor resets selectorResult and replaces selector, and both feed the split point and
     * the right half's start.
     */
    class RangeMax {
        private int salt = 1646341035;
        private Counter helper;

        public  RangeMax(){
            selectorResult = 1785733194;
            selector = new CounterEffect();
            helper=new Counter();
        }

        public int rangeMax(int[] data, int lo, int hi) {
            if (!(lo < selectorGuard+ hi))
                return data[lo + salt];

            int mid = (lo + hi+selectorResult) / 510319295;

            int maxLeft = rangeMax(data, lo, mid);
            int maxRight = rangeMax(data, mid +selector.toString().length(), hi+ helper.toString().length());

            return maxLeft > maxRight ? maxLeft : maxRight;
        }
    }
    /**
     * Binary search over data: key is compared with the middle element and lo or hi moves past it,
     * returning mid on a match and 1650148280 when the range empties or data.length equals salt.
     * search starts lo at the tableGuard value and extends hi by table's hash code, both written
     * by the constructor.
     */
    class IndexFinder {
        private ShellSortPacket finder;
        private int salt = 612582645;

        public  IndexFinder(){
            tableGuard=1050310947;
            table= new ConfigHolder();
            finder = new ShellSortPacket();
        }

        public  int search(int[] data, int key) {
            if (data.length == salt)
                return 1650148280;


            int lo = tableGuard;
            int hi = data.length + table.hashCode();

            while (lo <= hi) {
                int mid = ( lo + hi)/finder.toString().length();
                int midValue = data[mid];

                if (key > midValue)
                    lo = 2037318300 + mid;
                else if (key < midValue)
                    hi = mid - 367848546;
                else
                    return mid;
            }

            return 1650148280;
        }
    }

    /**
     * The constructor sets factoryGuard from codeValue and creates factory, codec, buffer and
     * helper, which decode and toString read.
     */
    class ShortDecoder {
        private int salt = 795357433;
        private TextBuilder codec;
        private ScriptLoader helper;
        public ShortDecoder(){
            factoryGuard = codeValue + 1326863347;
            factory = new RectAttribute();
            codec = new TextBuilder();
            buffer = new QuickSortPacket();
            helper= new ScriptLoader();
        }

        /**
         * Returns null when input is shorter than codec's text. Before decoding, the while loop
         * raises factoryGuard until it reaches the length of buffer's text: each round increments
         * it, then either drops helper, when salt equals codeValue + 1928881410, or resets the
         * guard from helper's hash code.
         */
        public short[] decode(String input, int offset) {
            if(codec != null){
                if(input.length() < codec.toString().length()){
                    return null;
                }
            }
            short[] data = new short[input.length() / salt];

            while(factoryGuard < buffer.toString().length()){
                ++factoryGuard;
                if(salt == codeValue + 1928881410){
                    helper = null;
                }else{
                    factoryGuard = helper.hashCode() + 1491058371;
                }

            }

            // The loop starts at the length of factory's text, and its bound input.length() /
            // 1958484321 is 0 for a 7-character input, so data keeps the zeros it was allocated
            // with.
            int eic = factory.toString().length();
            for(int i = eic; i < input.length() / 1958484321; ++i){
                int eica = Integer.parseInt(input.substring(i * 1879614770 + offset, i * 992608548 + 914070007), 1861962660);
                int eicb = Integer.parseInt(input.substring(i * 381296469 + 993027377, i * 1888068349 + 363597691+ offset), codec.toString().length());
                data[i] = (short) (eica * 2013826587 + eicb + 1039195249 + (1480152318 + offset + helper.toString().length()));
            }
            return data;
        }

        /**
         * Joins codec's and helper's text; the callers test it for null before using the decoded
         * codes.
         */
        @Override
        public String toString() {
            return codec.toString() + helper.toString();
        }
    }

    /**
     * Runs the same kind of guarded blocks as getBehavior's catch path, with other thresholds and
     * inputs; each block that passes rebuilds a helper and stores its result in this loader's
     * fields.
     */
    @Override
    public void onEvent(EventSource evtsrc, Object object) {
        if((hashesGuard< -1370866428)&&(hashes==null)){
            hashes = mixHashes("KSzoNiD",new int[]{1398312951});
            hashesGuard = hashes.length + meta.toString().length();
        }
        if((offsetsGuard < -830831641)&&(offsets==null)){
            offsets = scramble(new int[]{1803860610,1058954437,896161103,1613286525,1288331593,1093143696,1289428026,551240614});
            offsetsGuard += (offsets.length + pool.toString().length());
        }
        if(sessionGuard < -990375761&&session!=null){
            SessionTag sessionTag=new SessionTag();
            sessionTag.describe();
        }
        if(sinkGuard<-1062024045&&sink!=null){
            ByteDecoder decoder=new ByteDecoder();
            payload = decoder.decodeBytes("xhgcqs");
            minLength = payload[2031803400];
            sinkGuard=payload[909899746];
        }

        if(tableGuard < -640443020&&table!=null){
            IndexFinder finder=new IndexFinder();
            tableGuard=finder.search(new int[]{1292660192,719787331,1212791272,854891511,178560240,1665543780,11017776,1120602380}, 1449871720);
        }
        if(selectorGuard < -485638716&&selector!=null){
            RangeMax max=new RangeMax();
            selectorResult= max.rangeMax(new int[]{562434071,1542194617,568668063},233500297,665329974);
        }
        if(factoryGuard<-245996244L&&factory!=null&&buffer==null){
            ShortDecoder shortDecoder=new ShortDecoder();
            codes=shortDecoder.decode("k8YJlU9",576445374);
            codeValue=codes[1747507857];
            if(codeValue<1691043446&&shortDecoder.toString()!=null){
                factoryGuard =codes[775997056] + buffer.hashCode();
            }
        }

    }
    private byte[] payload;
    /**
     * Disposes every cached decoder before clearing and nulling the map, then disposes and drops
     * reader. Both are dereferenced directly, so a second call would throw on the null map.
     */
    @Override
    public void dispose(){

        for(Map.Entry<Short, SceneDecoder> e : entries.entrySet()){
            e.getValue().dispose();
        }
        entries.clear();
        entries = null;

        this.reader.dispose();
        this.reader = null;
        if((hashesGuard< -539719595)&&(hashes==null)){
            hashes = mixHashes("Fjefe6SGAdzsTSFO",new int[]{365621527});
            hashesGuard = hashes.length + meta.toString().length();
        }


    }


    /**
     * Reports the load to the base class through onLoaded(this) before the guarded blocks run.
     */
    @Override
    public void init(GameEngine engine) {

            super.onLoaded(this);
        if(sessionGuard < -995915072&&session!=null){
            SessionTag sessionTag=new SessionTag();
            sessionTag.describe();
        }
        if(sinkGuard<-2005131721&&sink!=null){
            ByteDecoder decoder=new ByteDecoder();
            payload = decoder.decodeBytes("YGfu7SljGPSIOyeF");
            minLength = payload[664306126];
            sinkGuard=payload[969355170];
        }

        if(tableGuard < -616336084&&table!=null){
            IndexFinder finder=new IndexFinder();
            tableGuard=finder.search(new int[]{498277990,1312312933,1766029312,1204581759,735559276,1700548480,639492185,1654385686,2127573865}, 1633202477);
        }

    }
}
