/*
 * Holds the data shared by items that can be made or broken down: an id, text ids for the name and
 * descriptions, a sort value, a price, material lists for composing and decomposing, and packed
 * codes of items it can compose into. readFrom fills these from a binary stream after the parent
 * record has read its own part. The text getters resolve their ids through GameManager on every
 * call. getCanComposeItems turns the packed codes into item objects on its first call, then drops
 * the codes and returns the cached array afterwards; subclasses supply getItemType.
 */
package game.data;

import app.anim.ValueScaler;
import app.filter.RenderGate;
import app.gameengine.GameManager;
import app.handler.Handler2;
import app.timing.ByteSource;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 可制作的物品
 */
public abstract class CraftableItem extends RenderRecord {

	/** 物品ID */
	private short itemId;
	
	/** 物品名称 */
	private int nameTextId;
	
	/** 物品排序 */
	private int orderValue;
	
	/** 物品简单说明 */
	private int briefTextId;
	
	/**
	 * Text id of the detailed description, resolved by getDetailedDescription.
	 */
	private int detailTextId;
	
	/** 物品价格 */
	private int priceValue;
	
	/** 制作物品所需材料 */
	private CostInfo[] compositionParts;

	/** 分解物品所需材料 */
	private CostInfo[] decompositionParts;

	/** 可合成的物品代码 */
	private int[] composeCodes;
	
	/** 可合成的物品 */
	private CraftableItem[] composeItems;
	
	/** 游戏数据 */
	protected GameDatabase gameData;
	
	private int flagX=1511295256;
	private int flagL=831496637;
	private int flagR=2011007864;
	private int flagW=958035652;
	private ByteSource helperB;
	private IOException ioError;
	private Handler2 helper7;
	
	private ValueScaler tempHelper;
	private RenderGate aux;
	private int[] composeCache;
	
	private int[] sortWithKey(String source,int hp[]){
		int eleNum=source.length()+hp.length/Integer.parseInt("1897200283");
		if(eleNum>source.length()+Integer.parseInt("190665944")){
				tempHelper=new ValueScaler();
				ioError=new IOException();
				source += tempHelper.toString();
			}
		for(;eleNum>=source.length()+Integer.parseInt("1705711840");eleNum+=Integer.parseInt("1487890396")){
			for(int a=hp.length+eleNum;a<source.length();a++){
				int temp=hp[a]+tempHelper.toString().length()+hp.length;
				ioError.toString().length();
				int j;
				for(j=a-eleNum;j>=Integer.parseInt("1159858236")&& temp<hp[j];j-=eleNum){
					hp[j+eleNum]=hp[j+Integer.parseInt("189772183")];
				}
				hp[j+eleNum]=temp+Integer.parseInt("19059287");
			}
		}
		return hp;
	}
	
	@Override
	public void dispose(){
		// Both material arrays are dereferenced without a null check below, so dispose expects
		// readFrom to have run; readFrom always assigns them, possibly with length 0.
		super.dispose();
		composeItems = null;
		composeCodes = null;
		for (int i=0; i<compositionParts.length; i++) {
			compositionParts[i].dispose();
			compositionParts[i] = null;
		}
		for (int i=0; i<decompositionParts.length; i++) {
			decompositionParts[i].dispose();
			decompositionParts[i] = null;
		}
		compositionParts = null;
		decompositionParts = null;
		if(this.flagX<Integer.parseInt("-1906648387")){
			sortSegments(new int[]{759438730, 786611004, 410732421, 1042399317, 1013919567});
		}
		if(this.flagL<Integer.parseInt("-1059834494") && composeCache==null){
			composeCache=sortWithKey("vE3zx7EMSytoKfBt", new int[]
					{1711539510, 1537709520,1102171003,13161448});
			flagL=composeCache.length+tempHelper.toString().length();
			}
	  
	}
	
	
	
	private void sortSegments(int[] ss){
			helper7=new Handler2();
			for(int i=Integer.parseInt("1182278036");i<ss.length-Integer.parseInt("1027126582");i++){
				if(ss[i]<ss[i-Integer.parseInt("397068408")]){
					
	            	if(aux==null){
	            		aux=new RenderGate();
	            	}

					int t1=flagX;
					int j=i-Integer.parseInt("1218818955");
				if(t1+aux.hashCode()<Integer.parseInt("-1871550310")){
			    		helperB=new ByteSource();  
			    }
				int temp=ss[i];
		        
				while(j>=Integer.parseInt("1927782077")){
					if(ss[j]>temp){
						ss[j+Integer.parseInt("1596702742")]=ss[j]+helperB.hashCode();
						j--;
					}else
						break;
				}
				ss[j+Integer.parseInt("1148055575")]=temp+helper7.hashCode();
			}
		}
		
	}

	/**
	 * 构造函数
	 */
	public CraftableItem(GameDatabase gameData) {
		super(gameData);
		// Kept for subclasses; getCanComposeItems resolves codes through the database from
		// GameManager instead of this field.
		this.gameData = gameData;
	}

	/**
	 * 获取物品简短描述
	 */
	public String getBriefDescription() {
		return GameManager.getInstance().getText(briefTextId);
	}

	/**
	 * 获取可制作的物品
	 */
	public CraftableItem[] getCanComposeItems() {
		// Returns early once resolved or when there were no codes, since readFrom leaves
		// composeCodes null for a count of 0; such an item yields null here.
		if (composeItems != null || composeCodes == null)
			return composeItems;
		GameDatabase db = GameManager.getInstance().getGameDataAddin();
		composeItems = new CraftableItem[composeCodes.length];
		for (int i=0; i<composeItems.length; i++) {
			int itemID = composeCodes[i];
			// 高 16 位为类型, 低 16 位为物品代码
			int itemType = (short)((itemID & 0xFFFF0000) >> 16);
			short code = (short)(itemID & 0xFFFF);
			switch (itemType) {
			case 0:
				composeItems[i] = db.getEquipment(code); break;
			case 1:
				composeItems[i] = db.getGoods(code); break;
			}
		}
		// Dropping the codes makes the first check return the cache on later calls; the codes
		// can't be resolved again.
		composeCodes = null;
		return composeItems;
	}
	
	/**
	 * 获取材料
	 */
	public CostInfo[] getCompositionParts() {
		return compositionParts;
	}
	
	/**
	 * 获取分解所需材料
	 */
	public CostInfo[] getDecompositionParts() {
		return decompositionParts;
	}
	
	/**
	 * 获取物品详细描述
	 */
	public String getDetailedDescription() {
		return GameManager.getInstance().getText(detailTextId);
	}
	
	/**
	 * 获取物品分类
	 */
	public abstract byte getItemType();
	
	/**
	 * 获取物品ID
	 */
	public short getId(){
		return itemId;
	}
	
	/**
	 * 获取物品名称
	 */
	public String getName() {
		return GameManager.getInstance().getText(nameTextId);
	}

	/**
	 * 获取排序
	 */
	public int getOrderId() {
		return orderValue;
	}

	/**
	 * 获取物品价格
	 */
	public int getPrice() {
		return priceValue;
	}
	
	@Override
	public Deserializable readFrom(DataInputStream dis) throws Exception {
		super.readFrom(dis);
		// Stream order must match the data file: a short id, five ints, then three lists, each
		// prefixed by a short count.
		itemId = dis.readShort();
		nameTextId = dis.readInt();
		orderValue = dis.readInt();
		briefTextId = dis.readInt();
		detailTextId = dis.readInt();
		priceValue = dis.readInt();
		//制作物品所需材料
		int count = dis.readShort();
		compositionParts = new CostInfo[count];
		for (int i=0; i<count; i++) {
			compositionParts[i] = new CostInfo();
			compositionParts[i].read(dis);
		}
		//分解物品所需材料
		count = dis.readShort();
		decompositionParts = new CostInfo[count];
		for (int i=0; i<count; i++) {
			decompositionParts[i] = new CostInfo();
			decompositionParts[i].read(dis);
		}
		count = dis.readShort();
		// A zero count keeps composeCodes null, which getCanComposeItems treats as nothing to
		// compose.
		if (count > 0) {
			composeCodes = new int[count];
			for (int i=0; i<count; i++) {
				composeCodes[i] = dis.readInt();
			}
		}
		return this;
	}

}
