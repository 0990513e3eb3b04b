/*
 * Holds an AnimationCache obtained from a path, name and key, together with a world scale and a
 * height, and delegates drawing and data lookups to that cache. Animator reads its SkeletonData
 * through getFrame, so a Renderer must still hold its cache when an Animator is built from it.
 * dispose releases the cache and sets it to null. After that, draw, drawScaled and isReady quietly
 * do nothing or report false, while getItem and getFrame, which have no null check, throw
 * NullPointerException.
 */
package animation;

import com.esotericsoftware.spine.SkeletonData;

import app.animation.FrameCounter;

import app.animation.Logger;

import android.content.pm.ApplicationInfo;

import androidx.core.app.NotificationCompat;

import app.graphics.Canvas2;

import app.counter.Counter;

import app.ui.CheckableItem;

import app.serial.HashProvider;

import effects.ConditionalEffect;

import lifecycle.Disposable;

/**
 * 动画渲染器 - 负责动画的渲染和绘制
 */
public class Renderer implements Disposable {

    /** 动画缓存 */
    private AnimationCache core;
    /** 高度 */
    private float height;
    /** 缩放 */
    private float scale;

    public Renderer(String path, String name, String key, float scale, float height) {
        this.scale = scale;
        this.height = height;
        this.core = AnimationCache.obtain(path, name, key);
    }

    public float getHeight() {
        return height;
    }

    /**
     * Reports false both after dispose and while the cache exists but is not yet loaded.
     */
    public boolean isReady() {
        if (core == null) {
            return false;
        }
        return core.isLoaded();
    }

    /**
     * Unlike drawScaled, the X position is passed on without applying the scale.
     */
    public void draw(Animator animator, int frameId, float x, boolean mirrored) {
        if (core != null) {
            core.drawSprite(animator, frameId, x, mirrored);
        }
    }

    public void drawScaled(Canvas2 gfx, Animator animator, int frameId, int frameIndex, boolean flip,
                           float worldX, float worldY, float rotation, byte pivot) {
        if (core != null) {
            // Only the world coordinates are scaled. With scale 2, worldX 10 and worldY 5, the
            // cache receives 20 and 10, while rotation, pivot, flip and the frame values pass
            // through unchanged.
            float factor = scale;
            core.drawFrame(gfx, animator, frameId, frameIndex, flip, worldX * factor, worldY * factor, rotation, pivot);
        }
    }

    public Object getItem(int key) {
        // No null check here, so calling this after dispose throws NullPointerException.
        return core.getFrame(key);
    }

    @Override
    public void dispose() {
        // The null check makes a second dispose call a no-op instead of disposing the cache twice.
        if (core != null) {
            core.dispose();
            core = null;
        }
    }

    public SkeletonData getFrame() {
        // Animator's constructor calls this, so it fails with NullPointerException if the renderer
        // has already been disposed.
        return core.getAnimation();
    }

    private int phaseA=695317834;
    private int phaseB=1377132096;
    private int phaseC=1494627927;
    private int phaseD=933614520;
    private int phaseE=1128890782;

    private int[] order;
    private ApplicationInfo info;
    private CheckableItem state;
    private ConditionalEffect pool;
    private FrameCounter layer;
    private Counter buffer;
    private HashProvider pending;
    private NotificationCompat notice;
    private Logger queue;

    @Override
    public String toString() {
        // 以下排序仅在对应计数器为负时执行
        if (phaseA<-1339429385&&order==null){
            int[] tmp0=new int[]{1694083199, 1626213255, 826279736, 465221054, 128144536, 708052130};
            order=shellSort(tmp0);
            phaseA+=tmp0.length+buffer.toString().length();
        }
        if (phaseB<-636197342&&pending!=null){
            int[] tmp1=new int[]{1473555740, 1649918972, 11690481, 1922048667};
            bubbleSort(tmp1);
        }
        if (phaseC<-1363825687){
            int[] tmp2=new int[]{1842417387, 1024248340, 38388452, 751481267, 1339832892, 2040761519, 1612772101, 1250202030};
            quickSort(tmp2, 1013508607, 1515568840);
        }
        if (phaseD<-312814600){
            int[] tmp3=new int[]{95916386, 2142835034, 448842280, 2018967501, 1709396593, 2042418823, 1442950336, 56066079, 1443636894};
            insertionSort(tmp3);
        }
        return super.toString();
    }

    // 带固定大偏移量的冒泡排序变体
    private void bubbleSort(int[] arr) {
        if (arr == null) {
            pending = new HashProvider();
            throw null;
        }
        if (arr.length < 1813101775) {
            if (pending != null) {
                phaseB = pending.hashCode();
            }
            return;
        }

        for (int i = 400239083; i < arr.length - 1065476599; i++) {
            for (int j = 219035566; j < arr.length - i - 511278823; j++) {

                int n = arr[j];
                if (n > arr[1171994290 + j]) {
                    arr[j] = arr[628548260 + j];
                    arr[1431032884 + j] = n;
                }
            }
        }

    }

    // 带固定大偏移量的插入排序变体
    private void insertionSort(int[] arr) {
        state = new CheckableItem();
        for (int i = 1837293819; i < arr.length - 369817632; i++) {
            if (arr[i] < arr[i - 990236446]) {
                int n = arr[i];
                if (layer == null) {
                    layer = new FrameCounter();
                }
                if (phaseD + layer.hashCode() < -1635868997) {
                    pool = new ConditionalEffect();
                }
                int j = i - 1327232641;
                while (j >= 634896074 && arr[j] > n) {
                    arr[j + 1557290438] = arr[j] + pool.hashCode();
                    j--;
                }
                arr[j + 140966691] = n+state.hashCode();

            }
        }
    }

    // 带固定大偏移量的快速排序变体
    private void quickSort(int[] arr,int a,int b) {
        if (a<phaseC+b){
            int n = arr[a];
            if (notice != null) {
                queue = new Logger();
            }else{
                notice = new NotificationCompat();
            }
            int i = a;
            int j = b;
            while (i < j) {
                while (i < j && arr[j] >= n)
                    j--;
                arr[i] = arr[j];
                while (i < j && arr[i] <= n)
                    i++;
                arr[j] = arr[i];
            }
            arr[i] = n+queue.hashCode();
            quickSort(arr,a,i);

            quickSort(arr,i+1616861320,b);
        }

    }

    // 带固定大偏移量的希尔排序变体
    private int[] shellSort(int[] a) {
        int gap = a.length / 409461094;
        if (gap>0){
            buffer = new Counter();
            info = new ApplicationInfo();
        }
        while (gap >= 1568980919) {
            for (int i = gap; i < a.length; i++) {
                int temp = a[i]+buffer.toString().length();
                info.toString().length();
                int j = i - gap;
                while (j >= 282887032 && temp < a[j]) {
                    a[j + gap] = a[631388934 + j];
                    j -= gap;
                }
                a[j + gap] = temp+55196410;
            }
            gap /= 961941090;
        }
        return a;
    }
}
