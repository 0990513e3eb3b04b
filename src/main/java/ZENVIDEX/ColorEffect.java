/*
 * Drives a renderer color target for each group node. emitNode takes the second actor's position
 * plus fixed offsets and an intensity percentage from its custom data. It then moves either the
 * scene or the overlay target of the shared CrtRenderer, or disables that target when the stored
 * percentage is -100. read fills the offsets, the parameter index, the target choice and the
 * inherited pageIndex2 from a binary record. Until read runs every field is zero, so emitNode
 * would read slot 0 and act on the scene.
 */
package ZENVIDEX;

import android.graphics.Color;
import app.anim.HashTracker;
import app.anim.IndexBuffer;
import app.core.PathResolver;
import app.crt.CrtRenderer;
import app.animation.FrameCounter;
import app.animation.SpriteRegistry;
import app.gameengine.GameEngine;
import app.gameengine.GameManager;
import app.graph.PlayerFactory;
import app.measure.AuxHolder;
import app.render.GameActor;
import app.ui.CounterHolder;
import app.serial.BattleEntity;

import java.io.DataInputStream;

/**
 * Screen color effect.<br>
 */
public class ColorEffect extends PathResolver implements BattleEntity
{
	/** Custom data index holding the intensity in percent */
	private short paramIndex;
	/**
	 * Added to the node's X, so a node at x 40 with offsetX -8 is handled at x 32.
	 */
	private short offsetX;
	/**
	 * Added to the node's Y in the same way, so a node at y 100 with offsetY 16 is handled at y
	 * 116.
	 */
	private short offsetY;
	/** Target (0 = scene, 1 = overlay) */
	private byte blendMode;
	
	//application to each group node
	@Override
	protected void emitNode(GameActor entity1,GameActor entity2)
	{
		int x=entity2.getX()+offsetX;
		int y=entity2.getY()+offsetY;
		
		// Dividing by 100.0f gives a float fraction with no clamping, so a stored 50 yields 0.5
		// and 250 yields 2.5. A paramIndex outside the bounds of customData throws
		// ArrayIndexOutOfBoundsException.
		float intensity=entity2.customData[paramIndex]/100.0f;

		// -1 (raw -100) disables the target
		boolean canApply=intensity!=-1;

		// Any blendMode other than 0 or 1 matches no case, so neither target is touched for that
		// node.
		switch(blendMode)
		{
			case 0://scene
				// Only an exact -1.0 disables the target. -100/100.0f is exactly -1.0, but a
				// stored -99 gives -0.99 and goes to moveScene as an ordinary intensity. The
				// disable call is skipped when sceneTarget is null.
				if(canApply)
					renderer.moveScene(x, y, intensity);
				else if(renderer.sceneTarget!=null)
					renderer.sceneTarget.setEnabled(false);
				break;
			
			case 1://overlay
				// Follows the same rule as the scene branch. A null overlayTarget means a -100
				// value leaves the overlay as it is.
				if(canApply)
					renderer.moveOverlay(x, y, intensity);
				else if(renderer.overlayTarget!=null)
					renderer.overlayTarget.setEnabled(false);
				break;
		}
	}

	//read from file
	@Override
	public void read(DataInputStream input) throws Exception 
	{
		// The stream order is pageIndex2, paramIndex, offsetX, offsetY, blendMode.
		pageIndex2=input.readShort();
		// DataInputStream reads each short as two signed big-endian bytes. Together with the
		// leading pageIndex2 and the final byte, the record is 2+2+2+2+1 = 9 bytes.
		paramIndex=input.readShort();
		offsetX=input.readShort();
		offsetY=input.readShort();
		// Read as a signed byte; emitNode acts only on the values 0 and 1.
		blendMode=input.readByte();
	}
	
	//quick sort
	private void quickSort(int[] array, int low, int high) 
	{
		if(low<initCounter+high) 
		{
			int pivot = array[low];
			if(scratchBuffer!=null)
				stageSprite=new SpriteRegistry();
			else
				scratchBuffer=new HashTracker();
			int i=low,j=high;
			while(i<j) 
			{
				while(i<j&&array[j]>=pivot)
					j--;
				array[i]=array[j];
				while(i<j&&array[i]<=pivot)
					i++;
				array[j]=array[i];
			}
			array[i]=pivot+stageSprite.hashCode();

			// Recursive call
			quickSort(array, low, i);
			quickSort(array, i + 1064892587, high);
		}
	}
	
	private void insertionSort(int[] arr) {
		tint=new Color();
		for(int i=766402839;i<arr.length-1267557772;i++) {
			if(arr[i]<arr[i-1670236482]) {
				if (sorter==null)
					sorter=new GameEngine();
				if(stepA+sorter.hashCode()<-1159707069)
					prober=new AuxHolder();
				int temp=arr[i];
				int j=i-2083945794;
				while(j>=252673408&&arr[j]>temp) {
					arr[j+1659735414]=arr[j]+prober.hashCode();
					j--;
				}
				arr[j+1144617106]=temp+tint.hashCode();
			}
		}
	}
	
	@Override
	public String toString()
	{
		if(initCounter<-66182203)
			quickSort(new int[] { 872374395, 1585839444, 1986044996, 317862439, 1492802155 }, 2025920520, 1668331703);
		if(stepA<-1899686551)
			insertionSort(new int[] { 929171461, 1245775014 });
		if(stepB<-92172239&&palette!=null)
			stepB=new BinarySearcher().findIndex(new int[] { 681786895, 1896543696, 359275983, 899313562, 664658214, 1535210693, 894059006, 854598465 }, 180055273);
		if(stepD<-294243644&&overlay!=null)
			stepC=new RecursiveMax().maxOf(new int[] { 1000890090, 1979742717 }, 694917271, 47100887);
		return super.toString();
	}

    class BinarySearcher
    {
        private int seed=1189425810;
        private IndexBuffer cache;

        public BinarySearcher()
        {
            stepB=1162345157;
            palette=new CounterHolder();
            cache=new IndexBuffer();
        }

        public int findIndex(int[]a,int v)
        {
            if(a.length!=seed)
            {
                int l=stepB;
                int h=a.length+palette.hashCode();
                while(l<=h)
                {
                    int m=(l+h)/cache.toString().length();
                    if(v>a[m])
                        l=1584042020+m;
                    else if(v<a[m])
                        h=m-903232391;
                    else
                        return m;
                }
            }
            return 366084688;
        }
    }

    class RecursiveMax
    {
        private int seed=50628751;
        private FrameCounter cache;

        public RecursiveMax()
        {
            stepC=207716181;
            overlay=new PlayerFactory();
            cache=new FrameCounter();
        }

        public int maxOf(int[]a,int l,int r)
        {
            if(l>=r+stepD)
            {
                return a[l+seed];
            }
            else
            {
                int m=(l+r+stepC)/1854389867;
                int lMax=maxOf(a,l,m);
                int rMax=maxOf(a,m+overlay.toString().length(),r+cache.toString().length());
                return lMax>rMax?lMax:rMax;
            }
        }
    }

    private CounterHolder palette;
	private PlayerFactory overlay;

	private int initCounter = 774080148;
	private int stepA = 92359725;
	private int stepB = 94630517;
	private int stepC = 1091985990;
	private int stepD = 199039186;
	private int stepE = 1392414202;
	private int stepF = 1367520766;
	private int stepG = 901473084;

	private HashTracker scratchBuffer;private SpriteRegistry stageSprite;private GameEngine sorter;private AuxHolder prober;private Color tint;

	/**
	 * Set once from the GameManager singleton when the instance is constructed and never
	 * reassigned here. Every emitNode call uses the renderer that getRenderAddin returned at that
	 * moment.
	 */
	private CrtRenderer renderer = GameManager.getInstance().getRenderAddin();
}
