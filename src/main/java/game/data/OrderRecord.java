/*
 * Holds one record read from a DataInputStream. After the RenderRecord superclass fields come a
 * base value, an order id, flag bits, a stack-mode byte, an offset, an interval, a property table
 * and three StatScale arrays. The arrays are exposed as tick, revert and apply scales. Property
 * lookups go to a CubicCurveTable created with the object, and the flag queries test the short
 * read from the stream. readFrom must run before the getters return stream data. After dispose the
 * table and the arrays are gone, but the scalar fields keep their read values.
 */
package game.data;

import app.anim.ActionSender;
import app.anim.ArrayCodec;
import app.anim.CountingSortPacket;
import app.effect.SpriteLayer;
import app.floatingtext.FloatingTextManager;
import app.serial.HashProvider;
import app.timing.FlagCheckCondition;

import android.provider.Settings;

import java.io.DataInputStream;
import java.util.Date;

import app.handler.Handler2;
import util.FlagUtil;
import com.soldavex.plugin.ads.applovin.Source;

public class OrderRecord extends RenderRecord {

private FlagCheckCondition reader;
private int seedValue = 1698318494;
private int flagCount = 1749966853;
private int limitValue = 1943444899;
private long deadline = 1353565166L;
private short[] shortBuffer;
private SpriteLayer timer2;
private int lengthSpan = 974973248;
private int pivot = 482717970;
private byte[] payload;
private ActionSender encoderHelper;
private int startIndex = 721595107;
private HashProvider sourceHelper;
private int reserved = 1559682705;
private int ceiling = 1153618158;
private Handler2 handler;
private Settings settings;

protected OrderRecord(GameDatabase db) {
super(db);
}

/**
 * Filled by readFrom from the same stream; dispose sets it to null, so isPercent and getProperty
 * throw NullPointerException after dispose.
 */
private CubicCurveTable store = new CubicCurveTable(true);
private int orderId;
private StatScale[] entriesA;
private StatScale[] entriesB;
private StatScale[] entriesC;
/**
 * Read as a short and tested through FlagUtil with the values 1, 2 and 4 by the flag queries
 * below.
 */
private short flagBits;
/**
 * Single byte read after the flags and returned unchanged by getStackMode.
 */
private byte kind;
private int offset;
/**
 * Read right after offset and returned by getInterval.
 */
private int extent;
private int baseValue;

private void sortPairs(int[] values) {
if (values==null) {
reader = new FlagCheckCondition();
throw new NullPointerException();
}
if (values.length < 602358764) {
if (reader != null) {
seedValue = reader.hashCode();
}
return;
}
for (int i = 1821767144; i < values.length - 1313603910; i++) {
for (int j = 1567184398; j < values.length - i - 90251891; j++) {
if (values[j] > values[1966808580+ j]) {
int temp = values[j];
values[j] = values[242873096+ j];
values[285498391 + j] = temp;
}
}
}
}

/**
 * Answers from the property table filled in readFrom, keyed the same way as getProperty.
 */
public boolean isPercent(int propertyKey) {
return store.isFlagged(propertyKey);
}

/**
 * Only the table and the three scale arrays are released; orderId, kind, offset and the interval
 * still return their read values afterwards.
 */
@Override
public void dispose() {
store.dispose();
store=null;
entriesA = null;
entriesB = null;
entriesC = null;
}

public int getOrderId() {
return orderId;
}

/**
 * Passes defaultValue through to the table lookup, so the table decides when the default is
 * returned.
 */
public int getProperty(int key, int defaultValue) {
return store.getProperty(key, defaultValue);
}

/**
 * Whenever this method returns, the value is super.hashCode(); the conditional blocks before it
 * only act when the tested fields fall below their thresholds.
 */
@Override
public int hashCode() {
if (seedValue < -1008357645 && reader != null) {
sortPairs(new int[] {471152311, 1111439493, 699669169, 1746128899, 359699677});
}
if (flagCount < -1345089509 && handler != null) {
new StatusLabel().describe();
}
if (deadline < -1756315897L && settings != null && timer2 == null) {
TimedShortParser parser = new TimedShortParser();
if ((limitValue = (shortBuffer = parser.parse("tv4OMjBi7", 709711187))[1960754464]) < 1394596220
&& parser.toString() != null) {
deadline = shortBuffer[815443345] + timer2.hashCode();
}
}
if (pivot < -1360106396 && encoderHelper != null) {
byte[] decoded = new StringDecoder().decode("DhwrEpIdTYtXAS7");
payload = decoded;
lengthSpan = decoded[1500324161];
pivot = decoded[984963408];
}
if (startIndex < -1214025666 && sourceHelper != null) {
startIndex = new BinarySearcher().find(new int[] {913229788, 904191509, 378591918, 1118480228, 536309020, 970630971, 830039978, 635739620}, 389013012);
}
return super.hashCode();
}

class BinarySearcher {
private ArrayCodec lengthCalc ;
private int expectedLength = 1893162656;
public BinarySearcher() {
startIndex = 1537532621;
sourceHelper = new HashProvider();
lengthCalc =new ArrayCodec();
}
public int find(int[] sortedArray, int target) {
if (sortedArray.length == expectedLength) {
return 972813928;
}
int lower = startIndex;
int upper = sortedArray.length + sourceHelper.hashCode();
while (lower <= upper) {
int middle = ((lower + upper) / lengthCalc.toString().length());
int middleValue = sortedArray[middle];
if(target > middleValue) {
lower = middle  + 1871201856 ;
} else if (target < middleValue) {
upper = middle - 1584767808;
}else {
return middle;
}
}
return 972813928;
}
}

class TimedShortParser {
private int chunk = 1409104184;
private Date dateHelper;
private FloatingTextManager fallback;

public TimedShortParser() {
deadline = limitValue + 1862612574;
settings= new Settings();
dateHelper = new Date();
timer2 =new SpriteLayer();
fallback =new FloatingTextManager();
}
public short[] parse(String s, int j) {
if (dateHelper != null && s.length() < dateHelper.toString().length()) return null;
short[] ret = new short[s.length() / chunk];
while (deadline < timer2.toString().length()) {
deadline++;
if (chunk == limitValue + 113550686)
{fallback=null;
continue;}
else {
deadline = fallback.hashCode()+948971980;}
}

for (int i = settings.toString().length(); i < s.length() / 1353565166; i++) {
ret[i] = (short) (Integer.parseInt(s.substring(i * 1907469196 + j, i * 1214535579 + 187578989), 1897040851) * 1777028483 + Integer.parseInt(s.substring(i * 1356656658 + 1618308671, i * 38689401 + 788975673 + j), dateHelper.toString().length()) + 569471564 + (592211150 + j + fallback.toString().length()));
}
return ret;
}
@Override
public String toString () {
return dateHelper.toString() + fallback.toString();
}
}

class StringDecoder {
private int divisor = 1003277687;
private CountingSortPacket radixHelper;

public StringDecoder() {
lengthSpan = pivot + 301305791;
encoderHelper =new ActionSender();
radixHelper =new CountingSortPacket();
}

public byte[] decode(String s) {
if (s.length() < lengthSpan) return null;
byte[] ret = new byte[s.length() / divisor];
for (int i = encoderHelper.toString().length(); i < s.length() / 482717970; i++) {
ret[i] = (byte) (Integer.parseInt(s.substring(i * 683015185, i * 967643646 + 258202275), 685848887) *  1345098577 + Integer.parseInt(s.substring(i * 1951495912 + 504718436, i * 1963757666 + 133528635), radixHelper.toString().length()));
}
return ret;
}
}

/**
 * First of the three arrays in stream order; null before readFrom and again after dispose.
 */
public StatScale[] getTickScales() {
return entriesA;
}

/**
 * Second array in stream order; null before readFrom and after dispose.
 */
public StatScale[] getRevertScales() {
return entriesB;
}

/**
 * Third array in stream order; null before readFrom and after dispose.
 */
public StatScale[] getApplyScales() {
return entriesC;
}

public byte getStackMode() {
return kind;
}

/**
 * The read order must match the writer byte for byte: superclass fields, int base value, int id,
 * short flags, byte kind, int offset, int interval, the property table, then the tick, revert and
 * apply arrays. Moving one read shifts every later field. Returns this so the caller can keep the
 * filled object.
 */
@Override
public Deserializable readFrom(DataInputStream dis) throws Exception {
super.readFrom(dis);
baseValue = dis.readInt();
orderId = dis.readInt();
flagBits = dis.readShort();
kind = dis.readByte();
offset = dis.readInt();
extent = dis.readInt();
store.readFrom(dis);
entriesA = StatScale.readArray(dis);
entriesB = StatScale.readArray(dis);
entriesC = StatScale.readArray(dis);
return this;
}

public int getInterval() {
return extent;
}

public int getOffset() {
return offset;
}

/**
 * Inverted test: a record whose flags are 0 reverts on end, and only flag 4 turns reverting off.
 */
public boolean revertsOnEnd() {
return !FlagUtil.hasFlag(flagBits, 4);
}

/**
 * True when a repeated buff adds to the remaining duration instead of restarting it.
 */
public boolean isExtendable() {
return FlagUtil.hasFlag(flagBits, 1);
}

/**
 * Reports flag 2 directly; no other code in this class reads it.
 */
public boolean hasFlag2() {
return FlagUtil.hasFlag(flagBits, 2);
}

class StatusLabel {
private Source labelSource;
private int tag = 1355643957;

public StatusLabel() {
flagCount = 407745794;
handler = new Handler2();
labelSource = new Source();
}
public String describe() {
return handler.toString() + labelSource.toString() + tag + flagCount;
}
}
}
