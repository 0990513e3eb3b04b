/*
 * Alternates between two framebuffers so one is being drawn into while the other's colour texture
 * is read. The constructor creates and owns both buffers. setBuffers can point the pair at other
 * buffers and reads their size, and rebuild fetches each one's texture. Each swap ends the buffer
 * begun by the previous swap, begins the other buffer, and returns the texture of the buffer not
 * being drawn into. Calling flush ends the open buffer so its texture can be sampled. Since
 * useFirst starts false, the first swap begins bufferA and returns programB; the next one ends
 * bufferA, begins bufferB and returns programA.
 */
package app.render2;

import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public final class DoubleBuffer {
    public FrameBuffer bufferA;
    public FrameBuffer bufferB;
    public Texture programA;
    public Texture programB;
    public final boolean doubleBuffered;
    public int attributeCount;
    public int stride;
    private final FrameBuffer ownedBufferA;
    private final FrameBuffer ownedBufferB;
    private boolean useFirst;
    private boolean pendingFlushA;
    private boolean pendingFlushB;
    private Texture inactiveProgram;
    private Texture activeProgram;
    private FrameBuffer activeBuffer;
    private FrameBuffer activeVbo;
    private FrameBuffer previousActiveVbo;
    private FrameBuffer previousActiveBuffer;
    private int previousAttributeCount;
    private int previousStride;

    private void flushPending() {
        // Each flag is set only by swap when it begins a buffer, so end is called only on a buffer
        // that was begun and at most once.
        if(pendingFlushA) {
            bufferA.end();
            pendingFlushA = false;
        }

        if(pendingFlushB) {
            bufferB.end();
            pendingFlushB = false;
        }
    }

    /**
     * Following libGDX's FrameBuffer constructor, the two ints are used as width and height and
     * the boolean as the depth-buffer flag.
     */
    public DoubleBuffer(int maxVertices, int maxIndices, Pixmap.Format source, boolean isInstanced) {
        this.doubleBuffered = true;
        this.ownedBufferA = new FrameBuffer(source, maxVertices, maxIndices, isInstanced);
        this.ownedBufferB = new FrameBuffer(source, maxVertices, maxIndices, isInstanced);
        setBuffers(ownedBufferA, ownedBufferB);
    }

    public Texture getInactiveProgram() {
        return inactiveProgram;
    }

    /**
     * Only the two buffers created in the constructor are released; buffers passed to setBuffers
     * remain the caller's to dispose.
     */
    public void disposeBuffers() {
        if(doubleBuffered) {
            ownedBufferA.dispose();
            ownedBufferB.dispose();
        }
    }

    public Texture swap() {
        flushPending();

        if(useFirst) {
            activeProgram = programA;
            activeBuffer = bufferA;
            inactiveProgram = programB;
            activeVbo = bufferB;
            pendingFlushB = true;
            bufferB.begin();
        }
        else {
            activeProgram = programB;
            activeBuffer = bufferB;
            inactiveProgram = programA;
            activeVbo = bufferA;
            pendingFlushA = true;
            bufferA.begin();
        }

        useFirst = !useFirst;

        return activeProgram;
    }

    public void rebuild() {
        // Textures belong to their framebuffer, so they must be fetched again whenever the buffers
        // change, as setBuffers does.
        programA = bufferA.getColorBufferTexture();
        programB = bufferB.getColorBufferTexture();
    }

    public void flush() {
        flushPending();
    }

    //Reset back to the initial buffer pairing.
    public void reset() {
        // The flags are cleared without calling end, so a buffer begun by an earlier swap is not
        // ended here. The next swap then takes the useFirst branch, beginning bufferB.
        pendingFlushA = false;
        pendingFlushB = false;
        useFirst = true;
        activeProgram = programA;
        activeBuffer = bufferA;
        inactiveProgram = programB;
        activeVbo = bufferB;
    }

    public FrameBuffer getActiveBuffer() {
        return activeBuffer;
    }

    public FrameBuffer getActiveVbo() {
        return activeVbo;
    }

    public void setBuffers(FrameBuffer bufferA, FrameBuffer bufferB) {
        // The current pairing and size are copied into the previous* fields before being
        // overwritten.
        if(doubleBuffered) {
            previousActiveVbo = activeVbo;
            previousActiveBuffer = activeBuffer;
            previousAttributeCount = attributeCount;
            previousStride = stride;
        }
        this.bufferA = bufferA;
        this.bufferB = bufferB;
        // Size is taken from bufferA alone, so both buffers are expected to share its width and
        // height.
        attributeCount = this.bufferA.getWidth();
        stride = this.bufferA.getHeight();
        rebuild();
    }
}
