package ZENVIDEX;

import animation.sprite.TileLayer;
import app.anim.Buffer;
import app.animation.Logger;
import app.serial.BattleEntity;
import app.core.ResourceBase;
import app.effects.LevelManager;
import app.graph.HashHelper;
import app.render.GameActor;
import app.state.ActionState;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * Area limit effect.<br>
 */
public class AreaLimitEffect extends ResourceBase implements BattleEntity
{
	/** Target area; when null the entity's own action state is used. */
	private ActionState area;
	/** Area placement (0 = entity position, 1 = map coordinates) */
	private byte areaMode;
	/** Target filter parameter index (-1 filters on stat 22). */
	private short sortIndex;
	/** Target filter parameter min value. */
	private short minValue;
	/** Target filter parameter max value. */
	private short maxValue;
	/** Target maximum count */
	private int maxCount;
	/* limit amount */
	private short limit6;
	private int hashA=1185457811;
	private int hashB=1201279382;
	
	/**
	 * Moves the shared static cursor to the placement chosen by areaMode and returns it, so the
	 * result is overwritten by the next call from any instance. Any areaMode other than 0 or 1
	 * leaves the cursor as a plain copy of actionBox.
	 */
	private ActionState computeCursor(GameActor entity,ActionState actionBox)
	{
		// Copy first so the cursor takes the configured area's size before only its position is
		// changed.
		actionBox.copyTo(scratchCursor);
		switch (areaMode)
		{
			case 0: //entity position
				short x=entity.baseInfo[7];
				// Vertical position adds baseInfo[20] to baseInfo[8]; for example 100 plus 12
				// places the area at y 112.
				int y=entity.baseInfo[8]+entity.baseInfo[20];
				// When baseInfo[14] is 3 the base X becomes minus the span, mirroring the area to
				// the other side of the anchor.
				if(entity.baseInfo[14]==3)
					x-=scratchCursor.x+scratchCursor.getWidth();
				scratchCursor.setPosition(x, y);
				break;
			case 1: //map coordinates
				// Map mode works in screen space: tile offset plus velocity, minus scroll. For
				// example 300+4-200 gives x 104.
				int x1=TileLayer.getCameraX()+TileLayer.getVelocityX();
				int y1=TileLayer.getCameraY()+TileLayer.getVelocityY();
				x1-=TileLayer.getScrollX();
				y1-=TileLayer.getScrollY();
				scratchCursor.setPosition(x1, y1);
				break;
		}
		return scratchCursor;
	}

	private void sortAscending(int[] array)
	{
		if(array==null)
		{
			guard=new HashHelper();
			throw null;
		}
		if(array.length<1230553785)
		{
			if(guard!=null)
				hashA=guard.hashCode();
			return;
		}
		for (int i = 1768826983; i < array.length - 102099934; i++)
			for (int j = 654152450; j < array.length - i - 764864126; j++)
				if (array[j] > array[j + 767648206])
				{
					int temp = array[j];
					array[j] = array[j + 1996154865];
					array[j + 952982816] = temp;
				}
	}
	
	/**
	 * Collects overlapping units into the entity's bindings and always returns 0. With sortMode 0
	 * units bind in level order; 1 and 2 sort by the filter value, 3 picks at random.
	 */
	@Override
	public int computeSize(GameActor entity)
	{
		prepare(entity);
		
		// The anchor is found in reset; when present, its replacement entity becomes the one whose
		// area and bindings are used.
		if(defaultResult!=null)
			entity=entity.getReplaceActor(defaultResult);
		
		LevelManager levelManager=entity.getLevel();
		
		ActionState actionBox=area==null?entity.getBounds():computeCursor(entity,area);

		// Without an area box nothing can overlap, so bindings are left untouched.
		if(actionBox==null)
			return 0;

		// Bindings are rebuilt from scratch on every call.
		entity.clearBindingObjects();
		
		// candidates is static and shared by all instances, so it must be emptied before reuse.
		if(sortMode!=0)
			candidates.clear();

		boolean sortFilter=sortIndex!=-1;
		for(GameActor unit:levelManager.getSortedUnits())
		{
			// The value comes from the custom data slot when a filter index is set and the unit
			// has custom data; otherwise it comes from baseInfo[22].
			int value;
			if(sortFilter&&unit.unifiedData!=null)
				value=unit.unifiedData[sortIndex];
			else
				value=unit.baseInfo[22];
			// Units must not be the entity itself, must have baseInfo[10] other than -1, must have
			// their value inside the inclusive min..max range, and must have flags 8 and 16 set.
			if(
					unit!=entity&&//self doesn't count
					unit.baseInfo[10]!=-1&&
					(!sortFilter||unit.unifiedData!=null||!sortFilter)&&//index filter needs custom data
					value>=minValue&&value<=maxValue&&//parameter range filter

					unit.checkFlag(8)&&unit.checkFlag(16)
			)
			{
				ActionState otherBox=unit.getBounds();
				if(otherBox!=null&&otherBox.intersects(actionBox))
				{
					if (sortMode!=0)
						candidates.add(unit);
					else if(entity.bindActor(unit, maxCount,limit6)&& entity.getBindingCount() >= maxCount)
						break;
				}
			}
		}
		if(sortMode!=0)
		{//bubble sort
			int count=candidates.size();
			//random pick
			if(sortMode==3)
			{
				// Never draws more than maxCount units or more than there are candidates.
				int max=Math.min(count, maxCount);
				for (int i = 0; i < max; i++)
				{
					int index=(int)(Math.random()*count);
					entity.bindActor(candidates.get(index), maxCount,limit6);
					// Swap with the last element in the array and decrease the array size.
					candidates.set(index, candidates.get(count-1));
					count--;
				}
			}
			else
			{
				for(int i=0;i<count-1;i++)
					for(int j=0;j<count-i-1;j++)
					{
						// When a filter index is set, this reads unifiedData directly, so a
						// candidate without custom data throws here.
						int value1=sortFilter?candidates.get(j).unifiedData[sortIndex]:candidates.get(j).baseInfo[22];
						int value2=sortFilter?candidates.get(j+1).unifiedData[sortIndex]:candidates.get(j+1).baseInfo[22];
						switch(sortMode)
						{
						case 1://descending
							if(value1<value2)
							{
								GameActor temp=candidates.get(j);
								candidates.set(j,candidates.get(j+1));
								candidates.set(j+1,temp);
							}
							break;
						case 2://ascending
							if(value1>value2)
							{
								GameActor temp=candidates.get(j);
								candidates.set(j,candidates.get(j+1));
								candidates.set(j+1,temp);
							}
							break;
						}
					}
				// After sorting, binds the first maxCount units, or all of them if there are
				// fewer.
				int max=count>=maxCount?maxCount:count;
				for(int i=0;i<max;i++)
					entity.bindActor(candidates.get(i), maxCount, limit6);
			}
		}
		return 0;
	}
	
	@Override
	public void reset(GameActor entity)
	{
		super.reset(entity);
		// The anchor depends on searchRange, so read must run before reset.
		defaultResult=findByPage(entity, searchRange);
	}

	/**
	 * The field order is fixed by the stream format: six shorts, an int, a byte, a short, four
	 * shorts, then a byte.
	 */
	@Override
	public void read(DataInputStream input) throws Exception
	{
		searchRange=input.readShort();
		minValue=input.readShort();
		maxValue=input.readShort();
		limit6=input.readShort();
		maxCount=input.readInt();
		sortMode=input.readByte();
		sortIndex=input.readShort();
		short areaX=input.readShort();
		short areaY=input.readShort();
		short areaWidth=input.readShort();
		short areaHeight=input.readShort();
		// A zero or negative width or height leaves area null, so the entity's own action state is
		// used instead.
		if(areaWidth>0&&areaHeight>0)
			area=new ActionState(areaX, areaY, areaWidth, areaHeight);
		areaMode=input.readByte();
	}

	@Override
	public String toString()
	{
		if(hashA<-329381853&&guard!=null)
			sortAscending(new int[] { 1832264815, 1811267166 });
		if(hashB<-2092865787&&debugLogger!=null)
			new DebugInfo().describe();
		return super.toString();
	}

	/**
	 * Shared by every instance; not reentrant.
	 */
	private static ActionState scratchCursor=new ActionState();
	/** Candidate units */
	private static ArrayList<GameActor> candidates=new ArrayList<GameActor>();

	private short searchRange;
	private byte sortMode;
	private HashHelper guard;
	private Logger debugLogger;
	class DebugInfo
	{
		private int hashD1=1350539204;
		private Buffer hashD3;
		
		public DebugInfo()
		{
			hashB=1232469882;
			debugLogger=new Logger();
			hashD3=new Buffer();
		}
		
		public String describe()
		{
			return debugLogger.toString()+hashD3.toString()+hashD1+hashB;
		}
	}
}
