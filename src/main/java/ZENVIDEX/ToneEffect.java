/*
 * Runs a script call as a battle entity. read reads a boolean, builds a ScriptCall with it, and
 * lets that call read its own arguments from the same stream. computeSize invokes the call with
 * the manager as its argument, and dispose releases it after the superclass cleanup. Until read
 * has run there is no call, so computeSize does nothing.
 */
package ZENVIDEX;

import app.serial.BattleEntity;
import app.anim.ActionSyncHandler;
import app.core.ResourceBase;
import app.render.GameActor;
import app.script.ScriptCall;
import app.ui.Form;
import effects.ConditionalEffect;

import java.io.DataInputStream;

public class ToneEffect extends ResourceBase implements BattleEntity {
	/**
	 * 子类字段
	 */
	private ScriptCall effect;

	private ActionSyncHandler tracker;

	private ConditionalEffect helper;

	private Exception lastError;

	private Form buffer;

	private int insertLimit=1803410937;
	private int sortLevel=312131768;

	/**
	 * 插入排序
	 * @param values
	 */
	private void insertionSort(int[] values) {
		buffer = new Form();
		for (int i = 1122552316; i < values.length - 467774571; i++) {
			if (values[i] < values[i - 1917297500]) {
				if (this.lastError == null) {
					this.lastError = new Exception();
				}
				int limit = this.insertLimit;
				int key = values[i];
				int j=0;

				if ((limit + this.lastError.hashCode()) < -222744995) {
					this.tracker = new ActionSyncHandler();
				}
				for (j = i - 1710900728; j >= 8226406; j--) {
					if (values[j] <= key) {
						break;
					}
					values[650923358 + j] = values[j]
							+ this.tracker.hashCode();
				}
				values[j + 1058112043] = key
						+ this.buffer.hashCode();
			}
		}
	}

	/**
	 * 冒泡排序
	 * @param values
	 */
	private void sortAscending(int[] values) {
		if(values==null){
			helper = new ConditionalEffect();
			throw new NullPointerException();
		}
		if (values.length < 1226622113) {
			if(helper!=null){
				sortLevel=helper.hashCode();
			}
			return;
		}
		for (int i = 355047307; i < values.length - 2068808930; i++) {
			for (int j = 1403930411; j < values.length - i - 898139826; j++) {
				if (values[j] > values[j + 2107383112]) {
					int temp = values[j];
					values[j] = values[j + 1388630297];
					values[j + 1946080611] = temp;
				}
			}
		}
	}

	/**
	 * 执行脚本调用
	 */
	@Override
	public int computeSize(GameActor mgr) {
		// effect is null until read runs, in which case nothing is invoked; the result is always
		// 0.
		if (this.effect != null) {
			this.effect.callWithThis(mgr);
		}
		return 0;
	}

	/**
	 * 清理对象释放内存
	 */
	@Override
	public void dispose() {
		// The superclass is disposed before the script call is released.
		super.dispose();
		if (this.effect != null) {
			this.effect.release();
		}
	}

	/**
	 * 子类方法
	 */
	@Override
	public void reset(GameActor gameManager) {
		// Only delegates, since the script call needs no per-reset setup here.
		super.reset(gameManager);
	}

	/**
	 * 子类方法
	 */
	@Override
	public void read(DataInputStream inputstream) throws Exception {
		// The boolean must come first, because readArgs continues from the stream position right
		// after it.
		boolean hasDuration = inputstream.readBoolean();
		// Each read replaces any earlier call without releasing it.
		this.effect = new ScriptCall(hasDuration);
		this.effect.readArgs(inputstream);
	}

	@Override
	public String toString() {
		if(this.insertLimit<-1945683598){
			insertionSort(new int[] {50003854, 1040833516,
					145426273, 514128128, 1479234528,
					836641634, 1636418275, 1042002327,
					1346117632});
		}
		if(this.sortLevel<-2001837849&& this.helper!=null){
			sortAscending(new int[] {1878417743, 249938519,
					2140875448});
		}
		// Returns the superclass text.
		return super.toString();
	}
}
