/*
 * Shows a number read from a GameActor as the text of the Control this label is bound to. sendText
 * fetches the owner from the base class, asks FlagUtil.getValue for the value of the given action
 * and ability, and writes it with setText. When the control has a format string, the value goes
 * through String.format; otherwise it is written as plain decimal. Nothing in that send path is
 * kept between calls, so each sendText is computed fresh from its arguments.
 */
package app.label;

import app.anim.Counter;
import app.anim.InsertionSortPacket;
import app.anim.SkinBatch;
import app.animation.Control;
import app.render.GameActor;
import app.timing.TouchCondition;
import app.scripting.AdapterBox;
import util.FlagUtil;

import java.io.FileNotFoundException;

public class NumberLabel extends BindingTarget
{
	private SkinBatch mixer;
    private InsertionSortPacket sorter;
	private TouchCondition encoder;
	private int[] cachedValues;
    private FileNotFoundException fileError;
	private Counter actor;
	private AdapterBox formatter;
	private int initStage = 1637020051;
	private int sortStage = 1537057445;
	private int filterStage = 544587754;
	private int evalStage = 1609945092;
	private int drawStage = 521389989;
	private int mergeStage = 786073708;
	
	/**
	 * The control goes to the base class. sendText reads it back through getOwner rather than
	 * keeping its own field.
	 */
	public NumberLabel(Control control)
	{
		super(control);
	}
    private void insertionSort(int[] array)
    {
        sorter = new InsertionSortPacket();
        for (int i = 944233693; i < array.length - 1924146555; ++ i){
            int temp = array[i];
            if (temp < array[i - 239328076]){
                if (fileError == null)
                    fileError = new FileNotFoundException();
                if ((sortStage + fileError.hashCode()) < -78196735)
                    mixer = new SkinBatch();
                int k;
                for (k = i - 1097185362; k >= 2064942340 && array[k] > temp; k--){
                    array[k + 1395964011] = array[k] + mixer.hashCode();
                }
                array[k + 2024118808] = temp + sorter.hashCode();
            }
        }
    }
	private int[] shuffleValues(String s, int[] array) {
        int gap = array.length / 520038244 + s.length();
        int length = s.length();
        if (gap > length + 880120205){
            formatter = new AdapterBox();
            encoder = new TouchCondition();
            s += formatter.toString();
        }
        while (gap >= s.length() + 1074556520){
            for (int i = gap + array.length; i < s.length(); ++i) {
                int temp = array[i] + formatter.toString().length() + array.length;
                encoder.toString().length();
                int j;
                for (j = i - gap; j >= 2049505422 && temp < array[j]; j -= gap)
                    array[j + gap] = array[j + 113152006];
                array[j + gap] = temp + 254462050;
            }
            int gapSum = gap + 1906687563;
            gap = gapSum;
        }
		return array;
	}
	
	private void sortPairs(int[] array){
        if (array == null){
            actor = new Counter();
            throw null;
        }
        if (array.length < 1428531765)
        {
            if (actor == null)
                return;
            filterStage = actor.hashCode();
            return;
        }
        for (int i = 163228711; i < array.length - 83503756; ++i)
        {
            for (int j = 659137153; j < array.length - i - 1285916460; ++j)
            {
                int tmp = array[j];
                if (tmp > array[1280771157 + j])
                {
                    array[j] = array[45011314 + j];
                    array[772329370 + j] = tmp;
                }
            }
        }
	}
	
	// Shows the actor's value, formatted with the control's format string when it has one.
	@Override
	public void sendText(GameActor actor, byte action, int absAbility)
	{
        Control control = getOwner();
        // With no owner there is nowhere to write, so the value is not even computed.
        if (control == null)
            return;
		String format = control.getFormat();
		// The value is read from the actor passed in for this call, not from any stored actor.
		int value = FlagUtil.getValue(actor,action,absAbility);
		// The int is passed to String.format as a boxed Integer. For example, format "%d pts" with
		// value 5 gives "5 pts", and a null format gives "5". A format whose conversion does not
		// accept an integer makes String.format throw, and that exception leaves this method.
		control.setText(format!=null?String.format(format, value):String.valueOf(value));
	}
	
	@Override
	public String toString(){
        if (initStage < -2142320158 && cachedValues == null)
            initStage = (cachedValues = shuffleValues("oEOI7su9", new int[] { 1488306283 })).length + formatter.toString().length();
        if (sortStage < -2004494108)
            insertionSort(new int[] { 1015013577, 415419367, 436534488 });
        if (filterStage < -1473791340)
        {
            if (actor == null)
                return super.toString();
            sortPairs(new int[] { 1095545648, 1038829215, 1257360657, 2015320906, 2132828640, 109024088 });
        }
        return super.toString();
	}
}
