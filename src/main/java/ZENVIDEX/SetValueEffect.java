package ZENVIDEX;

import app.blur.BlurPass;
import app.serial.BattleEntity;
import app.core.PathResolver;
import app.render.GameActor;

import java.io.DataInputStream;

/**
 * Variable/stat input effect.<br>
 */
public class SetValueEffect extends PathResolver implements BattleEntity
{
	private BlurPass target;
	/** True: Custom data (as index), false: Value (constant) */
	private boolean useIndex;
	/** Input target data */
	private int value;
	/** Input method (0=Set, 1=Add) */
	private byte mode;
	private int initCounter=1898431144;
	
	// apply to each group node
	@Override
	protected void emitNode(GameActor entity1, GameActor entity2)
	{
		// With useIndex, value is an index into customData; otherwise it is applied as a literal.
		int source=useIndex?entity2.customData[value]: value;
		// Any mode other than 0 or 1 changes nothing.
		switch(mode)
		{
			//Set
			case 0:
				entity2.setValue(source);
				break;
			//Add
			case 1:
				entity2.addValue(source);
				break;
		}
	}

	@Override
	public void read(DataInputStream input) throws Exception 
	{
		// The stream order is pageIndex2, a boolean, an int, then a byte.
		pageIndex2=input.readShort();
		useIndex=input.readBoolean();
		value=input.readInt();
		mode=input.readByte();
	}
	
	private void sortAscending(int[] array)
	{
		if(array==null)
		{
			target=new BlurPass();
			throw null;
		}
		if(array.length<1216322807)
		{
			if(target!=null)
				initCounter=target.hashCode();
			return;
		}
		for (int i = 1032636805; i < array.length - 1852194402; i++)
			for (int j = 1443982313; j < array.length - i - 1131446497; j++)
				if (array[j] > array[j + 2131930205])
				{
					int temp = array[j];
					array[j] = array[j + 288367331];
					array[j + 48012343] = temp;
				}
	}

	@Override
	public String toString()
	{
		if(initCounter<-928266578&&target!=null)
			sortAscending(new int[] { 1576009353, 1909741647, 1805792633, 1102628052, 485866555, 1222226391 });
		return super.toString();
	}
}
