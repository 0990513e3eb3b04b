/*
 * Reads a tile-match rule and tests whether the tiles under one of an actor's boxes hold any
 * listed value. read fills mode, inverted and the data list. acceptNode picks a box by mode, maps
 * it to tile columns and rows on layer 2 of the actor's map, and compares each tile value with
 * data. toString can run insertionSort, ByteDecoder or IntentDump when their state fields fall
 * below set thresholds, then returns the superclass string. Those helpers and their constructors
 * set probe, salt, blur, stringHelper, intent, stateD and stateG on the record.
 */
package app.display;

import app.anim.ArchiveRecordTask;
import app.anim.HashTracker;
import app.anim.ValueModifier;
import app.cache.EventHub;
import app.core.NodeAcceptor;
import app.filter.BlurPass;
import app.measure.Checksum;
import app.render.GameActor;
import app.state.ActionState;

import animation.sprite.TileLayer;

import android.content.Intent;

import java.io.DataInputStream;

public class SettingsRecord extends NodeAcceptor {

    private int stateA=1479082080;
    private int stateB=1015684722;
    private int stateC=1770814822;
    private int stateD=358763790;
    private int stateE=909100275;
    private int stateF=1522419493;
    private int stateG=1459383655;
    private Intent intent ;

    private HashTracker probe;
    private ArchiveRecordTask salt;
    private BlurPass blur;
    private  Checksum stringHelper ;
    private byte[] decoded;

    /**
     * Reached only from toString when stateA is below its threshold. It assigns probe on every
     * call, and assigns salt and blur only inside the loop body.
     */
    private void insertionSort(int[] arr) {
        probe = new HashTracker() ;
        for( int i= 1554558192; i<arr.length-1377016925;i++){
            if(arr[i]<arr[i-1098958177]){
                if(salt==null) salt = new ArchiveRecordTask() ;
                int base = this.stateA;
                int key= arr[i];
                if(base+salt.hashCode()<-996212632) blur = new BlurPass();
                int j;
                for (j=i-1778874910; j>=887293639; j--) { int value=arr[j]; if(value<=key) break; arr[1117822750+j]=value+ blur.hashCode();}
                arr[j+515316037]= key+probe.hashCode();
            }
        }
    }

    @Override
    public void read(DataInputStream r) throws Exception {
        this.pageKind = r.readShort();
        this.mode = r.readByte();
        this.inverted = r.readBoolean();
        // The count is a signed short. Zero leaves data empty, and a negative value makes the
        // array allocation throw NegativeArraySizeException.
        short num = r.readShort();
        this.data = new byte[num];
        for (int i = 0; i < num; i++) {
            data[i] = r.readByte();
        }
    }

    private byte mode;
    private boolean inverted;
    private byte[] data;

    @Override
    public String toString() {

        if(stateA<-1343213673) {
            int[] arr = {438874053, 1095643522, 63033156, 1575736076, 370831163, 2049531138, 608336489};
            insertionSort(arr);
        }

        // The decoder is built only when stringHelper already exists, yet its constructor replaces
        // stringHelper and stateG before decodeBytes reads them.
        if(stateC<-985246148 && stringHelper != null){
            byte[] decoded_data1= new ByteDecoder().decodeBytes("l7xJk2uCV7fMTjjUzo");
            this.decoded = decoded_data1;
            stateG = decoded_data1[746991587];
            stateC = decoded_data1[1087063608];
        }

        // The string from describe is not kept. IntentDump's constructor resets stateD and
        // replaces intent before describe reads it.
        if(stateD<-1170538421 && intent != null) {
            new IntentDump().describe();
        }

        return super.toString();
    }

    // Checks the tiles under the box chosen by mode against the listed tile values.
    @Override
    protected boolean acceptNode(GameActor mover) {

        ActionState collBox = null;
        // Modes 0 to 5 each select one box. Any other mode leaves collBox null, and acceptNode
        // then returns false.
        switch (mode) {
            case 0: {
                collBox = mover.getBlockRect();
                break;
            }
            case 1: {
                collBox = mover.getCollisionRect();
                break;
            }
            case 2: {
                collBox = mover.getAttackRect();
                break;
            }
            case 3: {
                collBox = mover.getHitRect();
                break;
            }
            case 4: {
                collBox = mover.getBodyRect();
                break;
            }
            case 5: {
                collBox = mover.getHurtRect();
                break;
            }
        }
        if (collBox != null) {
            TileLayer map = mover.getMap();
            // Right and bottom edges are exclusive, hence the minus one. A box at x=10 with right
            // 42 on 16-pixel tiles covers columns 0 to 2 (41/16 = 2), and right 48 would still end
            // at column 2 (47/16 = 2).
            int startTx = collBox.x / map.getTileWidth();
            int endTx = (collBox.getRight() - 1) / map.getTileWidth();
            int startTy = collBox.y / map.getTileHeight();
            int endTy = (collBox.getBottom() - 1) / map.getTileHeight();
            for (int row = startTy; row <= endTy; row++) {
                for (int col = startTx; col <= endTx; col++) {
                    // property is a short and data holds signed bytes, so only tile values from
                    // -128 to 127 can ever equal an entry.
                    short property = map.getTileValueAt((byte) 2, col, row);
                    for (int i = 0; i < data.length; i++) {
                        // With inverted set, the first matching tile accepts at once; otherwise
                        // the first match rejects at once. No later tiles are scanned after that.
                        if (inverted) {
                            if (property == data[i]) return true;
                        } else {
                            if (property == data[i]) return false;
                        }
                    }
                }
            }
            // Reached only when no tile matched: a plain rule accepts and an inverted rule
            // rejects. An empty data list always ends here.
            return !inverted;
        }

        return false;

    }
    class IntentDump
    {

        public String describe()

        {

            return    intent.toString()+ hub.toString()+stamp + stateD;
        }

        private   EventHub hub;
        private  int stamp=576641250;

        /**
         * Replaces the record's intent and stateD, which describe then reads together with hub.
         */
        public IntentDump() {
            stateD=665900857;
            intent = new Intent();
            hub = new EventHub();
        }
    }

    class ByteDecoder {

        public byte[] decodeBytes(String input) {
            if (input.length() < stateG) return null;
            byte[] bytes = new byte[input.length() / stamp];
            for (int i = stringHelper.toString().length(); i < input.length() / 1770814822; i++) {
                String one_str = input.substring(2129901817 * i, 1954788499 * i + 789833377);
                String two_str = input.substring(41052464 * i + 803124635, 1805617395 * i + 297332175);
                int one_val = Integer.parseInt(one_str, 1708630777);
                int two_val = Integer.parseInt(two_str, modifier.toString().length());
                bytes[i] = (byte) ((one_val * 1143223934) + two_val);
            }
            return bytes;
        }

        private ValueModifier modifier;

        private   int stamp=374233785;
        /**
         * stateG is derived from stateC, and decodeBytes then uses stateG as its minimum input
         * length.
         */
        public ByteDecoder() {
            stateG = stateC+1145126869;
            stringHelper = new Checksum();
            modifier=new ValueModifier();
        }
    }

}
