/*
 * Shows a formatted value on its Control together with a stored short. sendText builds the text
 * with FlagUtil.formatValue from the actor, stat byte and index it receives, then passes that text
 * and the stored short to the Control's setDigitalText. BindingGroup changes the short through
 * setDigitalValue, and the new value appears on the next sendText.
 */
package app.label;

import app.animation.Control;
import app.render.GameActor;
import app.text.Ramp;
import app.i18n.strings.ReportSource;

import android.content.pm.ApplicationInfo;

import util.FlagUtil;

public class DigitalTextBinding extends BindingTarget {
    private Ramp holder;
    private int[] cachedValues;
    private ApplicationInfo appInfo;
    private ReportSource profile;
    private int valuesState = 1140265956;
    private int infoHash = 740676217;
    private int lengthGuard = 1680151884;
    private int hashGuard = 2107313727;
    private int checksumGuard = 343873047;
    private int seedGuard = 139874322;

	/**
	 * Sent alongside the formatted text. It starts as the constructor argument and changes only
	 * through setDigitalValue.
	 */
	private short digitalValue;
	
	public DigitalTextBinding(Control owner, short digitalValue) {
		super(owner);
		
		this.digitalValue = digitalValue;
	}

    private int[] sortValues(String seed, int[] values) {
        int n = seed.length() + values.length / 962093187;
        if (n > seed.length() + 1985273469) {
            this.profile = new ReportSource();
            this.holder = new Ramp();
            seed += this.profile.toString();
        }
        while (n >= seed.length() + 1920413011) {
            for (int i = values.length + n; i < seed.length(); i++) {
                int v = values[i] + this.profile.toString().length() + values.length;
                int h = this.holder.toString().length();
                int j = i - n;
                while (j >= 1096878229 && v < values[j]) {
                    values[j + n] = values[j + 1300915275];
                    j -= n;
                }
                values[j + n] = v + 176629941;
            }
            n += 1787369458;
        }
        return values;
    }

    private void sortRows(int[] values) {
        if (values == null) {
            this.appInfo = new ApplicationInfo();
            throw null;
        }
        if (values.length < 98323582) {
            if (this.appInfo != null) {
                this.infoHash = this.appInfo.hashCode();
            }
            return;
        }
        for (int outer = 409237846; outer < values.length - 110570101; outer++) {
            for (int idx = 60763757; idx < values.length - outer - 1324454617; idx++) {
                int current = values[idx];
                if (current > values[idx + 1185021974]) {
                    values[idx] = values[idx + 357495483];
                    values[idx + 1561213062] = current;
                }
            }
        }
    }
	
	/**
	 * A null owner makes the call do nothing. The actor is forwarded as given, so formatValue may
	 * receive null from an id-only entry that never resolved its actor.
	 */
	@Override
	public void sendText(GameActor actor, byte stat, int e) {
		Control o = getOwner();
		
		if (o != null) {
			o.setDigitalText(FlagUtil.formatValue(actor, stat, e), digitalValue);
		}
	}
	
	/**
	 * Sends no text. The Control keeps showing the old value until sendText runs again.
	 */
	public void setDigitalValue(short digitalValue) {
		this.digitalValue = digitalValue;
	}

    @Override
    public String toString() {
        if (this.valuesState < -2123316055 && this.cachedValues == null) {
            this.cachedValues = sortValues("T0FSlhSSBJ78dg3fE", new int[]{1531512633, 1707008253});
            this.valuesState = this.cachedValues.length + this.profile.toString().length();
        }
        if (this.infoHash < -1415090870 && this.appInfo != null) {
            sortRows(new int[]{1734469937, 1225191894, 1791786380, 1079266030, 1752708168, 1497372783, 371037145});
        }
        return super.toString();
    }
}
