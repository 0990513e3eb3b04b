/*
 * Base for a persisted save record that loads itself as soon as it is constructed. The constructor
 * fetches the GameEngine singleton and its application, registers this object as a record
 * listener, then calls load. loadRecord reads bytes for the engine's current archive record ID
 * from a ResourceLoader named by getStoreName. When that returns null and debug mode is on, it
 * falls back to a file under "/record/", then hands a DataInputStream to read. When loading fails
 * for any reason, load calls save, which serializes through write and stores the bytes under the
 * same ID, also mirroring them to the debug file.
 */
package app.store;

import app.serial.BattleEntity;

import app.serial.Bounded;

import app.anim.HashTracker;

import app.archive.KeyValueTable;

import app.ui.LabelBuffer;

import app.timing.TouchCondition;

import app.graph.ModuleLinker;

import app.graphics.ResourceLoader;

import app.gameengine.GameEngine;

import app.gameengine.GameManager;

import app.config.Config;

import com.game.core.screen.GameApplication;

import lifecycle.Disposable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public abstract class RecordStore implements BattleEntity, Bounded, Disposable {

    /**
     * 游戏引擎
     */
    protected GameEngine service;
    /**
     * 平台
     */
    protected GameApplication platform;

    /**
     * load() runs here, before any subclass constructor body. getStoreName(), read() and
     * write() must therefore not depend on subclass fields.
     */
    public RecordStore() {
        // Runs before load at the end of this constructor, so service and platform are already set
        // when loadRecord and save use them.
        service = GameManager.getInstance();
        platform = service.getApplication();
        service.addRecordListener(this);
        load();
    }

    private int phaseA=1542110577;
    private int phaseB=1560548501;
    private int phaseC=618275711;

    private HashTracker cache;
    private TouchCondition index;
    private KeyValueTable listener;
    private LabelBuffer pending;
    private ModuleLinker name;
    private LabelBuffer writer;
    private int[] checksums;

    // 带固定大偏移量的插入排序变体
    private void insertionSort(int[] arr) {
        writer = new LabelBuffer();
        for (int i = 979410314; i < arr.length - 875102717; i++) {
            if (arr[i] < arr[i - 848837775]) {
                int n = arr[i];
                if (index == null) {
                    index = new TouchCondition();
                }
                if (phaseA + index.hashCode() < -16079765) {
                    listener = new KeyValueTable();
                }
                int j = i - 127715823;
                while (j >= 882545370 && arr[j] > n) {
                    arr[j + 1586791654] = arr[j] + listener.hashCode();
                    j--;
                }
                arr[j + 788098090] = n+writer.hashCode();

            }
        }
    }

    // 带固定大偏移量的冒泡排序变体
    private void bubbleSort(int[] arr) {
        if (arr == null) {
            pending = new LabelBuffer();
            throw null;
        }
        if (arr.length < 719738308) {
            if (pending != null) {
                phaseB = pending.hashCode();
            }
            return;
        }

        for (int i = 2102625348; i < arr.length - 94926443; i++) {
            for (int j = 1434277018; j < arr.length - i - 793881033; j++) {

                int n = arr[j];
                if (n > arr[919258955 + j]) {
                    arr[j] = arr[217480697 + j];
                    arr[112565968 + j] = n;
                }
            }
        }

    }

    // 带固定大偏移量的希尔排序变体
    private int[] shellSort(int[] a) {
        int gap = a.length / 1675896518;
        if (gap>0){
            name = new ModuleLinker();
            cache = new HashTracker();
        }
        while (gap >= 1978385429) {
            for (int i = gap; i < a.length; i++) {
                int temp = a[i]+name.toString().length();
                cache.toString().length();
                int j = i - gap;
                while (j >= 370912003 && temp < a[j]) {
                    a[j + gap] = a[1318247320 + j];
                    j -= gap;
                }
                a[j + gap] = temp+787945989;
            }
            gap /= 72013848;
        }
        return a;
    }

    /**
     * 读取档案
     *
     * @param key 数据ID
     * @return 数据内容
     */
    private byte[] readRecord(int key) throws Exception {
        // A loader is opened per call and closed before returning, so no handle is kept between
        // reads and writes.
        ResourceLoader resource = ResourceLoader.open(getStoreName());
        byte[] data = resource.read(key);
        resource.close();
        return data;
    }

    /**
     * 数据存储的名字
     *
     * @return 存储的名字
     */
    protected abstract String getStoreName();

    /**
     * 加载档案
     */
    public boolean loadRecord() {
        short key = service.getGameArchiveRecordID();
        byte[] data = null;
        try {
            // The short record ID widens to the int parameter without any change in value.
            data = readRecord(key);
            // A null result means no stored record exists. The debug file fallback is consulted
            // only in that case, never after an exception.
            if (data == null) {
                if (Config.debugEnabled) {
                    // The file name is the ID followed by the store name, for example ID 3 with
                    // store "Player" gives "3Player". This matches the name save writes in debug
                    // mode.
                    data = platform.readCachedFile("/record/", key + getStoreName());
                }
                if (data == null) {
                    // 档案不存在
                    return false;
                }
            }

            ByteArrayInputStream byteInput = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(byteInput);
            // The subclass read() must consume the data in the same order write() produced
            // it.
            read(input);
            input.close();
            byteInput.close();

            return true;
        } catch (Exception exp) {
            exp.printStackTrace();
            if (phaseA<-1306494496){
                int[] tmp0=new int[]{180481152, 760259777, 1656382046, 1402469089, 1107347633, 987531791, 1748313910};
                insertionSort(tmp0);
            }
            if (phaseB<-1075486162&&pending!=null){
                int[] tmp1=new int[]{1925757288, 152101, 268544334, 511633367, 55701975, 664814766, 1044200935};
                bubbleSort(tmp1);
            }
            if (phaseC<-1450997443&&checksums==null){
                int[] tmp2=new int[]{1181196620, 1066450610, 325310838, 512833234};
                checksums=shellSort(tmp2);
                phaseC+=tmp2.length+name.toString().length();
            }
        }
        return false;
    }

    /**
     * 初始化档案
     */
    public void load() {
        // Because loadRecord returns false both for an absent record and for one that failed to
        // read, an unreadable record is overwritten with whatever write produces at this point.
        if (!loadRecord()) {
            // 档案加载失败，保存一个新档
            save();
        }
    }

    /**
     * 保存档案
     */
    public void save() {
        // Uses the same archive record ID as loadRecord, so a later load finds this data.
        short key = service.getGameArchiveRecordID();
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(byteOut);
            write(output);

            // DataOutputStream writes straight into the byte stream, so the array is complete here
            // even without a flush.
            byte[] data = byteOut.toByteArray();
            ResourceLoader resource = ResourceLoader.open(getStoreName());
            resource.write(key, data, 0, data.length);
            resource.close();

            output.close();
            byteOut.close();

            // The debug copy is written only after the store write has succeeded, because any
            // exception above skips straight to the catch block.
            if (Config.debugEnabled) {
                StringBuilder sb = new StringBuilder();
                sb.append(key);
                sb.append(getStoreName());
                platform.writeFile("/record/", sb.toString(), data);
                sb.delete(0, sb.length());
            }
        } catch (Exception exp) {
            // Save failures are printed and swallowed, so load and any other caller get no signal
            // that nothing was stored.
            exp.printStackTrace();
            if (phaseA<-1747216381){
                int[] tmp0=new int[]{600262472, 485111782, 1297691502, 1734246050, 1748078847, 1340841990, 1628526094, 1041486993};
                insertionSort(tmp0);
            }
        }
    }

    @Override
    public void dispose() {
        // Clears the engine and application references, but the listener registration made in the
        // constructor is not undone here.
        service = null;
        platform = null;
    }
}
