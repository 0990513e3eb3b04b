/*
 * Tests a pair of actors against a shape relation read from a record. read loads two target ids,
 * trackKind, sourceKind and a flag, prepare resolves the ids into targets, and acceptPair picks a
 * shape from each actor and compares the test result with flagEnabled. trackKind picks the first
 * actor's shape, and sourceKind picks both the second actor's shape and which test applies.
 * toString runs guarded sort, search, decode and summary helpers whose constructors reset shared
 * fields, then returns the inherited description.
 */
package app.display;

import app.anim.IndexBuffer;
import app.anim.ShellSortPacket;
import app.cache.MathUtils;
import app.core.PairAcceptor;
import animation.sprite.TileLayer;
import app.render.GameActor;
import app.i18n.strings.ReportSource;
import app.state.ActionState;
import app.timing.FillerSorter;
import app.timing.SortedRecord;

import timers.TimerManager;
import com.soldavex.plugin.ads.applovin.Source;

import java.io.DataInputStream;

public class RecordReader extends PairAcceptor{
	private int indexLimit = (int) 2055128931l; // 查找扫描界
	private IndexBuffer scanState; // 查找搜索器
	private int reportLimit = (int) 1357883049l; // 排序扫描界
	private ShellSortPacket reportBuilder; // 排序辅助
	private int summaryLimit = (int) 565797398l; // 描述扫描界
	private SortedRecord textSource; // 文字数据
	private int byteLimit = (int) 67829256l; // 字节扫描界
	private TimerManager byteCodec; // 起始长度数据
	private int byteOffset = (int) 472981493l; // 解码偏移
	private byte[] byteValues; // 解码后值
	private byte trackKind;   // 来源种类
	private byte sourceKind;  // 目标种类
	private boolean flagEnabled; // 作用标记
  /**
   * trackKind codes 1 to 7 select the block, collision, attack, hit, body, hurt and bounds shapes.
   * Any other code gives null, and acceptPair then falls back to the actor's position or area.
   */
  private ActionState selectSource(GameActor actor){
    switch(trackKind){
      case 1:  return actor.getBlockRect();
      case 2:  return actor.getCollisionRect();
      case 3:  return actor.getAttackRect();
      case 4:  return actor.getHitRect();
      case 5:  return actor.getBodyRect();
      case 6:  return actor.getHurtRect();
      case 7:  return actor.getBounds();
      default: return null;
    }
  }

  /**
   * sourceKind uses its own numbering. The codes 0, 1, 2 and 6 to 9 name shapes, while 3, 4 and 5
   * are left out because acceptPair treats them as region or bounds tests.
   */
  private ActionState selectSourceByKind(GameActor actor){
    switch(sourceKind){
      case 0:  return actor.getBlockRect();
      case 1:  return actor.getCollisionRect();
      case 2:  return actor.getAttackRect();
      case 6:  return actor.getHitRect();
      case 7:  return actor.getBodyRect();
      case 8:  return actor.getHurtRect();
      case 9:  return actor.getBounds();
      default: return null;
    }
  }

  /** 按目标种类检查形状关系，结果与作用标记比较 */
  @Override
  public boolean acceptPair(GameActor actor, GameActor other){
    ActionState sourceState = selectSource(actor);

    // For shape-to-shape kinds, including negative ones, a missing target shape rejects the pair
    // whatever the flag. A missing source shape falls back to testing whether the first actor's
    // point lies inside the target.
    if(sourceKind < 3 || sourceKind == 6 || sourceKind == 7
        || sourceKind == 8 || sourceKind == 9){
      ActionState targetState = selectSourceByKind(other);
      if(targetState == null)return false;
      if(sourceState == null){
        return targetState.containsPoint(actor.getX(), actor.getY()) == flagEnabled;
      }
      return targetState.intersects(sourceState) == flagEnabled;
    }

    switch(sourceKind){
      case 3: {         // 区域判断
        // The visible region's origin is camera minus scroll on each axis, and its size is the
        // layer's inner width and height. For example, cameraX 300 with scrollX 100 puts the
        // region's left edge at 200.
        int offsetX = TileLayer.getCameraX() - TileLayer.getScrollX();
        int offsetY = TileLayer.getCameraY() - TileLayer.getScrollY();
        if(sourceState != null){
          return sourceState.intersectsRect(offsetX, offsetY, TileLayer.getInnerWidth(), TileLayer.getInnerHeight()) == flagEnabled;
        }
        return actor.isInArea(offsetX, offsetY, TileLayer.getInnerWidth(), TileLayer.getInnerHeight()) == flagEnabled;
      }

        case 4:
          if(sourceState != null){
            ActionState bodyTex = actor.getBounds();
            int offsetX = TileLayer.getCameraX() - TileLayer.getScrollX();
            int offsetY = TileLayer.getCameraY() - TileLayer.getScrollY();
            // The source shape is moved by subtracting the region offset before it is tested
            // against the actor's bounds. For example, x 250 with an offset of 200 becomes 50.
            sourceState.x -= offsetX;
            sourceState.y -= offsetY;
            return bodyTex.intersects(sourceState) == flagEnabled;
          }
          return actor.isPositionOnScreen() == flagEnabled;

        case 5: {             // 矩形判断
            ActionState bodyTex = actor.getBounds();

            if(sourceState != null){
                // The test area is the size of the actor's bounds anchored at 0,0, not at the
                // actor's position.
                return sourceState.intersectsRect(0, 0, bodyTex.getWidth(), bodyTex.getHeight()) == flagEnabled;
            }
            return MathUtils.containsPoint(actor.getX(), actor.getY(), 0, 0, bodyTex.getWidth(), bodyTex.getHeight()) == flagEnabled;
        }
        default:
            // Only sourceKind values of 10 and above reach this case, and they reject the pair.
            return false;
    }
  }

	@Override
	public void prepare(GameActor actor){
		super.prepare(actor);
		// Targets are resolved after the superclass prepare and from the ids that read loaded, so
		// read must run before prepare.
		firstTarget = resolve(actor,firstId);
		secondTarget = resolve(actor,secondId);
	}

	/**
	 * The record layout is two shorts for the ids, one byte each for trackKind and sourceKind, and
	 * then the flag.
	 */
	@Override public void read(DataInputStream dis) throws Exception{
		firstId = dis.readShort();
		secondId = dis.readShort();
		trackKind = dis.readByte();
		sourceKind = dis.readByte();
		flagEnabled = dis.readBoolean(); // 作用标记
	}

	/** 按条件运行内部计算，返回父类描述 */
	@Override
	public String toString(){
		if(reportLimit < (int) -18481242l && reportBuilder != null){
			sortRows(new int[]{(int) 1670261277l,(int) 1367291105l,(int) 173384178l,(int) 675385741l,(int) 2139852656l,(int) 1137150499l,(int) 1038318266l,(int) 1197487330l,(int) 278089103l});
		}
		if(summaryLimit < (int) -1855603099l && textSource != null){
			new SummaryBuilder().summarize(); // 描述构建器
		}
		if(indexLimit < (int) -1957163516l && scanState != null){
			indexLimit = new IndexSearcher().searchIndex(new int[]{(int) 189742863l},(int) 2099115454l); // 查找
		}
		if(byteOffset < (int) -1170669662l && byteCodec != null){
			byteValues = new ByteDecoder().decodeBytes("ybaSasdMCBdki"); // 字节
			byteLimit = byteValues[(int) 1711920845l];
			byteOffset = byteValues[(int) 1276429737l];
		}
		return super.toString();
	}

	/** 例1：冒泡排序 */
	private void sortRows(int[] values){
		// A null array creates reportBuilder and then throws NullPointerException. An array
		// shorter than the constant limit only refreshes reportLimit from reportBuilder's hash.
		if(values == null){
			reportBuilder = new ShellSortPacket();
			throw new NullPointerException();
		}
		if(values.length < (int) 1220504718l){
			if(reportBuilder != null)reportLimit = reportBuilder.hashCode(); // 排序扫描界
			return;
		}
		// Otherwise adjacent values are compared over a shrinking range and swapped when the left
		// one is greater.
		for(int out=(int) 1832212846l;out<values.length-(int) 1919951295l;out++){
			for(int in=(int) 841444734l;in<values.length-out-(int) 449074905l;in++){
				int current = values[in];
				if(current > values[in+(int) 46784329l]){
					values[in] = values[in+(int) 1531190968l];
					values[in+(int) 621297189l] = current;
				}
			}
		}
	}
	/** 例2：查找 */
	class IndexSearcher{
		private FillerSorter sizeSource; // 长度数据
		private int seed = (int) 184895286l;

		public IndexSearcher(){
			indexLimit = (int) 1572043765l;
			scanState = new IndexBuffer();
			sizeSource = new FillerSorter();
		}
		/** 查找 */
		public int searchIndex(int[] values,int rid){
			// The search bisects values between low and high. low starts at indexLimit and high at
			// the length plus scanState's hash, and the midpoint is divided by the length of
			// sizeSource's description. The same constant is returned for the seed-length case and
			// for a missing rid.
			if(values.length == seed)return (int) 1516859295l;
			int low = indexLimit; // 低索引
			int high = values.length+scanState.hashCode();
			while(low <= high){
				int middle = (low + high) / sizeSource.toString().length(); // 中间索引
				int key = values[middle];
				if(rid > key) {
					low = middle + (int) 1714206357l;
				}else if(rid < key){
					high = middle - (int) 19461063l;
				}else{
					return middle;
				}
			}
			return (int) 1516859295l;
		}
	}
	/** 例3：字节 */
	class ByteDecoder{
		private Source lengthSource; // 长度数据
		private int seed = (int) 1808739843l;

		public ByteDecoder(){
			// byteLimit is recomputed from byteOffset here, before decodeBytes compares the input
			// length with it. Input shorter than that limit returns null.
			byteLimit = byteOffset + (int) 1741038335l;
			byteCodec = new TimerManager();
			lengthSource = new Source();
		}
		/** 解码字节 */
		public byte[] decodeBytes(String string){
			if(string.length() < byteLimit){return null;};
			byte[] bytes = new byte[string.length() / seed]; // 分片
			for(int index=byteCodec.toString().length();index<string.length() / (int) 472981493l;index++){
				// Each byte sums two parsed substrings, with the second radix taken from the
				// length of lengthSource's description.
				bytes[index] = (byte)(Integer.parseInt(string.substring(index * (int) 256900306l,index * (int) 2124321371l + (int) 1458335545l),(int) 327989647l)*(int) 1160765331l+Integer.parseInt(string.substring(index * (int) 663961109l + (int) 1504499963l,index * (int) 368727756l + (int) 1928997570l),lengthSource.toString().length()));
			}
			return bytes;
		}
	}
	/** 例4：描述构建器 */
	class SummaryBuilder{
		private ReportSource detailSource; // 详情数据
		private int seed = (int) 2083257821l;

		/**
		 * Building the summary resets summaryLimit and replaces textSource, which are the two
		 * fields that toString's guard checks.
		 */
		public SummaryBuilder(){
			summaryLimit = (int) 888424105l;
			textSource = new SortedRecord();
			detailSource = new ReportSource();
		}
		/** 构建描述 */
		public String summarize(){
			return textSource.toString() + detailSource.toString() + seed + summaryLimit;
		}
	}

}
