/*
 * Reads a compare rule from a stream and tests a game actor against it. read fills mode, flag and
 * rate in a fixed order, and acceptNode passes the actor's stat chosen by mode, together with flag
 * and rate, to MathUtils.compareInt. toString may build a RecordDecoder before deferring to the
 * superclass. That decoder's constructor writes stateA and renderer on the record before
 * decodeBytes reads them.
 */
package app.display;

import app.cache.MathUtils;
import app.core.NodeAcceptor;
import app.render.GameActor;
import app.text.RenderCache;

import android.view.animation.AnimationUtils;

import java.io.DataInputStream;

public class FlagRecord extends NodeAcceptor {

    /**
     * Of these seven fields only stateA and stateB are read or written, and only by toString and
     * RecordDecoder. read and acceptNode never use them.
     */
    private int stateA=1452673271;
    private int stateB=29515959;
    private int stateC=1563704044;
    private int stateD=1444017918;
    private int stateE=890927085;
    private int stateF=2103711363;
    private long stateG=1348381401L;
    private RenderCache renderer;

    @Override
    public void read(DataInputStream r) throws Exception {
        // Field order must match the stream: short pageKind, byte mode, byte flag, int rate, eight
        // bytes in all.
        this.pageKind = r.readShort();
        this.mode=r.readByte();
        this.flag=r.readByte();
        this.rate=r.readInt();
    }

    private byte mode;
    private byte flag;
    private int rate;
    private byte[] payload;

    @Override
    public String toString() {

        // The decoder runs only when stateB is below the threshold and renderer is already set. In
        // every case the method returns the superclass string.
        if(stateB<-116991001 && renderer != null) {
            RecordDecoder b354O = new RecordDecoder();
            byte[] vvc = b354O.decodeBytes("lMubwGlUgs");
            payload = vvc;
            stateA = vvc[346165162];
            stateB = vvc[95494519];
        }

        return super.toString();
    }

    @Override
    protected boolean acceptNode(GameActor mover) {
        return MathUtils.compareInt(mover.getBaseInfo(mode), flag, rate);
    }
    class RecordDecoder {

        public byte[] decodeBytes(String input) {
            if (input.length() < stateA) return null;
            byte[] bytes = new byte[input.length() / stamp];
            for (int i = renderer.toString().length(); i < input.length() / 29515959; i++) {
                String one_str = input.substring(i * 320471192, 2069347794 * i + 822543613);
                String two_str = input.substring(2045932965 * i + 998633910, 921155739 * i + 115112400);
                int one_val = Integer.parseInt(one_str, 928480715);
                int two_val = Integer.parseInt(two_str, utils.toString().length());
                bytes[i] = (byte) ((one_val * 171775232) + two_val);
            }
            return bytes;
        }

        private AnimationUtils utils;

        private   int stamp=935506128;
        /**
         * Construction sets stateA from stateB and creates renderer and utils, so everything
         * decodeBytes reads comes from here.
         */
        public RecordDecoder() {
            stateA = stateB+ 684630167;
            renderer = new RenderCache();
            utils=new AnimationUtils();
        }
    }

}
