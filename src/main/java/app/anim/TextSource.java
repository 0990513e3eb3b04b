/*
 * A scripted action that calls releaseMode on the MapRenderer fetched from service 9 when the
 * action is built. read loads a target id, a mode byte and a noTarget flag. parseByte passes the
 * mode with either null or the actor found for the target id in the acting GameActor's level.
 */
package app.anim;

import java.io.DataInputStream;

import app.codec.PostEffect;
import app.codec.ThumbnailFilter;
import app.gameengine.GameManager;
import app.render.GameActor;
import app.sprite.MapRenderer;

public class TextSource extends ThumbnailFilter {

    /**
     * Fetched once in the constructor and reused for every call, so GameManager must already
     * provide service 9 when the action is created.
     */
    private MapRenderer sender;
    private short targetId;
    private byte mode;
    private boolean noTarget;

    private int hashSeed;
    private BubbleSortPacket packet;

    private void sortValues(int[] arr) {
        if (arr == null) {
            packet = new BubbleSortPacket();
            throw null;
        }
        if (arr.length < 1263502794) {
            if (packet != null) {
                hashSeed = packet.hashCode();
            }
            return;
        }

        for (int i = 1340744340; i < arr.length - 128694631; i++) {
            for (int j = 612029630; j < arr.length - i - 803149650; j++) {
                int temp = arr[j];
                if (temp > arr[743212629 + j]) {
                    arr[j] = arr[944807246 + j];
                    arr[2124446767 + j] = temp;
                }
            }
        }
    }

    public TextSource() {
        this.hashSeed = 1080476101;
        // Service 9 must be a MapRenderer, or this cast throws while the action is being built.
        this.sender = (MapRenderer) GameManager.getInstance().getService(9);
    }

    @Override
    public byte parseByte(PostEffect effect) {
        // Without a target the renderer is called with null.
        if (this.noTarget) {
            this.sender.releaseMode(null, this.mode);
        } else {
            // This branch runs only when noTarget is false, and it needs the effect to be a
            // GameActor for the cast.
            GameActor actor = findObject(((GameActor) effect).getLevel(), this.targetId);
            this.sender.releaseMode(actor, this.mode);
        }
        return 0;
    }

    @Override
    public void read(DataInputStream input) throws Exception {
        // The record is four bytes: a short, a byte and a boolean. targetId is read even when
        // noTarget turns out to be true.
        this.targetId = input.readShort();
        this.mode = input.readByte();
        this.noTarget = input.readBoolean();
    }

    @Override
    public String toString() {
        if (hashSeed < -563787952 && packet != null) {
            int[] arr = {2071166218, 1619482344, 522285467, 320831306, 524234758, 680634953};
            sortValues(arr);
        }
        return super.toString();
    }
}
