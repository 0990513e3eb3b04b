package app.codec;

import app.core.BaseActivity;
import app.gameengine.GameEngine;
import app.graphics.Assets;
import app.util.EventSource;

import java.io.DataInputStream;

/**
 * The level trigger module (engine module 5, the script handler): reads a level's trigger
 * pipelines, gives their triggers the type table their rules and filters are made from, and runs
 * the filters of an actor whose trigger fired.
 */
public class StringSource extends BaseActivity {
    /**
     * Gate that tells, per trigger rule index, whether an actor may fire it.
     */
    private Matcher matcher;
    /**
     * Type table of the rules and filters.
     */
    private Context2 context;
    /**
     * Run when an actor's filters have all run.
     */
    private Task finishTask;
    /**
     * The actor whose filters are running, and the index of its next filter.
     */
    private PostEffect running;
    private int next;

    public StringSource() {
    }

    public void setPlayerSource(Matcher matcher) {
        this.matcher = matcher;
    }

    public void setHashHelper(Context2 context) {
        this.context = context;
    }

    public void setFinishTask(Task finishTask) {
        this.finishTask = finishTask;
    }

    public Context2 getContext() {
        return context;
    }

    /**
     * Reads the trigger pipelines of a level: a short count, then that many pipelines, each a
     * short count of triggers followed by the triggers.
     */
    public ShaderPipeline[] buildPipelines(String path) throws Exception {
        DataInputStream in = new DataInputStream(Assets.openStream(path));
        try {
            // The count is a signed short, so a file names at most 32767 pipelines, and a negative
            // count makes the array creation throw.
            ShaderPipeline[] pipelines = new ShaderPipeline[in.readShort()];
            for (int i = 0; i < pipelines.length; i++) {
                // All pipelines read from one stream in turn, so they must appear in the file in
                // the order they are built.
                pipelines[i] = new ShaderPipeline(this).readPasses(in);
            }
            return pipelines;
        } finally {
            // Closing in finally releases the stream even when a record fails part way through.
            in.close();
        }
    }

    /**
     * A trigger fired for the effect, whose filters are set: they run from the first one.
     */
    public void finish(PostEffect effect) {
        // running is set before accept, so a visit of this effect goes on with its filters and
        // skips the isEnabled check.
        running = effect;
        next = 0;
        effect.accept(this);
    }

    /**
     * An actor offered to its level triggers on its turn: while no trigger's filters are
     * running, the triggers of its pipeline are tried in order, each on its own channel, and the
     * first whose rules hold fires (tryApply hands it to finish).
     */
    public void offer(PostEffect effect) {
        ShaderPipeline pipeline = effect.getParent();
        // Only one run at a time: while any effect's filters are running, no other trigger may
        // fire.
        if (running != null || pipeline == null || pipeline.getPasses() == null) {
            return;
        }
        StreamLoader[] passes = pipeline.getPasses();
        for (int i = 0; i < passes.length; i++) {
            if (passes[i].tryApply(this, matcher, effect, i)) {
                return;
            }
        }
    }

    /**
     * Goes on with the running filters once the state a filter handed control to has returned.
     */
    public void resume() {
        if (running != null) {
            visit(running);
        }
    }

    /**
     * Runs the effect's filters in order. A filter answering 1 has handed control elsewhere (a
     * dialog, another state): the run stops there and the next visit of the same effect goes on
     * with the following filter. A filter answering 2 ends the run. When the run ends the effect
     * is disabled and the finish task runs. An effect whose trigger has not fired is left alone.
     */
    public void visit(PostEffect effect) {
        // A different effect takes over running and starts at its first filter, but only if it is
        // enabled.
        if (effect != running) {
            if (!effect.isEnabled()) {
                return;
            }
            running = effect;
            next = 0;
        }
        ThumbnailFilter[] outputs = effect.getOutputs();
        while (outputs != null && next < outputs.length) {
            // next moves on before the filter runs, so after a 1 the following visit starts at the
            // next filter and not the same one.
            byte result = outputs[next++].parseByte(effect);
            if (result == 1) {
                return;
            }
            if (result == 2) {
                break;
            }
        }
        // running is cleared before the finish task runs, so the task may let another trigger fire
        // through offer.
        running = null;
        next = 0;
        // Disabling keeps visit from starting this effect again until something enables it.
        effect.setEnabled(false);
        if (finishTask != null) {
            finishTask.execute();
        }
    }

    /**
     * Announces itself to the modules that depend on it (the scene loader keeps it).
     */
    @Override
    public void init(GameEngine engine) {
        onLoaded(this);
    }

    /**
     * No other module's notification is taken.
     */
    @Override
    public void onEvent(EventSource source, Object data) {
    }

    @Override
    public void dispose() {
        // With running dropped, a later resume does nothing.
        running = null;
        matcher = null;
        context = null;
        finishTask = null;
    }
}
