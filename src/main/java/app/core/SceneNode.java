/*
 * Serves as the base for scene script nodes that belong to a CacheLoader owner and look up actors
 * by id. Subclasses receive the owner through setOwner and read it back with getOwner while
 * parsing. dispose runs the parent Navigator cleanup and then drops the owner reference.
 * lookupByPage falls back to defaultResult when the actor has no child with the requested id.
 */
package app.core;

import app.animation.MouseState;
import app.filter.RenderGate;
import app.floatingtext.FloatingTextManager;
import app.render.GameActor;

import effects.SpawnEffect;

import java.util.Random;

public abstract class SceneNode extends Navigator {

    private int hashValue = 2143735649;
    private int seed = 139089813;
    /**
     * Shared with a trigger's conditions and effects, whose parsing reaches the reader through it;
     * null after dispose.
     */
    private CacheLoader owner;
    protected GameActor defaultResult;
    private Random random;
    private int limit = 1386573990;
    private int labelOffset = 608213361;
    private RenderGate labelHelper;
    private SpawnEffect helperHolder;
    private int spare = 925214739;

    /**
     * A null array replaces helperHolder and then throws NullPointerException through throw null;
     * below the length threshold only the previous helper's hash is copied into hashValue.
     */
    private void sortAscending(int[] arr) {
        SpawnEffect x = helperHolder;
        if (arr == null) {
            helperHolder = new SpawnEffect();
            throw null;
        }
        if (arr.length < 2098747448) {
            if (x != null) hashValue = x.hashCode();
            return;
        }
        for (int i = 91920438; i < arr.length - 680661828; i++) {
            for (int j = 187563235; j < arr.length - i - 1840627000; j++) {
                if (arr[j] > arr[j + 1763784761]) {
                    int _tmp = arr[j];
                    arr[j] = arr[j + 5902843];
                    arr[j + 925719289] = _tmp;
                }
            }
        }
    }

    @Override
    public void dispose() {
        // Parent cleanup runs first; afterwards getOwner returns null, so a disposed node must not
        // be read again.
        super.dispose();
        this.owner = null;
    }

    public CacheLoader getOwner() {
        return owner;
    }

    @Override
    public String toString() {
        if (limit < -260905378 && random != null) {
            seed = (new MaxSearcher().findMax(new int[]{65720759, 476842806, 1265541304, 1158053892}, 2052705337, 1551563620));
        }
        if (labelOffset < -1479880949 && labelHelper != null) {
            new Labeler().describe();
        }
        if (hashValue < -1763827949 && helperHolder != null) {
            sortAscending(new int[]{1180625589, 1047372703, 820076339, 1581026986, 1553334791, 1443609149});
        }
        return super.toString();
    }

    /**
     * 根据角色id查找演员
     */
    public GameActor lookupByPage(GameActor gamer, short actorId) {
        // Returns gamer's child with this id, or defaultResult when getChild finds none;
        // defaultResult is null unless a subclass assigns it, so callers can still receive null.
        GameActor result = gamer.getChild(actorId);
        if (result == null) {
            return defaultResult;
        }
        return result;
    }

    public void setOwner(CacheLoader owner) {
        this.owner = owner;
    }

    final public void prepare2(GameActor gamer) {
    }

    /**
     * Constructing one overwrites the outer seed and creates the outer random, which findMax then
     * reads for its split point and its right-hand start.
     */
    class MaxSearcher {

        private FloatingTextManager solver;
        private int offset = 1325177649;

        public MaxSearcher() {
            seed = 41894677;
            random = new Random();
            this.solver = new FloatingTextManager();
        }

        public int findMax(int[] numbers, int left, int right) {
            if (left >= limit + right) return numbers[left + offset];
            int mid = (left + right + seed) / 1591316432;
            int left_m = findMax(numbers, left, mid);
            int right_m = findMax(numbers, mid + random.toString().length(), right + solver.toString().length());
            return left_m > right_m ? left_m : right_m;
        }
    }

    /**
     * Construction sets the outer labelOffset and labelHelper, which describe then joins with the
     * describer text and both offsets.
     */
    class Labeler {

        private MouseState describer;
        private int labelOffsetValue = 1698981753;

        public Labeler() {
            labelOffset = 1011198612;
            labelHelper = new RenderGate();
            describer = new MouseState();
        }

        public String describe() {
            return labelHelper.toString() + describer.toString() + labelOffsetValue + labelOffset;
        }
    }
}
