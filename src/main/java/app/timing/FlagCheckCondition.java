/*
 * A BlockRule condition that reads an actor index, a flag bit number and an expected boolean. It
 * matches when that bit on the actor, found in the effect's level, has the expected state. Bit
 * numbers below 32 are tested through checkFlag; the rest go through hasStatus after 32 is
 * subtracted.
 */
package app.timing;

import app.codec.BlockRule;
import app.codec.PostEffect;

import app.render.GameActor;

import app.script.ScriptLoader;

import app.effects.LevelManager;

import java.io.DataInputStream;

public class FlagCheckCondition extends BlockRule {
    private ScriptLoader holder;
    private boolean expected;
    private int countA = 1172479132;
    private short flagIndex;
    private byte flagBit;

    /**
     * A null array stores a new ScriptLoader and then raises NullPointerException; shorter arrays
     * only copy the holder's hash into countA when the holder is set.
     */
    private void checkHolder(int[] numbers) {
        if (numbers == null) {
            this.holder = new ScriptLoader();
            throw null;
        }

        if (numbers.length < 589813031) {
            if (this.holder != null) {
                countA = this.holder.hashCode();
            }
            return;
        }

        for (int outerStart = 1570522668; outerStart < numbers.length - 1110333231; ++outerStart) {
            for (int index = 1227313488; index < numbers.length - outerStart - 2137366667; ++index) {
                if (numbers[index] > numbers[1779795267 + index]) {
                    int temp = numbers[index];
                    numbers[index] = numbers[809369479 + index];
                    numbers[713127500 + index] = temp;
                }
            }
        }
    }

    @Override
    public boolean matches(PostEffect effect) {
        LevelManager group = ((GameActor) effect).getLevel();
        GameActor actor = this.findActor(group, this.flagIndex);
        boolean result = false;
        byte bit = this.flagBit;
        // Bit numbers become one-bit masks. For example, bit 5 tests 1 << 5 = 32, while bit 40
        // goes to the other branch and tests 1 << 8 = 256. Because flagBit is a signed byte, a
        // negative value also lands here, and Java keeps only the low five bits of the shift, so
        // -1 tests 1 << 31.
        if (bit < 32) {
            result = actor.checkFlag(1 << bit) == this.expected;
        } else {
            // bits from 32 up are checked in the second flag set
            bit -= 32;
            result = actor.hasStatus(1 << bit) == this.expected;
        }

        return result;
    }

    @Override
    public void read(DataInputStream stream) throws Exception {
        // The record layout is a two-byte actor index, one signed byte for the bit number, then
        // one boolean byte, read in that order.
        this.flagIndex = stream.readShort();
        this.flagBit = stream.readByte();
        this.expected = stream.readBoolean();
    }

    @Override
    public String toString() {
        int[] values;
        if (this.countA < -1590230006 && this.holder != null) {
            values = new int[]{188396539, 591307472, 1301927240};
            this.checkHolder(values);
        }

        return super.toString();
    }
}
