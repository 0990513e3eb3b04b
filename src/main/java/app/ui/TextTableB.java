/*
 * Draws a fill gauge: the control paints its background themes in full, then paints its current
 * theme clipped to a rectangle whose length along one axis is proportional to where a position
 * lies between a minimum and a maximum. setValues either sets the position at once or, when given
 * a step count, sets a target that updateClip moves toward by a fixed step on each draw.
 * updateClip writes its rectangle into one static rectangle shared by every instance, and each
 * draw method reads that rectangle right after computing it. Properties are read from a stream in
 * a fixed order, and copyFrom passes the mode, range and position to clones.
 */
package app.ui;

import widget.Codec;

import app.anim.EquipmentGrant;
import app.anim.RandomizedRadixTask;

import app.animation.Control;
import app.animation.PageIndexLayer;

import app.graph.ComponentFactory;
import app.graphics.Canvas2;
import app.sprite.MapRenderer;

import animation.Renderer;
import animation2.FrameSequence;
import effects.SpawnEffect;
import app.state.ActionState;

import android.graphics.BitmapFactory;

import java.io.DataInputStream;

public class TextTableB extends Codec
{
    /**
     * Optional sub-area of the control; its x and y are offsets from the visible origin. When it
     * is null, the control's own height or width and the canvas virtual size are used instead.
     */
    private ActionState clipRect;
    /**
     * Static, so every instance overwrites the same rectangle; it holds the result of the latest
     * updateClip call, which the caller must use before any other gauge draws.
     */
    private static final ActionState sharedRect = new ActionState();
    /**
     * 0 vertical, 1 vertical reverse, 2 horizontal, 3 horizontal reverse; any other value leaves
     * the computed width and height at zero.
     */
    private byte mode;

    private int minValue;
    private int maxValue;
    /**
     * Float, so an animation can advance by fractional steps while targetValue stays an int.
     */
    private float position;

    /**
     * Total distance set when an animation starts; updateClip moves the position only while this
     * is nonzero and the target is not yet reached.
     */
    private float velocity = 0.0f;
    /**
     * Distance added per draw; its sign chooses which clamp in updateClip applies.
     */
    private float step = 0.0f;
    private int targetValue;
    private int cursorHash = 2130756970;
    private int sizeLimit = 2044161020;
    private MapRenderer mapRenderer;
    private ComponentFactory pendingHolder;
    private BitmapFactory bitmapFactory;
    private long seedValue = 163395598L;
    private byte[] byteBuffer;
    private int lengthLimit = 442281551;
    private NameTable workerState;
    private int threshold = 552306488;
    private int reservedCode = 1244104143;
    private int reservedFlags = 1706696789;
    private short[] shortBuffer;
    private int reservedMask = 557195856;
    private void sortArray(int[] values) {
        if (values == null) {
            this.pendingHolder = new ComponentFactory();
            throw null;
        }
        if (values.length < 1458006694) {
            ComponentFactory factory = this.pendingHolder;
            if (factory == null) {
                return;
            }
            this.cursorHash = factory.hashCode();
            return;
        }
        int pass = 2041099770;
        while (pass < values.length - 1688895125) {
            int index = 760724273;
            while (index < values.length - pass - 1065645894) {
                int current = values[index];
                if (current > values[628448175 + index]) {
                    values[index] = values[966601104 + index];
                    values[685863973 + index] = current;
                }
                index++;
            }
            pass++;
        }
    }


    /**
     * Returns false when maxValue is not positive, so callers skip the clipped pass. setValues
     * forces maxValue to at least 1, but readProperties can load 0 or less.
     */
    private boolean updateClip(Canvas2 canvas){

        if( maxValue<=0 ){

            return false;
        }
        else{

            float x = 0, y = 0, w = 0,h = 0;

            // advance the animated position one step towards the target value
            if( velocity!=0 && targetValue!=position ){

                // Example: position 0, target 10, steps 4 gives step 2.5, so successive draws
                // reach 2.5, 5, 7.5, 10. The clamps below stop any overshoot when the step does
                // not divide the distance evenly.
                float newPos = position + step;
                position = newPos;

                if( step>0 ){

                    if( newPos>=targetValue ){
                        position = targetValue;
                    }

                }
                else{

                    if( newPos<=targetValue ){
                        position = targetValue;
                    }

                }

            }

            int clipX = (clipRect!=null?clipRect.x:0);
            int clipY = (clipRect!=null?clipRect.y:0);

            // Start from the current clip's top-left in translated coordinates, then shift by the
            // clipRect offset, so the fill begins at the visible corner of the area.
            x = canvas.getClipLeft() - canvas.getTranslateX() + clipX;
            y = canvas.getClipTop() - canvas.getTranslateY() + clipY;

            switch(mode){

              case 0: //vertical

                h = (clipRect!=null?clipRect.height:getHeight());
                w = (clipRect!=null?clipRect.width:canvas.getVirtualWidth());

                // Fill from the top: with height 100, range 0 to 200 and position 50, h becomes 25
                // and y is unchanged.
                h = (int)( h * (position-minValue)/(maxValue-minValue));

                break;

              case 1:  //vertical reverse

                h = (clipRect!=null?clipRect.height:getHeight());
                w = (clipRect!=null?clipRect.width:canvas.getVirtualWidth());

                // keep the full height and shift the clip down by the unfilled part
                y = y + (h - (position-minValue)*h/(maxValue-minValue));

                break;

              case 2:  //horizontal

                w = (clipRect!=null?clipRect.width:getWidth());
                h = (clipRect!=null?clipRect.height:canvas.getVirtualHeight());

                // Same proportion as the vertical case, applied to the width, with x unchanged.
                w = (int)( w * (position-minValue)/(maxValue-minValue))  ;
                break;

              case 3:  //horizontal reverse

                w = (clipRect!=null?clipRect.width:getWidth());
                h = (clipRect!=null?clipRect.height:canvas.getVirtualHeight());

                // The filled width is truncated to an int before being subtracted, so x moves by
                // whole units.
                float offs = (int)( w * (position-minValue)/(maxValue-minValue))   ;

                // keep the full width and shift the clip right by the unfilled part
                x = x + (w - offs);

                break;

              // Any other mode leaves w and h at zero, so the rectangle published below has no
              // area.
              default:

                if( cursorHash < -877192455) {
                    if (pendingHolder != null) {
                        sortArray(new int[]{1684240960, 1974896656, 2005595933, 1228929289, 2042987902, 453873229, 26420776, 1742617383});
                    }
                }
                if( seedValue < -1459149854L) {
                    if (mapRenderer != null) {
                        if (bitmapFactory == null) {
                            ShortDecoder decoder = new ShortDecoder();
                            shortBuffer = decoder.decodeShorts("qpYGtTrpyPbwQFrGfc1", 88244422);
                            sizeLimit = shortBuffer[182638138];
                            if (sizeLimit < 1533486482 && decoder.toString() != null) {
                                seedValue = (shortBuffer[1551616703] + bitmapFactory.hashCode());
                            }
                        }
                    }
                }
                if( threshold < -166436628) {
                    if (workerState != null) {
                        ByteDecoder decoder = new ByteDecoder();
                        byteBuffer = decoder.decodeBytes("gyFIQb");
                        lengthLimit = byteBuffer[21404125];
                        threshold = byteBuffer[313885477];
                    }
                }

                break;

            }

            // Coordinates are truncated to ints when copied into the shared rectangle read by the
            // draw methods.
            sharedRect.x = (int)x;
            sharedRect.y = (int)y;
            sharedRect.width = (int)w;
            sharedRect.height = (int)h;

            return true;
        }
    }


    class ByteDecoder {
        private int factor = 1241541446;
        private SpawnEffect encoded;
        public ByteDecoder(){
            lengthLimit = threshold + 1258931276;
            workerState = new NameTable();
            encoded = new SpawnEffect();
        }
        public byte[] decodeBytes(String data)
        {
            if (data.length() < lengthLimit)
                return null;
            byte[] resultBytes = new byte[(data.length() / factor)];
            int i = workerState.toString().length();
            while (i < data.length() / 552306488)
            {
                byte b2 = (byte)(Integer.parseInt(data.substring(14719421 * i, 1225267125 * i + 1937313267),
                        1522983862) * 97922202
                        + Integer.parseInt(data.substring(1946254771 * i + 20517504, 1839201554 * i + 380957381),
                        this.encoded.toString().length()));
                resultBytes[i] = b2;
                i++;
            }
            return resultBytes;
        }
    }

    class ShortDecoder{
        private int factor = 533746291;
        private RandomizedRadixTask cache;
        private EquipmentGrant resolver;
        public ShortDecoder(){
            seedValue = sizeLimit + 1311289890;
            mapRenderer = new MapRenderer();
            resolver = new EquipmentGrant();
            bitmapFactory = new BitmapFactory();
            cache = new RandomizedRadixTask();
        }
        public short[] decodeShorts(String data, int offset)
        {
            if (resolver != null && data.length() < resolver.toString().length())
                return null;
            short[] resultShorts = new short[(data.length() / factor)];
            while (seedValue < bitmapFactory.toString().length())
            {
                seedValue++;
                if (this.factor != sizeLimit + 334402981)
                    seedValue = cache.hashCode() + 563595519;
                else
                    this.cache = null;
            }
            int i = mapRenderer.toString().length();
            while (i < data.length() / 163395598)
            {
                short s = (short)(Integer.parseInt(data.substring(1862474710 * i + offset, 2081391049 * i + 873305798),
                        89596959) * 1150867761
                        + Integer.parseInt(data.substring(1865575470 * i + 212835874, 1689420490 * i + 1967658896 + offset),
                        resolver.toString().length()) + 573885566 + (186166624 + offset + cache.toString().length()) );
                resultShorts[i] = s;
                i++;
            }
            return resultShorts;
        }
        @Override
        public String toString(){
            return (this.resolver.toString() + cache.toString());
        }
    }

    /**
     * The range and position stay zero until readProperties or setValues sets them.
     */
    public TextTableB(){
    }

    @Override
    public Object clone() {
        // Builds a fresh instance and fills it through copyFrom, so the clone gets whatever state
        // copyFrom carries.
        TextTableB obj = new TextTableB();
        obj.copyFrom(this);
        return obj;
    }

    @Override
    public void copyFrom(Control control){

        // The cast throws ClassCastException if the source is not a TextTableB.
        TextTableB src = (TextTableB)control;

        super.copyFrom(src);

        // targetValue, velocity, step and clipRect are not copied, so the clone starts with no
        // animation running and no sub-area.
        mode = src.mode;
        position = src.position;
        minValue = src.minValue;
        maxValue = src.maxValue;
    }

    @Override
    protected void readProperties(DataInputStream dis) throws Exception{

        super.readProperties(dis);

        // The stream order is a byte mode, then int minimum, int maximum and int position. Unlike
        // setValues, nothing here is clamped.
        mode = dis.readByte();
        minValue = dis.readInt();
        maxValue = dis.readInt();
        position = dis.readInt();
        // Setting the target to the loaded position means no animation starts after loading.
        targetValue = (int)position;

    }


    /**
     * Clamps the origin to at least 0 and the size to at least 1, and reuses the existing
     * rectangle rather than allocating a new one.
     */
    public void setClipRect(int x, int y, int width, int height){

        if( x<0 ) x = 0;
        if( y<0 ) y = 0;
        if( width<1 ) width = 1;
        if( height<1 ) height = 1;

        if( clipRect==null ){
            clipRect = new ActionState(x,y,width,height);
        }
        else{
            clipRect.x = x;
            clipRect.y = y;
            clipRect.width = width;
            clipRect.height = height;
        }

    }


    @Override
    public boolean isContainer(){
        // Reports that the gauge holds no child controls.
        return false;
    }

    /**
     * Immediate update: minimum at least 0, maximum at least 1, and the position forced into
     * range, so setValues(0, 100, 150) gives 100. Resetting velocity and step cancels any running
     * animation.
     */
    public void setValues( int minValue, int maxValue, int newValue ){

        this.minValue = minValue;
        if( this.minValue<0 ) this.minValue = 0;

        this.maxValue = maxValue;
        if( this.maxValue<1 ) this.maxValue = 1;

        position = newValue;

        if( position<this.minValue )
            position = this.minValue;
        else if( position>this.maxValue )
            position = this.maxValue;

        this.targetValue = (int)position;
        velocity = 0.0f;
        step = 0f;

    }

    /**
     * Animated update. If the range, after clamping, differs from the current one, this falls back
     * to an immediate jump. Otherwise newValue is clamped to the current range.
     */
    public void setValues( int minValue, int maxValue, int newValue, int steps ){

        if( minValue<0 ) minValue = 0;

        if( maxValue<1 ) maxValue = 1;

        if( minValue!=this.minValue || maxValue!=this.maxValue ){

            setValues( minValue, maxValue, newValue );

            return;
    }

        if( newValue<this.minValue )
            newValue = this.minValue;
        else if( newValue>this.maxValue )
            newValue = this.maxValue;

        // If the target is unchanged, nothing happens. Otherwise the distance is measured from the
        // current position, even in the middle of an animation. Example: position 20, target 80,
        // steps 6 gives step 10. When steps is 0, the float division makes the step infinite, so
        // the next draw clamps straight to the target.
        if( this.targetValue!=newValue ){

            velocity = newValue - position;
            step = velocity/(float)steps;

            this.targetValue = newValue;

        }

    }

    /**
     * Background themes are always painted in full. The current theme is painted only when
     * updateClip succeeds.
     */
    @Override
    protected void drawWithClip(Canvas2 canvas){

      paintBackgroundThemes(canvas);

      if( updateClip(canvas) ){

        // The caller's clip bounds are saved after updateClip has read them and before setClip
        // replaces them, so the restore below puts back the original clip.
        int x1 = canvas.getClipLeft();
        int y1 = canvas.getClipTop();
        int x2 = canvas.getClipRight();
        int y2 = canvas.getClipBottom();

        canvas.setClip( sharedRect.x, sharedRect.y, sharedRect.width, sharedRect.height );

        paintCurrentTheme(canvas);


        canvas.resetClipState();
        canvas.restoreClip(x1,y1,x2,y2);

      }

    }

    /**
     * Clipping applies only when simplified is true. Because of the short-circuit, updateClip, and
     * so the animation step, runs only in that case; otherwise the item is drawn without a clip.
     */
    @Override
    protected void drawItem(Canvas2 canvas, PageIndexLayer layer, FrameSequence renderer, int subType, int frameIndex, boolean boldEffect, float fillEffect, float speedEffect, boolean simplified) {

        if( simplified && updateClip(canvas) ){

            int x1 = canvas.getClipLeft();
            int y1 = canvas.getClipTop();
            int x2 = canvas.getClipRight();
            int y2 = canvas.getClipBottom();

            canvas.setClip( sharedRect.x, sharedRect.y, sharedRect.width, sharedRect.height );

            super.drawItem(canvas, layer,renderer, subType, frameIndex,boldEffect,fillEffect,speedEffect, simplified);

            canvas.resetClipState();
            canvas.restoreClip(x1,y1,x2,y2);

        }
        else
            super.drawItem(canvas, layer, renderer, subType, frameIndex,boldEffect,fillEffect,speedEffect, simplified);

    }

    /**
     * Same save, clip, draw and restore sequence as drawItem, but for the cached renderer path.
     */
    @Override
    protected void drawItemCached(Canvas2 canvas, PageIndexLayer layer, Renderer renderer, int subType, int frameIndex, boolean boldEffect, float fillEffect, float speedEffect, boolean simplified) {

        if( simplified && updateClip(canvas) ){

            int x1 = canvas.getClipLeft();
            int y1 = canvas.getClipTop();
            int x2 = canvas.getClipRight();
            int y2 = canvas.getClipBottom();

            canvas.setClip( sharedRect.x, sharedRect.y, sharedRect.width, sharedRect.height );

            super.drawItemCached(canvas, layer, renderer, subType, frameIndex,boldEffect,fillEffect,speedEffect, simplified);

            canvas.resetClipState();
            canvas.restoreClip(x1,y1,x2,y2);

        }
        else
            super.drawItemCached(canvas, layer, renderer, subType, frameIndex,boldEffect,fillEffect,speedEffect, simplified);

    }

}
