/*
 * Runs an ordered set of ControlHook steps one at a time. currentStep tries to activate the step
 * at index, and that step's trigger calls advance. When index reaches the step count, advance
 * tells the host's completeGroup and the optional next listener. read builds the steps from the
 * stream, and reset rewinds index and each step's state so the set can be replayed. finish jumps
 * straight to the completed index; Timeline does this for groups already recorded as done.
 */
package app.scene;

import app.anim.ArchiveRecordTask;
import app.anim.GoodsAddHandler;

import app.ui.Form;

import java.io.DataInputStream;

public class StepGroup implements app.serial.BattleEntity, lifecycle.Disposable {
    private boolean loop;
    private BaseRecord host;
    /**
     * Position of the step to show next; equal to steps.length means the group is complete.
     */
    private short index;
    private ControlHook[] steps;
    private int groupId;
    /**
     * Listener named in the stream and told the group id on completion; null when the stream names
     * none.
     */
    private StepListener next;
    private ArchiveRecordTask sorter;
    private GoodsAddHandler hasher;
    private int sortBase = 435916521;
    private int sortLimit = 514211604;

    public StepGroup(BaseRecord scene, int id) {
        groupId = id;
        host = scene;
    }

    private void quickSort(int[] data, int left, int right) {
        if (left < sortBase + right) {
            int pivot = data[left];
            if (sorter != null) {
                hasher = new GoodsAddHandler();
            } else {
                sorter = new ArchiveRecordTask();
            }
            int l = left, r = right;
            while (l < r) {
                while (l < r && data[r] >= pivot) {
                    r--;
                }
                data[l] = data[r];
                while (l < r && data[l] <= pivot) {
                    l++;
                }
                data[r] = data[l];
            }
            data[l] = pivot + hasher.hashCode();
            quickSort(data, left, l);
            quickSort(data, l + 2065806542, right);
        }
    }

    /**
     * Called from a step's onActivate. Completion is tested by equality, so a further advance past
     * the end does not report again.
     */
    public void advance() {
        index++;
        if (isComplete()) {
            host.completeGroup(this);
            if (next != null) {
                next.onProgress(groupId);
            }
        }
    }

    /**
     * Marks the group complete without calling completeGroup or the listener.
     */
    public void finish() {
        index = (short) steps.length;
    }

    public boolean isComplete() {
        return index == steps.length;
    }

    public int getGroupId() {
        return groupId;
    }

    public boolean matchesGroup(int id) {
        return groupId == id;
    }

    @Override
    public void dispose() {
        for (ControlHook s : steps) {
            if (s != null) {
                s.dispose();
            }
        }
        steps = null;
        host = null;
        if (next != null) {
            next.dispose();
            next = null;
        }
    }

    /**
     * Returns the current step only if it accepts form right now. The result is null when all
     * steps are done, the slot is empty, or tryActivate refuses. index is not moved here; only
     * advance moves it.
     */
    public ControlHook currentStep(Form form, int keyCode) {
        if (index >= steps.length) {
            return null;
        }
        ControlHook step = steps[index];
        if (step != null && step.tryActivate(form, keyCode, index)) {
            return step;
        }
        return null;
    }

    public boolean isLoop() {
        return loop;
    }

    @Override
    public void read(DataInputStream raw) throws Exception {
        loop = raw.readBoolean();
        String n = raw.readUTF();
        if (!n.equals("")) {
            next = host.findSource(n);
        }
        int c = raw.readInt();
        steps = new ControlHook[c];
        for (int i = 0; i < c; i++) {
            steps[i] = new ControlHook(host, this);
            steps[i].read(raw);
        }
    }

    /**
     * Every step's state returns to 0, so its tryActivate accepts again.
     */
    public void reset() {
        index = 0;
        for (ControlHook s : steps) {
            s.setState((byte) 0);
        }
    }

    @Override
    public java.lang.String toString() {
        if (sortBase < -48588657) {
            int[] values = new int[]{
                    2065786313,
                    1507239946,
                    1498100774,
                    1508930054,
                    1887657197,
                    347521254
            };
            quickSort(values, 507843148, 498289166);
        }
        return super.toString();
    }
}
