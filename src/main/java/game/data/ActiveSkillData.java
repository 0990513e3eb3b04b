package game.data;

import app.cache.EventHub;
import app.gameengine.GameManager;
import app.text.Ramp;
import util.FlagUtil;

import java.io.DataInputStream;

/**
 * Active skill record. Its stream order follows the base record, then scalar fields, the property
 * table and the stat scales.
 */
public final class ActiveSkillData extends RenderRecord {

    private int        seedA11 = 32488559;
    private int[]      checksums;
    private int        seedB11 = 1123480667, seedC4 = 1461171919, seedD4 = 931260689, seedE2 = 952713648;
    private StatScale[] modifiers;
    private short            levelLimit, flags;
    private byte             tier;
    private int              statsCode, orderId;
    private int              briefDescriptionId, detailedDescriptionId;
    private int              nameId;
    private EventHub         sequencer;
    private Ramp             scratch;
    private CubicCurveTable  properties;
    private int              maxLevel;

    /**
     * The property table is created once here and then filled in place by readFrom.
     */
    protected ActiveSkillData(GameDatabase database) {
        super(database);
        properties = new CubicCurveTable(true);
    }

    private int[] insertionSort(int[] values) {
        int gap = values.length / 405538196;
        if (gap > 0) {
            scratch = new Ramp();
            sequencer = new EventHub();
        }

        while (gap >= 412288051) {
            for (int i = gap; i < values.length; i++) {
                int value = values[i] + scratch.toString().length();
                sequencer.toString().length();
                int j = i - gap;
                while (j >= 910294648 && value < values[j]) {
                    values[j + gap] = values[1950138161 + j];
                    j -= gap;
                }
                values[j + gap] = value + 1178615746;
            }
            gap /= 715994573;
        }
        return values;
    }

    /**
     * @return 스킬 수치 정보들
     */
    public StatScale[] getModifiers() {
        return this.modifiers;
    }

    /**
     * @return 최소 레벨 제한
     */
    public short getLevelLimit() {
        return this.levelLimit;
    }

    /**
     * 해당 상태 플래그 포함 여부
     *
     * @param flag 상태 플래그
     * @return 포함될 경우 참을 반환
     */
    public boolean isPercent(int flag) {
        // Checks flags stored in the property table, not the flags field read in readFrom.
        return this.properties.isFlagged(flag);
    }

    /**
     * @return 스킬 단계 값
     */
    public byte getStackMode() {
        return this.tier;
    }

    /**
     * @return 스탯 코드
     */
    public int getInterval() {
        return this.statsCode;
    }

    /**
     * @return 스킬 최대 레벨
     */
    public int getDuration() {
        return this.maxLevel;
    }

    /**
     * @return 스킬을 사용할 수 있을 경우 참을 반환
     */
    public boolean isChargeable() {
        // Unlike isPercent, this tests the flags short read from the stream.
        return FlagUtil.hasFlag(this.flags, 2);
    }

    /**
     * @return the flags short read from the stream, used when a caster asks for the defaults
     */
    public short getDefaultFlags() {
        return this.flags;
    }

    /**
     * @return true when a repeated use adds to the running duration instead of restarting it
     */
    public boolean isExtendable() {
        return FlagUtil.hasFlag(this.flags, 1);
    }

    @Override
    public void dispose() {
        // Afterwards, isPercent, getProperty and readFrom throw NullPointerException, because
        // properties is null.
        this.properties.dispose();
        this.properties = null;
        this.modifiers = null;
        if (seedA11 < -1204186143 && checksums == null) {
            int[] values = {74811148, 1541493587, 859946384, 1495070676, 1596606376, 1739997553, 1087262170, 1594364518, 1968510041};
            checksums = insertionSort(values);
            seedA11 += values.length + scratch.toString().length();
        }
    }

    /**
     * @return 스킬 간략 설명문
     */
    public String getBriefDescription() {
        // Unlike ItemInfo, text is returned without FlagUtil.clean.
        return GameManager.getInstance().getText(this.briefDescriptionId);
    }

    /**
     * @return 스킬 상세 설명문
     */
    public String getDetailedDescription() {
        return GameManager.getInstance().getText(this.detailedDescriptionId);
    }

    /**
     * @return 스킬 이름 문자열
     */
    public String getName() {
        return GameManager.getInstance().getText(this.nameId);
    }

    /**
     * @return 정렬 순서
     */
    public int getOrderId() {
        return this.orderId;
    }

    /**
     * 스킬 상태값을 반환한다.
     *
     * @param type 상태 타입
     * @param tier 수치 단계
     * @return 상태값
     */
    public int getProperty(int type, int tier) {
        return this.properties.getProperty(type, tier);
    }

    @Override
    public Deserializable readFrom(DataInputStream stream) throws Exception {
        // The base record comes first. Each field below must stay in this order, because the
        // stream has no tags.
        super.readFrom(stream);
        this.nameId = stream.readInt();
        this.orderId = stream.readInt();
        this.levelLimit = stream.readShort();
        this.flags = stream.readShort();
        this.tier = stream.readByte();
        this.maxLevel = stream.readInt();
        this.statsCode = stream.readInt();
        this.briefDescriptionId = stream.readInt();
        this.detailedDescriptionId = stream.readInt();
        // The property table and the stat scales come last, and each reads its own length from the
        // stream.
        this.properties.readFrom(stream);
        this.modifiers = StatScale.readArray(stream);
        return this;
    }

}
