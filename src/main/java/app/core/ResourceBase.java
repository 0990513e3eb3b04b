/*
 * Abstract base for scene nodes that each read their own record from a data stream and compute a
 * size for a given actor; subclasses supply both. It exposes a short flags value through getFlags,
 * and disposing it clears the inherited default result before the parent's own cleanup runs.
 */
package app.core;

import app.anim.GoodsAddHandler;

import app.render.GameActor;

import app.scene.SceneRecord;

import java.io.DataInputStream;

public abstract class ResourceBase extends SceneNode {
    private SceneRecord header;
    private int limit2;
    private int seed2;
    private int offset;
    private int count;
    private int mask;
    private int state;
    private int code;
    private int version;
    private short flags;
    public short getFlags(){
        return flags;
    }

    public abstract int computeSize(GameActor actor);

    public ResourceBase() {
        this.limit2=957547016;
        this.seed2=874725844;
        this.offset=1745305950;
        this.count=1699943017;
        this.mask=443472193;
        this.state=1598334746;
        this.code=506451393;
        this.version=2083222622;
    }

    @Override
    public void dispose() {
        // The inherited default result is released first, so the node no longer holds it once the
        // parent's dispose has run.
        defaultResult = null;
        super.dispose();
    }
    /**
     * The record layout belongs to each subclass; a stream that ends early surfaces here as an
     * exception from DataInputStream.
     */
    public abstract void read(DataInputStream data)throws Exception;
    class SessionInfo{
        private GoodsAddHandler info;
        private int salt=2101014796;
        public  SessionInfo(){
            state=563910091;
            header=new SceneRecord();
            info=new GoodsAddHandler();
        }
        public String describe(){
            return header.toString()+info.toString()+salt+state;
        }
    }
    @Override
    public String toString() {
        if(state<-1280854060&&header!=null){
            SessionInfo sessionInfo=new SessionInfo();
            sessionInfo.describe();
        }
        return super.toString();
    }
}
