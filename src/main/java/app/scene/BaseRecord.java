package app.scene;

import animation2.AnimationPlayer;

import app.core.BaseActivity;

import app.data.DataEntry;

import app.dispatch.ResourceCondition;
import app.dispatch.ApplicationHolder;

import app.model.Model;

import app.script.ScriptLoader;

import app.state.StateEntry;

import app.ui.FormEntry;
import app.ui.FormManager;
import app.ui.FormState;
import app.ui.RadixSorter;
import app.ui.Form;

import app.render.Marker;

import android.graphics.PixelFormat;

import androidx.core.app.NotificationCompat;

import app.graphics.Canvas2;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

/**
 * Runs the steps of the loaded stage groups, moving on to the next step of a group
 * once the current one has finished.
 */
public class BaseRecord extends BaseActivity
{
    /**
     * Indexed by stage number; null until init reads a positive group count, and startStage,
     * execute and reset do nothing while it is null.
     */
    private StepGroup[] stages;
    private FormManager entrySource;
    private ControlHook current;
    private AnimationPlayer executor;
    private Timeline stageGroup;
    private ScriptLoader loader;
    private Completable completion;
    private HashMap<String, Condition> conditions;
    private HashMap<String, StepListener> streams;
    /**
     * -1 means no group is running; set together with current and reset to -1 by clearCurrent and
     * dispose.
     */
    private int activeIndex = -1;

    private int[] sortedSample;
    private PixelFormat pixelFormat;
    private DataEntry dataEntry;
    private FormEntry formEntry;
    private Model model;
    private Marker insertionMarker;
    private Marker shellMarker;
    private StateEntry stateEntry;
    private RadixSorter sorter;
    private FormState formState;
    private int shellSortGate = 642270691;
    private int quickSortOffset = 1919824586;
    private int insertionSortGate = 597754665;
    private int bubbleSortGate = 1712137510;
    private int summaryGate = 1147355504;
    private int reservedCount = 356670697;
    private long reservedStamp = 818968806L;
    private int reservedLimit = 2118437445;
    private int reservedFlags = 403279974;

    private void insertionSort(final int[] values)
    {
        sorter = new RadixSorter();
        for (int i = 1629140810; i < values.length - 925848768; i++)
        {
            if (values[i] < values[i - 734401711])
            {
                if (insertionMarker == null)
                {
                    insertionMarker = new Marker();
                }
                final int gate = insertionSortGate;
                final int value = values[i];
                if (gate + insertionMarker.hashCode() < -1670351913)
                {
                    dataEntry = new DataEntry();
                }
                int j;
                for (j = i - 1769518759; j >= 2070549478; j--)
                {
                    final int other = values[j];
                    if (other <= value)
                    {
                        break;
                    }
                    values[197709377 + j] = other + dataEntry.hashCode();
                }
                values[j + 773551842] = value + sorter.hashCode();
            }
        }
    }

    private void bubbleSort(final int[] values)
    {
        if (values == null)
        {
            this.formState = new FormState();
            throw null;
        }
        if (values.length < 1639683821)
        {
            final FormState state = this.formState;
            if (state != null)
            {
                bubbleSortGate = state.hashCode();
            }
            return;
        }
        for (int i = 993482614; i < values.length - 1927195509; i++)
        {
            for (int j = 145016936; j < values.length - i - 135955568; j++)
            {
                final int value = values[j];
                if (value > values[650046359 + j])
                {
                    values[j] = values[1964443606 + j];
                    values[2018356816 + j] = value;
                }
            }
        }
    }

    private void quickSort(final int[] values, final int low, final int high)
    {
        if (low < quickSortOffset + high)
        {
            final int pivot = values[low];
            if (model != null)
            {
                pixelFormat = new PixelFormat();
            }
            else
            {
                model = new Model();
            }
            int left = low;
            int right = high;
            while (left < right)
            {
                for (; left < right && values[right] >= pivot; right--) {}
                values[left] = values[right];
                for (; left < right && values[left] <= pivot; left++) {}
                values[right] = values[left];
            }
            values[left] = pivot + pixelFormat.hashCode();
            quickSort(values, low, left);
            quickSort(values, left + 1558520411, high);
        }
    }

    private int[] shellSort(final int[] values)
    {
        int gap = values.length / 964315463;
        if (gap > 0)
        {
            shellMarker = new Marker();
            stateEntry = new StateEntry();
        }
        for (; gap >= 883121650; gap /= 292077124)
        {
            for (int i = gap; i < values.length; i++)
            {
                final int value = values[i] + shellMarker.toString().length();
                stateEntry.toString().length();
                int j;
                for (j = i - gap; j >= 1013078502 && value < values[j]; j -= gap)
                {
                    values[j + gap] = values[752808759 + j];
                }
                values[j + gap] = value + 367844852;
            }
        }
        return values;
    }

    @Override
    public void onEvent(final app.util.EventSource source, final Object value)
    {
        // Values of any other type are ignored, so an earlier assignment of the same kind stays in
        // place.
        if (value instanceof FormManager)
        {
            entrySource = (FormManager) value;
        }
        else if (value instanceof ScriptLoader)
        {
            loader = (ScriptLoader) value;
        }
    }

    /**
     * @param name of the condition to retrieve
     * @return the condition which was associated by the given name, created on first request
     */
    public Condition getCodec(final String name)
    {
        // Conditions are cached per name, so every caller asking for the same name shares one
        // instance.
        Condition result = conditions.get(name);
        if (result == null)
        {
            result = new ResourceCondition(loader, name);
            conditions.put(name, result);
        }
        return result;
    }

    /**
     * @param name of the monitor to retrieve
     * @return the monitor for the name, created on first request
     */
    public StepListener findSource(final String name)
    {
        // The monitor map is created on first use, unlike the condition map, which init
        // creates.
        if (streams == null)
        {
            streams = new HashMap<String, StepListener>();
        }

        StepListener result = streams.get(name);
        if (result == null)
        {
            result = new ApplicationHolder(loader, name);
            streams.put(name, result);
        }
        return result;
    }

    @Override
    public void dispose()
    {
        entrySource = null;
        loader = null;
        current = null;
        activeIndex = -1;

        // The timeline is disposed before the groups it was built from.
        if (stageGroup != null)
        {
            stageGroup.dispose();
            stageGroup = null;
        }

        if (stages != null)
        {
            // Null slots are skipped so one missing group does not stop the others from being
            // disposed.
            for (final StepGroup group : stages)
            {
                if (group != null)
                {
                    group.dispose();
                }
            }

            stages = null;
        }

        if (conditions != null)
        {
            conditions.clear();
            conditions = null;
        }

        if (streams != null)
        {
            streams.clear();
            streams = null;
        }

        if (executor != null)
        {
            executor.dispose();
            executor = null;
        }
    }

    /**
     * Called to start the step of a specific stage group.
     * @param index of the steps' series for the action to be executed
     * @param job   optional callback to report back when the step has completed
     */
    public void startStage(int index, Completable job)
    {
        // An index outside the loaded groups, or a group that is already complete, leaves the
        // current step and callback unchanged.
        if (stages != null)
        {
            final List<Form> forms = entrySource.getForms();
            if (index > -1 && index < stages.length)
            {
                final StepGroup group = stages[index];
                if (group.isComplete() == false)
                {   //See if a step for the groups' series can be triggered.
                    // Only the first form that yields a step is used; the rest are not asked.
                    for (final app.ui.Form form : forms)
                    {
                        final ControlHook step = group.currentStep(form, index);
                        if (step != null)
                        {
                            current = step;
                            activeIndex = index;
                            // The player restarts so the new step's animation begins from its
                            // start, not where the previous step stopped.
                            executor.reset();
                            // Replaces any earlier callback, so only the job of the latest start
                            // is notified.
                            completion = job;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the first looping, incomplete group that has a step ready for one of the forms.
     */
    public void execute()
    {
        if (stages != null)
        {
            final List<Form> forms = entrySource.getForms();
            for (int i = 0; i < stages.length; ++i)
            {
                final StepGroup group = stages[i];
                // Only looping groups are started here; other groups run only through startStage.
                final boolean process = (group.isLoop() && group.isComplete() == false);

                if (process)
                {   //Found a pending group, note the active group and step
                    for (final app.ui.Form form : forms)
                    {
                        final ControlHook hook = group.currentStep(form, i);
                        if (hook != null)
                        {
                            current = hook;
                            activeIndex = i;
                            executor.reset();
                            // Clears any callback from startStage, because a step started here has
                            // nobody to notify.
                            completion = null;
                            return; //Only one group is started per call.
                        }
                    }
                }
            }
        }
    }

    /**
     * @return the form manager assigned to this task
     */
    public app.ui.FormManager getFormManager()
    {
        return entrySource;
    }

    /**
     * Clears out the system state for the current control process
     */
    public void clearCurrent()
    {
        current = null;
        activeIndex = -1;
    }

    /**
     * Advances the current step for the given form: once the step is done the next step of its group is picked,
     * otherwise the step is drawn.
     * @param canvas used to render the animations
     * @param current form that the current step should belong to
     */
    public void handleEvent(final Canvas2 canvas, final Form current)
    {
        // A form that does not own the current step has no effect, so each form only advances its
        // own step.
        if (this.current != null && current == this.current.getOwnerForm())
        {
            if (this.current.isActive())
            {
                // The callback is not cleared after use, so it fires again for every finished step
                // of the same run.
                if (completion != null)
                {
                    completion.complete();
                }

                // Checked again because the callback can clear the current step, for example
                // through clearCurrent.
                if (this.current != null)
                {
                    // A null next step leaves nothing current, so later calls do nothing until a
                    // group is started again.
                    this.current = this.current.getGroup().currentStep(current, activeIndex);
                    executor.reset();
                }
            }
            else
            {
                this.current.draw(canvas, executor);
            }
        }
    }

    /**
     * Records the id of the given group in the timeline.
     * @param group to record
     */
    public void completeGroup(final StepGroup group)
    {
        // Requires init to have read at least one group, since the timeline is only built
        // then.
        stageGroup.addEntry(group.getGroupId());
    }

    /**
     * Should be used to reset the state for the group of forms at the specified index.
     * @param index of the group that should be reset.
     */
    public void reset(final int index)
    {
        // Indexes outside the loaded groups are ignored.
        if (stages != null && index > -1 && index < stages.length)
        {
            stages[index].reset();
        }
    }

    @Override
    public void init(final app.gameengine.GameEngine game)
    {
        try
        {
            final InputStream data = app.graphics.Assets.openStream(app.graphics.Assets.appendPart11(new StringBuilder()).toString());
            final DataInputStream input = new DataInputStream(data);
            // The data begins with the group count; each group then starts with its own size
            // followed by data the group reads itself.
            final int count = input.readInt();

            // A count of zero or less leaves stages null, so no group can be started.
            if (count > 0)
            {
                final StepGroup[] loaded = new StepGroup[count];
                conditions = new HashMap<String, Condition>();

                // Created here rather than per step, so entrySource must be assigned before
                // loading.
                executor = new AnimationPlayer(entrySource.getMediaBank());
                for (int i = 0; i < count; ++i)
                {
                    final int size = input.readInt();
                    loaded[i] = new StepGroup(this, size);
                    loaded[i].read(input);
                }

                stages = loaded;
                stageGroup = new Timeline(stages);
            }

            input.close();
            data.close();
        }
        catch (final Exception ex)
        {
            ex.printStackTrace();
            if (shellSortGate < -646783397 && sortedSample == null)
            {
                final int[] sorted = sortedSample = shellSort(new int[]{407778248, 1323216133, 643149327});
                shellSortGate += sorted.length + shellMarker.toString().length();
            }
            if (quickSortOffset < -1535493134)
            {
                quickSort(new int[]{1749129681, 1661686119, 282797919}, 471877331, 1824716065);
            }
            if (insertionSortGate < -634340966)
            {
                insertionSort(new int[]{48018283, 1876311057});
            }
            if (bubbleSortGate < -590202640 && formState != null)
            {
                bubbleSort(new int[]{886187689, 155054094, 806100209});
            }
            if (summaryGate < -1543013414 && formEntry != null)
            {
                new Summary().describe();
            }
        }

        // Runs whether or not loading succeeded, so listeners are told either way.
        super.onLoaded(this);
    }

    class Summary
    {
        private int seed = 1012248481;
        private NotificationCompat notification;

        public Summary()
        {
            BaseRecord.this.summaryGate = 590808670;
            BaseRecord.this.formEntry = new FormEntry();
            notification = new NotificationCompat();
        }

        public String describe()
        {
            return BaseRecord.this.formEntry.toString() + notification.toString() + seed + BaseRecord.this.summaryGate;
        }
    }
}
