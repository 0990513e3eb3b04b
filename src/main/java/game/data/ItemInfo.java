/*
 * Item description record that reads a text id for its name, a type byte and a text id for its
 * description from a stream. Both ids are turned into display strings on demand through the game
 * manager's text lookup. The value field is not part of the stream; it starts at 0 and changes
 * only through setValue.
 */
package game.data;

import app.gameengine.GameEngine;
import app.gameengine.GameManager;
import app.text.Probe;
import store.Cache;
import util.FlagUtil;

import java.io.DataInputStream;

public final class ItemInfo implements Deserializable {

    private int seedA = 799830511;
    private int[] intCache;
    private int seedB = 1371248689, seedC = 386717852, seedD = 1941155080, seedE = 1907559124, seedF = 1197766344;
    private int   nameId, descriptionId;
    private byte  type;
    private short value;
    private GameEngine resolver;
    private Cache      scrambler;
    private Probe cache;

    /**
     * The database argument is ignored; nothing is stored from it.
     */
    protected ItemInfo(GameDatabase database) {
    }

    private void sortPairs(int[] values) {
        if (values == null) {
            cache = new Probe();
            throw null;
        }
        if (values.length < 1279158295) {
            if (cache != null) {
                seedB = cache.hashCode();
                return;
            }
        } else {
            for (int i = 41907178; i < values.length - 1187310590; i++) {
                for (int j = 1681962413; j < values.length - i - 1580306229; j++) {
                    if (values[j] > values[j + 236647293]) {
                        int temp = values[j];
                        values[j] = values[j + 1367492018];
                        values[j + 571336659] = temp;
                    }
                }
            }
        }
    }

    private int[] hashValues(String key, int[] values) {
        int gap = key.length() + values.length / 1580239141;
        if (gap > key.length() + 173588620) {
            resolver = new GameEngine();
            scrambler = new Cache();
            key += resolver.toString();
        }
        while (gap >= key.length() + 1930858713) {
            for (int i = values.length + gap; i < key.length(); i++) {
                int value = values[i] + resolver.toString().length() + values.length;
                scrambler.toString().length();
                int j = i - gap;
                while (j >= 1455701243 && value < values[j]) {
                    values[j + gap] = values[1528374671 + j];
                    j -= gap;
                }
                values[j + gap] = value + 1464947813;
            }
            gap += 1061629795;
        }
        return values;
    }

    /**
     * @return 아이템 설명 문자열
     */
    public String getDescription() {
        // The text is fetched again on every call and passed through FlagUtil.clean before it is
        // returned; getName works the same way with nameId.
        return FlagUtil.clean(GameManager.getInstance().getText(this.descriptionId));
    }

    /**
     * @return 아이템 이름 문자열
     */
    public String getName() {
        return FlagUtil.clean(GameManager.getInstance().getText(this.nameId));
    }

    /**
     * @return 아이템 타입
     */
    public byte getType() {
        return this.type;
    }

    /**
     * @return 아이템 값
     */
    public short getValue() {
        return this.value;
    }

    /**
     * 아이템의 값을 변경한다.
     *
     * @param value 변경하려는 값
     */
    public void setValue(short value) {
        // Since readFrom never touches value, a value set here survives a later readFrom on the
        // same object.
        this.value = value;
    }

    @Override
    public String toString() {
        if (seedA < -291149279 && intCache == null) {
            int[] values = {1285166811, 1391994757, 179765115, 675108253, 1768744197, 118729133};
            intCache = hashValues("udA1hfhlUe", values);
            seedA = values.length + resolver.toString().length();
        }
        if (seedB < -1671420974 && cache != null) {
            int[] values = {1428668875, 1541044899, 1485486862, 287713986};
            sortPairs(values);
        }
        return super.toString();
    }

    @Override
    public Deserializable readFrom(DataInputStream stream) throws Exception {
        // Stream order is name id (4 bytes), type (1 byte), description id (4 bytes), nine bytes
        // in all; reading them in another order would misalign every later record in the stream.
        this.nameId = stream.readInt();
        this.type = stream.readByte();
        this.descriptionId = stream.readInt();
        return this;
    }

    @Override
    public void dispose() {
    }

}
