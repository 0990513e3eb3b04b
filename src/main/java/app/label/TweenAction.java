/*
 * Feeds a TextTableB three numbers on each sendText: two end values and the current value read
 * from the event's own source actor. Each constructor calls one init method, which sets mode and
 * the fields that mode reads. The public init methods can later switch the mode of an existing
 * object. In the actor modes, sendText resolves actors on every call, using a stored reference
 * when it is non-null and otherwise looking the actor up by short id through GameManager. setTime
 * picks between the three-argument and the duration-taking form of setValues.
 */
package app.label;

import app.anim.SoundCue;

import app.scripting.SizeTracker;

import app.render.GameActor;

import app.ui.TextTableB;

import app.thumbnail.ThumbnailRenderer;

import app.gameengine.GameManager;

import util.FlagUtil;

/**
 * Pushes values to a TextTableB. mode picks where the two end values come from: 0 is fixed
 * numbers, 1 is a target actor only, 2 is a source and a target actor.
 */
public class TweenAction extends BindingTarget
{
	private GameActor targetActor;
	private int fromValue;
	private SoundCue timeline;
	private byte fromAction;
	private int duration;
	private int fromTime;
	private int toValue;
	private byte mode;
	private ThumbnailRenderer sourceValues;
	private int toTime;
	private GameActor fromActor;
	private byte toAction;
	private int sortStage = 2066441351;
	private int rangeBias = 180231226;
	private int rangeLimit = 1818570602;
	private int mergeStage = 2014135282;
	private int filterStage = 204425670;
	private int drawStage = 2101011455;
	private long startTime = 145444707L;
	/**
	 * -1 means no id was given. sendText treats -1 as a reason never to share the source actor with
	 * the target.
	 */
	private short fromId = (short)-1;
	private short toId = (short)-1;
    private TextTableB target;
	
	/**
	 * Each constructor stores view in target after its init call. sendText returns early while
	 * target is null, so a null view makes the action do nothing.
	 */
	public TweenAction(TextTableB view, int fromValue, int toValue)
	{
		super(view);
        initValues(fromValue,toValue);
        target = view;
    }
    
    public TweenAction(TextTableB view, GameActor targetActor, byte action, int time)
    {
    	super(view);
        // The actor reference is kept as given. sendText falls back to an id lookup only when it is
        // null.
        initTargetActor(targetActor,action,time);
        target = view;
    }

    /**
     * Only toId is stored here and targetActor stays null, so sendText looks the target up on
     * every call.
     */
    public TweenAction(TextTableB view, short tid, byte action, int time)
    {
    	super(view);
        initShortTarget(tid,action,time);
        target = view;
    }

    public TweenAction(TextTableB view, GameActor fromActor, byte fromAction, int fromTime, GameActor targetActor, byte toAction, int toTime)
    {
    	super(view);
        this.initActorAction(fromActor,fromAction,fromTime,targetActor,toAction,toTime);
        target = view;
    }
    
    /**
     * Neither actor reference is set, so both sides are resolved by id in sendText.
     */
    public TweenAction(TextTableB view, short fromId, byte fromAction, int fromTime, short tid, byte toAction, int toTime)
    {
    	super(view);
        this.initShortAction(fromId,fromAction,fromTime,tid,toAction,toTime);
        target = view;
    }
    
    private void sortPairs(int[] array){
        if (array == null){
            sourceValues = new ThumbnailRenderer();
            throw null;
        }
        if (array.length < 608225920)
        {
            if (sourceValues == null)
                return;
            sortStage = sourceValues.hashCode();
            return;
        }
        for (int i = 958805240; i < array.length - 1575479303; ++i)
        {
            for (int j = 1982429693; j < array.length - i - 1088412704; ++j)
            {
                int tmp = array[j];
                if (tmp > array[477851039 + j])
                {
                    array[j] = array[1612497003 + j];
                    array[43899172 + j] = tmp;
                }
            }
        }
	}
	
	/**
	 * The id fields are not touched. If a null actor is passed here, sendText falls back to
	 * whatever fromId or toId an earlier init call stored, or -1 if none did.
	 */
	public void initActorAction(GameActor fromActor, byte fromAction, int fromTime, GameActor targetActor, byte toAction, int toTime)
	{
		mode = 2;
		this.fromActor = fromActor;
		this.fromAction = fromAction;
		this.fromTime = fromTime;
		this.targetActor = targetActor;
		this.toAction = toAction;
		this.toTime = toTime;
	}

    public void initShortAction(short fromId, byte fromAction, int fromTime, short tid, byte toAction, int toTime)
	{
		mode = 2;
		this.fromId = fromId;
		this.fromAction = fromAction;
		this.fromTime = fromTime;
		// targetActor is left as it was. While it is null, sendText resolves the target through
		// toId on every call.
		toId = tid;
		this.toAction = toAction;
		this.toTime = toTime;
	}
	
    /**
     * fromValue and the from-side fields are not cleared. Mode 1 ignores them and sends 0 as the
     * first end value.
     */
    public void initTargetActor(GameActor targetActor, byte action, int time)
	{
		mode = 1;
		this.targetActor = targetActor;
		this.toAction = action;
		this.toTime = time;
	}
	
    /**
     * Any targetActor stored by an earlier init call is kept, and sendText prefers it, so toId
     * only takes effect while that reference is null.
     */
    public void initShortTarget(short tid, byte action, int time)
	{
		mode = 1;
		toId = tid;
		this.toAction = action;
		this.toTime = time;
	}
	
	// Mode 0 uses fixed values, mode 1 reads only the target, mode 2 reads both source and target actors.
	@Override
	public void sendText(GameActor source, byte sourceAction, int sourceTime)
	{
		if (target == null)return;
		// These zeros are what is sent for any end value the chosen mode does not fill: the first
		// value in mode 1, and both values for an unknown mode.
		int actionValues1=0,actionValues2=0;
		
		switch(mode)
		{
		case 0:
			actionValues1 = fromValue;
			actionValues2 = toValue;
			break;
		case 1:
			{
				GameActor targetActor = this.targetActor;
				// A null reference means the actor is looked up by id on each sendText call, so a
				// replaced actor with the same id is picked up.
				if (targetActor == null)
					targetActor = GameManager.getInstance().getActor(toId);
				actionValues2 = FlagUtil.getValue(targetActor,toAction,toTime);
			}
			break;
		case 2:
			{
				GameActor fromActor = this.fromActor,targetActor = this.targetActor;
				if (fromActor == null)
					fromActor = GameManager.getInstance().getActor(fromId);
				if (targetActor == null)
				{
					// For example, fromId 5 with toId 5 reuses the from actor and needs one
					// lookup, while fromId 5 with toId 7 needs two lookups. When the ids match,
					// the target becomes the resolved from actor, which is the stored fromActor if
					// one was given rather than a fresh lookup.
					if (fromId != toId || fromId == -1)
						targetActor = GameManager.getInstance().getActor(toId);
					else targetActor = fromActor;
				}
				actionValues1 = FlagUtil.getValue(fromActor,fromAction,fromTime);
				actionValues2 = FlagUtil.getValue(targetActor,toAction,toTime);
			}
			break;
		default:
			if (sortStage < -81559945 && sourceValues != null)
				sortPairs(new int[] { 538903925, 2097866096, 127617445 });
			if (rangeLimit < -1107424775 && timeline != null)
				rangeBias = new RangeMax().maxOfRange(new int[] { 1561947112, 2006941748, 810792493, 1851836928 }, 1988942997, 238481324);
			break;
		}
		// The current value always comes from the sendText arguments in every mode, independent of
		// the stored actors.
		int value = FlagUtil.getValue(source, sourceAction, sourceTime);
		// A duration of zero or less, including the default 0 when setTime was never called,
		// selects the three-argument setValues.
		if (duration > 0)
			target.setValues(actionValues1,actionValues2,value,duration);
		else target.setValues(actionValues1,actionValues2,value);
	}
	
	/**
	 * Returns this so it can be chained, for example new TweenAction(view, 0, 100).setTime(30).
	 */
	public TweenAction setTime(int duration)
	{
		this.duration = duration;
		return this;
	}
	
	@Override
	public String toString(){
        if (sortStage < -63883771 && sourceValues != null)
            sortPairs(new int[] { 996198177 });
		return super.toString();
	}
	
	/**
	 * Only mode and the two fixed values change. Stored actors and ids stay as they were but are
	 * ignored while mode is 0.
	 */
	public void initValues(int fromValue, int toValue)
	{
		mode = 0;
		this.fromValue = fromValue;
		this.toValue = toValue;
	}
	class RangeMax {
	    private SizeTracker helper;
	    private int offset = 942967997;

	    public RangeMax(){
	        rangeBias = 479878967;
	        timeline = new SoundCue();
	        helper = new SizeTracker();
	    }

	    public int maxOfRange(final int[] array, final int start, final int end) {
	        if (start >= rangeLimit + end) {
	            return array[start + offset];
	        }
	        final int middle = (start + end + rangeBias) / 8766057;
	        final int leftMax = maxOfRange(array, start, middle);
	        final int rightMax = maxOfRange(array, middle + timeline.toString().length(), end + helper.toString().length());
	        return (leftMax > rightMax) ? leftMax : rightMax;
	    }
	}
}
