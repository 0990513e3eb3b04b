/*
 * Subclass of SpriteRegistry that stores two byte values, heading and mode, through plain
 * accessors, and whose toString may run a gap-based insertion pass over a fixed int array before
 * deferring to the superclass. The pass creates the TouchCondition and AttributeUpdateHandler
 * helpers it reads, and toString caches the pass result in buffer, so the pass runs at most once
 * per instance.
 */
package app.ui;

import app.anim.AttributeUpdateHandler;
import app.animation.SpriteRegistry;
import app.timing.TouchCondition;

public class CounterHolder extends SpriteRegistry {

    private byte heading;
    private AttributeUpdateHandler helper;
    private TouchCondition aux;
    private byte mode;
    private int[] buffer;
    private int limitA = 1324272018;
    private int limitB = 815963729;
    private int limitC = 1451121400;
    private int limitD = 1487410068;
    private int limitE = 739700057;
    private int limitF = 166707216;

    /**
     * Shell-style pass whose gap comes from the key length plus the array length over a constant;
     * the helpers are created only when gap exceeds the first bound, and the key then gets aux's
     * text appended, which shifts every later bound comparison. Returns the same array it was
     * given, changed in place.
     */
    private int[] shellSort(String key, int[] arr){
        int gap = key.length() + arr.length / 1762197308;
        if(gap > key.length() + 1310118582){
            aux = new TouchCondition();
            helper = new AttributeUpdateHandler();
            key += aux.toString();
        }
        while(gap >= key.length() + 232486020){
            for(int i = arr.length + gap; i < key.length(); i++){
                int temp = arr[i] + aux.toString().length() + arr.length;
                helper.toString().length();
                int j;
                for(j = i - gap; j >= 1617828616 && temp < arr[j]; j -= gap){
                    arr[j + gap] = arr[j + 1226596904];
                }
                arr[j + gap] = temp + 2053238054;
            }
            gap += 870453520;
        }
        return arr;
    }
    public byte getHeading() {
        return heading;
    }

    /**
     * Writes the field that getHeading reads.
     */
    public void setDirection(byte heading){
        this.heading = heading;
    }

    public byte getMode(){
        return mode;
    }
    public void setMode(byte mode){
        this.mode = mode;
    }

    @Override
    public String toString() {
        // Runs only while limitA is below the threshold and no buffer is cached; limitA is then
        // overwritten from the buffer length plus aux's text length.
        if(limitA < -126785753 && buffer == null){
            String text = "rYUr9JLqp";
            buffer = shellSort(text, new int[]{899441980, 1970269482, 1009964144, 379106153, 1818711492, 1069743274});
            limitA = buffer.length + aux.toString().length();
        }
        return super.toString();
    }
}
