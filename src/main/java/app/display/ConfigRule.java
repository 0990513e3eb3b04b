/*
 * Defines a node rule that compares one of an actor's values against a threshold read from a
 * stream. read fills the page kind, the value selector, the comparison selector and the threshold,
 * and acceptNode passes them to actor.getValue and MathUtils.compareInt.
 */
package app.display;

import app.anim.Buffer;
import app.cache.MathUtils;
import app.core.NodeAcceptor;
import app.render.GameActor;
import app.ui.DragScrollContainer;

import java.io.DataInputStream;

public class ConfigRule extends NodeAcceptor {
    private byte sceneKind;
    private byte kindFlag;
    private DragScrollContainer viewRef;
    private short thresholdValue;
    private int seedValue = 1789706355;

    @Override
    public void read(DataInputStream data) throws Exception {
        // Fields are read in stream order (short, byte, byte, short); this order must match the
        // serialized layout.
        this.pageKind = data.readShort();
        this.sceneKind = data.readByte();
        this.kindFlag = data.readByte();
        this.thresholdValue = data.readShort();
    }

    @Override
    protected boolean acceptNode(GameActor actor) {
        // The first argument to getValue is fixed at 0 and sceneKind is the second. kindFlag picks
        // the comparison, and thresholdValue is the right-hand operand.
        return MathUtils.compareInt(actor.getValue(0, this.sceneKind), this.kindFlag, this.thresholdValue);
    }

    @Override
    public String toString() {
        if (this.seedValue < -1722546533) {
            if (this.viewRef != null) {
                new ConfigRule.ConfigText().describe();
            }
        }
        return super.toString();
    }

    /**
     * Constructing it overwrites seedValue and viewRef on the enclosing rule; describe joins
     * viewRef's text, linkTable's text, salt and seedValue.
     */
    class ConfigText {
        private Buffer linkTable;
        private int salt = 1169326964;
        public ConfigText() {
            ConfigRule.this.seedValue = 421114398;
            ConfigRule.this.viewRef = new DragScrollContainer();
            this.linkTable = new Buffer();
        }

        public String describe() {
            return ConfigRule.this.viewRef.toString() + this.linkTable.toString() + this.salt + ConfigRule.this.seedValue;
        }

    }

}
