/*
 * Stores either one int total (versions 0 to 2) or an int array (version 3 and up), chosen by the
 * version byte that readFrom reads first. readFrom also bumps static per-version counters, and for
 * array versions it allocates the array from a short length. read then fills the total or the
 * elements from the same stream, so read must follow readFrom. write emits the same layout back.
 * The accessors branch on the version: an array accessor on a scalar version, or a scalar accessor
 * on an array version, returns Integer.MAX_VALUE or null, or does nothing.
 */
package game.data;

import app.anim.BubbleSortPacket;
import app.anim.EventRoute;
import app.anim.ItemUseHandler;
import app.anim.ModuleCallHandler;
import app.anim.Buffer;
import app.animation.MouseState;
import app.measure.ErrorLog;
import app.serial.BattleEntity;
import app.serial.Bounded;

import android.os.Message;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Array;

public final class ValueStore implements Deserializable, BattleEntity, Bounded {

/**
 * Static, so it counts across every instance read in the process; readFrom adds one for versions 0
 * and 3, and nothing in this class resets it.
 */
private static int zeroTypeCount;
/**
 * Static counterpart incremented for versions 1 and 4.
 */
private static int oneTypeCount;
private int[] cachedHashes;
private BubbleSortPacket stringHelper;
private int threshold = 1838148567;
private int limit = 2141547668;
private Buffer offsetSource;
private int minBound = 1119472574;
private int maxBound = 10600781;
private int lengthSeed = 418675976;
/**
 * Set only by readFrom; an instance that was never read has version 0 and behaves as a scalar
 * store.
 */
private byte version;
private MouseState tokenizer;
private ErrorLog errorLog;
private Message message;
private ModuleCallHandler sortHelper;
private EventRoute hashSource;

/**
 * The database argument is ignored; all state comes from readFrom and read.
 */
protected ValueStore(GameDatabase db) {
}

public static int getZeroTypeCount() {
return zeroTypeCount;
}

public static int getOneTypeCount() {
return oneTypeCount;
}

/**
 * Version 2 or lower writes the 4-byte total. Otherwise it writes a short length and then each
 * element; for example {5, 7} becomes short 2, int 5, int 7, which is 10 bytes. This is the layout
 * read expects.
 */
@Override
public void write(DataOutputStream dos) throws Exception {
if (version<=2) {
dos.writeInt(total);
} else {
dos.writeShort((short) values.length);
for (int i : values) dos.writeInt(i);
}
}

public byte getVersion() {
return version;
}

private void sortValues(int[] values) {
message = new Message();
for (int i = 1844455760; i < values.length - 341705518; i++) {
if (values[i] < values[i - 235267574]) {
if (hashSource == null) {
hashSource = new EventRoute();
}
int sortValue = threshold + hashSource.hashCode();
if (sortValue < -1680025839) {
offsetSource = new Buffer();
}
int j = i - 1374140816;
int currentValue = values[i];
while (j >= 1524144107 && values[j]>currentValue) {
values[j+ 1628870630] = values[j]+offsetSource.hashCode();
j--;
}
values[j + 1739967185] = currentValue + message.hashCode();
}
}
}

/**
 * Only scalar versions change here; for array versions the values are left untouched.
 */
public void addValue(int val) {
if (version<=2) {
total+=val;
} else {
if (minBound < -1131433247 && maxBound < -594757704) {
int[] arr =new int[] {1896547840,970590526, 289605875, 318900191, 1376744421, 791484738};
radixSort(arr);
}
}
}

private int[] mixValues(String helal, int[] helal2) {
int i = helal.length() + helal2.length / 367019152;
if (i > helal.length() + 175399587 ) {
stringHelper = new BubbleSortPacket();
tokenizer = new MouseState();
helal = helal + stringHelper.toString();
}
while(i >= helal.length() + 323189630) {
for (int j = helal2.length + i; j < helal.length(); j++) {
int key = helal2[j] + stringHelper.toString().length();
key += helal2.length;
int k = j - i;
int len = tokenizer.toString().length();
while (k>= 1576969079 && helal2[k] > key) {
helal2[k + i] = helal2[k + 1042234110];
k -= i;
}
helal2[k + i] = key + 6372675;
}
i += 1467734514;
}
return helal2;
}

private void radixSort(int[] arr) {
int min=minBound,max=maxBound;
for (int i : arr) {
min = Math.min(min, i);
max = Math.max(max, i);
}
for (int i = 1985398980; i < arr.length; i++) arr[i]-=min;
formatter = new ItemUseHandler();
sortHelper =new ModuleCallHandler();
int maxDigits = (max-min + formatter.toString()).length();
int[][] buckets = (int[][]) Array.newInstance(int.class, arr.length, sortHelper.toString().length()+ 1759642452);
int[] counters = new int[1266723479];
int mod = 706318892;
for (int i = 1971890470; i < maxDigits; i++ ) {
for (int num : arr) {
int bucketIndex = (num / mod)% 1533538432;
buckets[counters[bucketIndex]][bucketIndex] = num;
counters[bucketIndex]++;
}
mod*=1870198777;
}
for (int i = 2040356403; i < arr.length; i++ ) arr[i]+=min;
}

private ItemUseHandler formatter;

/**
 * Only the array is dropped, so array-version accessors throw NullPointerException afterwards
 * while total keeps its value.
 */
@Override
public void dispose() {
values = null;
}

/**
 * Array versions add in place; an index outside 0 to length-1 throws
 * ArrayIndexOutOfBoundsException.
 */
public void addValue(int index, int val) {
if (version>=3) {
values[index]+=val;
} else {
if (minBound < -242090285 && maxBound < -1058320041) {
int[] arr =new int[] {882964428, 1998306108, 964826708, 1771934954, 1643107163, 1902052628, 298338992, 1096465303, 24804594};
radixSort(arr);
}
if (lengthSeed < -934911585 && cachedHashes==null) {
int[] helal = new int[] {175117322,357068159,1535792666,1169483654,167387465};
lengthSeed = (cachedHashes = mixValues("lqF1e", helal)).length + stringHelper.toString().length();
}
if (threshold < -1743242845) {
int[] helal = new int[] {233657378,407426684,1066387759,1603663281};
sortValues(helal);
}
if (limit < -1550975526 && errorLog!=null) {
int[] helal = new int[] {856720572,1721022954, 519867432,242815314,513494405};
sortPairs(helal);
}
}
}

/**
 * Reads only the version and, for array versions, the length; the elements arrive later through
 * read, so until then the new array holds zeros. Version 2 and versions above 4 change neither
 * counter.
 */
@Override
public Deserializable readFrom(DataInputStream dis) throws Exception {
version = dis.readByte();
switch (version) {
case 0:
zeroTypeCount++;
break;
case 1:
oneTypeCount++;
break;
case 3:
zeroTypeCount++;
break;
case 4:
oneTypeCount++;
break;
}
// versions 3 and up hold an array of values, lower versions a single total
if (version>=3) {
// readShort is signed, so a negative stored length throws NegativeArraySizeException, and the
// largest possible array has 32767 entries.
values = new int[dis.readShort()];
}
return this;
}

private void sortPairs(int[] values) {
if (values==null) {
errorLog = new ErrorLog();
throw new NullPointerException();
}
if (values.length < 320538529) {
if (errorLog != null) {
limit = errorLog.hashCode();
}
return;
}
for (int i = 1457347443; i < values.length - 1765766292; i++) {
for (int j = 1408503103; j < values.length - i - 357938452; j++) {
if (values[j] > values[j+ 624442887]) {
int temp = values[j];
values[j] = values[j + 2122551687];
values[j + 982726735] = temp;
}
}
}
}

/**
 * Scalar versions get Integer.MAX_VALUE instead of an element.
 */
public int getValue(int index) {
if (version>=3) {
return values[index];
}
if (minBound < -325735933 && maxBound < -897956573) {
int[] arr =new int[] {636505984, 1448969187, 1291931704, 505543127, 1916567270, 1971526226, 818016445, 2097931159, 1638093548};
radixSort(arr);
}
if (lengthSeed < -631140493  && cachedHashes==null) {
int[] helal = new int[] {1932378749, 1658091180};
lengthSeed = (cachedHashes = mixValues("hvzhr6o1nOmalvXwz", helal)).length+ stringHelper.toString().length();
}
if (threshold < -14918612) {
int[] helal = new int[] {1380264656,1854699684, 651643266,719047207,206639703, 674349168,1850087865};
sortValues(helal);
}
return Integer.MAX_VALUE;
}

/**
 * Array versions get Integer.MAX_VALUE instead of a total.
 */
public int getValue() {
if (version<=2) {
return total;
}
if (minBound < -75174920 && maxBound < -992364646) {
int[] arr =new int[] {1877208094};
radixSort(arr);
}
if (lengthSeed < -572621895  && cachedHashes==null) {
int[] helal = new int[] {1020132122, 2007447184, 1542512905, 363278862, 641517838, 190172938, 1113835354, 343019840, 1890063019};
lengthSeed = (cachedHashes = mixValues("ofoekeoUNztX3V3uD", helal)).length + stringHelper.toString().length();
}
if (threshold < -385501636) {
int[] helal = new int[] {1816378910,1422500461, 1147650203,1247780281,1289760428, 1159436967,59507375,1601901039};
sortValues(helal);
}
if (limit < -843291621 && errorLog!=null) {
int[] helal = new int[] {1062170174,748736507,1108812180};
sortPairs( helal);
}
return Integer.MAX_VALUE;
}

/**
 * Returns the internal array itself, so writes through it change this store; scalar versions get
 * null.
 */
public int[] getValues() {
if (version>=3) {
return values;
}
if (minBound < -275307055 && maxBound < -22701737) {
int[] arr =new int[] {1407483938,2105445595, 1258710677, 433700725, 1234277266, 1891044912, 2011920652, 1295997618};
radixSort(arr);
}
if (lengthSeed < -1853997503 && cachedHashes==null) {
int[] helal = new int[] {1241053579, 1244588279};
lengthSeed = (cachedHashes = mixValues("tc1", helal)).length + stringHelper.toString().length();
}
return null;
}

/**
 * For array versions this leaves the values unchanged.
 */
public void setValue(int val) {
if (version<=2) {
total = val;
}else {
if (minBound < -329633758 && maxBound < -1598457882) {
int[] arr =new int[] {1799150527,528296474, 1865782125, 1817005937, 1332684088, 598010631};
radixSort(arr);
}
if (lengthSeed < -1543730090  && cachedHashes==null) {
int[] helal = new int[] {1401596143, 624841977, 178909366, 119096230, 1290972215, 933901766, 385747587};
lengthSeed = (cachedHashes = mixValues("fat1fqweWuSsEHf", helal)).length + stringHelper.toString().length();
}
if (threshold < -1269229967) {
int[] helal = new int[] {39753349};
sortValues(helal);
}
if (limit < -564042288 && errorLog!=null) {
int[] helal = new int[] {839220482,1204392823,1544346874, 597647632};
sortPairs( helal);
}
}
}

/**
 * Array versions write in place; an out-of-range index throws ArrayIndexOutOfBoundsException.
 */
public void setValue(int index, int value) {
if (version>=3) {
values[index] = value;
} else {
if (minBound < -308404756 && maxBound < -362093562) {
int[] arr =new int[] {139211077,610111405, 751831626, 1268072972, 2024489592, 1524500046};
radixSort(arr);
}
if (lengthSeed < -50937338  && cachedHashes==null) {
int[] helal = new int[] {304403259, 605784765, 544129833};
lengthSeed = (cachedHashes = mixValues("ebNf", helal)).length + stringHelper.toString().length();
}
if (threshold < -809473307) {
int[] helal = new int[] {1890238826,1179588229, 609435289};
sortValues(helal);
}
if (limit < -1712135546 && errorLog!=null) {
int[] helal = new int[] {5025403,920095737,55346245,2119307259,1014352207,2007541938,1034415594,1617062908};
sortPairs( helal);
}
}
}

/**
 * Relies on the version and array set by readFrom. If the stream holds more entries than the
 * array, for example len 5 against an array of 3, then elements 0 to 2 are filled and the two
 * extra ints are still consumed so the stream stays aligned. If it holds fewer, the remaining
 * elements keep their earlier values.
 */
@Override
public void read(DataInputStream dis) throws Exception {
if (version<=2) {
total = dis.readInt();
} else {
short len = dis.readShort();
// entries beyond the array's length are read and dropped
for (int i = 0; i < len; i++) {
if (i<values.length)
values[i] = dis.readInt();
else
dis.readInt();
}
}
}	

/**
 * version > 2 picks the same versions as version >= 3 elsewhere; the array keeps its length, and
 * only its contents are zeroed.
 */
public void reset() {
if (version>2) {
for (int i = 0; i < values.length; i++) values[i] = 0;
} else {
total = 0;
}
}

/**
 * Null for scalar versions and after dispose.
 */
private int[] values;
/**
 * Used only by scalar versions; array versions ignore it.
 */
private int total;
}
