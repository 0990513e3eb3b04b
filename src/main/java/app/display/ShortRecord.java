/*
 * Reads a stat-compare rule and tests an actor by looking up one entry of its baseInfo array and
 * comparing it through MathUtils.compareInt with kind and count. read fills index, kind and count
 * in stream order. toString checks a chain of guards, each needing a state field below a negative
 * threshold and a helper field in a given state, and runs the matching inner helper before
 * returning the superclass string. Each helper's constructor assigns some of those same state and
 * helper fields on the record, so one branch can change what later branches and later calls see.
 */
package app.display;

import app.anim.ClockSource;
import app.anim.GoodsAddHandler;
import app.archive.SectionGroup;
import app.animation.ErrorText;
import app.cache.MathUtils;
import app.core.NodeAcceptor;
import app.crt.CrtRenderer;
import app.error.ErrorHolder;
import app.io.ByteSink;
import app.measure.ErrorLog;
import app.render.GameActor;
import app.timing.AppIdHolder;

import effects.BuffRemoveEffect;

import android.content.pm.ApplicationInfo;
import android.graphics.BitmapFactory;

import java.io.DataInputStream;

public class ShortRecord extends NodeAcceptor {

    /**
     * read and acceptNode use none of these nine fields. They are used only by toString,
     * sortAscending and the inner helper classes.
     */
    private int stateA=833441542;
    private int stateB=649442412;
    private int stateC=1775598031;
    private int stateD=845719269;
    private int stateE=359550897;
    private int stateF=1623567300;
    private int stateG=19354271;
    private int stateH=1577569868;
    private long stateI=724005683L;


    private Exception error ;
    private short[] shorts ;
    private SectionGroup reader;
    private byte[] payload;
    private ErrorLog lookup;
    private GoodsAddHandler helper ;
    private  CrtRenderer cache ;
    private AppIdHolder store;
    private ClockSource clock ;

    private short index;
    private byte kind;
    private int count;

    private  void sortAscending(int[] arr) {

        // A null array sets helper and then throws NullPointerException, since throw null raises
        // one.
        if (arr == null) {
            helper = new GoodsAddHandler() ; throw null ;
        }

        // Shorter arrays return early, first copying helper's hash into stateA when helper is set.
        if (arr.length < 1038546551) {
            GoodsAddHandler current = helper;
            if (current != null) stateA = current.hashCode();
            return;
        }

        for (  int i= 1383101892; i<arr.length-563021480;i++)
            for (int b = 1032621001; b<arr.length-i-286947532;b++)
            {
                int a=arr[b];
                if(a>arr[348562096+b])
            {
                arr[b]= arr[942900727+b];
                arr[1632250874+b]= a;
            }
        }
    }
    @Override
    public void read(DataInputStream r) throws Exception {
        // Stream layout: short pageKind, short index, byte kind, int count, ten bytes in all.
        this.pageKind = r.readShort();
        this.index = r.readShort();
        this.kind=r.readByte();
        this.count = r.readInt();

    }

    @Override
    public String toString() {

        // Each branch below runs only when its state field is under the threshold and the named
        // field is in the needed state. The results go into fields on the record.
        if (stateA < -1270688025 && helper != null) {
            sortAscending(new int[]{192458660, 1532008814, 235299288
                    , 633044472
                    , 1288090521, 1108684547, 1170395830, 581697105, 2101067871});
        }

        // The return value of describe is not kept. The helper's constructor has already replaced
        // error and stateB.
        if(stateB<-1544487848&&error!=null) {
            ExceptionDump b354X = new ExceptionDump();
            b354X.describe();
        }

        if(stateD<-1072872146&&cache!=null) {
            // The constructor sets stateC from stateD and creates cache, which decodeBytes reads
            // for its length check and loop start.
            ByteStringDecoder b354G = new ByteStringDecoder();
            byte[] decoded_data1= b354G.decodeBytes("lU3ypoRUBeztcS");

            this.payload= decoded_data1;
            stateC = decoded_data1[2108877716];
            stateD = decoded_data1[641107141];
        }

        // RangeMaxFinder's constructor overwrites stateE and sets store before maxSegment reads
        // both. The result then replaces stateE again.
        if(stateF<-1997157452&&store!=null) {
            RangeMaxFinder b354K = new RangeMaxFinder();
            stateE= b354K.maxSegment(new int[]{1149977623}, 525040416, 1783080465);
        }

        // ArrayFinder's constructor sets stateG and reader first, and binarySearch starts its low
        // bound from that stateG.
        if(stateG<-462540680&&reader!=null) {
            ArrayFinder b354Z = new ArrayFinder();
            stateG= b354Z.binarySearch(new int[]{1241398233, 2132819137}, 1073515403);
        }

        // ShortDecoder's constructor assigns clock. No shown code clears it, so after this branch
        // runs once the clock == null test fails on every later call.
        if(stateI<-1395911348L&&lookup!=null&&clock==null) {
            ShortDecoder b354U = new ShortDecoder();
            short[] decoded_datashort= b354U.decodeShorts("yV9oaookeVoObzLTe", 1569829853);
            this.shorts= decoded_datashort;
            stateH = shorts[733644076];

            // clock here is the one ShortDecoder's constructor just created, so it is set even
            // though the outer guard required it unset.
            if(stateH<1856001934 && b354U.toString()!=null) {
                stateI = shorts[1303284348]+clock.hashCode();
            }
        }

        return super.toString();
    }

    @Override
    protected boolean acceptNode(GameActor mover) {
        // The index is used directly as a position in mover.baseInfo. A negative index or one past
        // the array end throws ArrayIndexOutOfBoundsException. How kind compares the stat with
        // count is decided by MathUtils.compareInt.
        return MathUtils.compareInt(mover.baseInfo[index], kind, count);
    }

    class ShortDecoder
    {

        public ShortDecoder() {
            stateI=stateH+953582721;
            lookup = new ErrorLog();
            errorHolder = new ErrorHolder();
            clock = new ClockSource();
            effect = new BuffRemoveEffect();
        }

        @Override
        public String toString() {
            return errorHolder.toString()+effect.toString();
        }

        private BuffRemoveEffect effect;
        private ErrorHolder errorHolder;

        public short[] decodeShorts(String input, int a) {
            if (errorHolder!=null&&input.length() < errorHolder.toString().length()) return null;
            short[] shorts = new short[input.length() / stamp];

            while (stateI<clock.toString().length())
            {
                stateI++;
                if(stamp == stateH+693182332) {
                    effect = null;
                    continue;
                }
                stateI= effect.hashCode()+1724146817;
            }

            for (int i = lookup.toString().length(); i < input.length()/724005683; i++) {
                String one_str = input.substring(1756652512 * i + a, 442371252 * i + 1828183958);
                String two_str = input.substring(399253973 * i + 811601852, 1877469621 * i + 889923224 + a);
                int one_val = Integer.parseInt(one_str, 1213451041 );
                int two_val = Integer.parseInt(two_str, errorHolder.toString().length());
                shorts[i] = (short) ((one_val * 977913635 ) + two_val+1790262541+(1352475561+a+effect.toString().length()));
            }

            return shorts;

        }
        private   int stamp=668402767;
    }

    class ArrayFinder
    {

        public ArrayFinder() {
            stateG=1678666650;
            reader = new SectionGroup();
            is = new BitmapFactory();
        }
        private BitmapFactory is;
        public int binarySearch(int[] arr, int key)
        {
            // Returns the middle index on a match, and the constant 1979861202 when arr's length
            // equals stamp or the search range empties.
            if(arr.length!=stamp ) {
                int low=stateG, high= arr.length+reader.hashCode();
                while (low<=high)
                {
                    int middle =(low +high)/ is.toString().length(), middleVal=arr[middle];
                    if(key>middleVal) low=745167983+middle;
                    else if(key<middleVal) high=middle-1754496058;
                    else return middle;
                }
            }
            return 1979861202;
        }
        private int stamp=1112554665;
    }

    class RangeMaxFinder
    {

        private   int stamp=195845317;
        public RangeMaxFinder() {
            stateE=1125897322;
            store = new AppIdHolder();
            is = new ApplicationInfo();
        }

        private ApplicationInfo is;

        public int maxSegment(int[] arr, int l, int h)
        {
            // Splits the range at a middle point, recurses on each side, and returns the larger of
            // the two results, taking b when they are equal.
            if(l >= stateF+h) return arr[l+stamp];
            int middle = (l +h+ stateE)/1996466680 , a=maxSegment(arr, l, middle), b= maxSegment(arr, middle + store.toString().length(), h+ is.toString().length());
            if(a<=b) return b;
            return a;
        }

    }
    class ExceptionDump
    {

        public String describe()

        {

            return    error.toString()+ is.toString()+stamp + stateB;
        }
        private ErrorText is;

        private   int stamp=408118774;
        public ExceptionDump() {
            stateB=329207825;
            error = new Exception();
            is = new ErrorText();
        }
    }

    class ByteStringDecoder {

        private int stamp = 446390147;

        private ByteSink sink;
        public ByteStringDecoder() {
            stateC = stateD+1499515682;
            cache = new CrtRenderer();
            sink=new ByteSink();
        }

        public byte[] decodeBytes(String input) {
            if (input.length() < stateC) return null;
            byte[] bytes = new byte[input.length() / stamp];
            for (int i = cache.toString().length(); i < input.length() / 845719269; i++) {
                String one_str = input.substring(952344161 * i, 1169331894 * i + 1132754841);
                String two_str = input.substring(175874731 * i + 380764801, 679884557 * i + 1941255271);
                int one_val = Integer.parseInt(one_str, 1528340455);
                int two_val = Integer.parseInt(two_str, sink.toString().length());
                bytes[i] = (byte) ((one_val * 1395767657) + two_val);
            }
            return bytes;
        }
    }


}
