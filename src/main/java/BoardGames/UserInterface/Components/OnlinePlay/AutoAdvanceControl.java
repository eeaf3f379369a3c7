package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.Element;
import ApplicationFramework.UserInterface.Toolkit.Controls.ElementBehavior;
import ApplicationFramework.UserInterface.Toolkit.Controls.ElementOptions;
import ApplicationFramework.UserInterface.Toolkit.Controls.TickListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Core.StepResult;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ElementKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsActions;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsInfo;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsRole;

import java.util.Objects;
import java.util.Set;

/**
 * A timed control that, while running, passes the time elapsed since its last restart
 * to a {@link TimeAdvanceListener} on every tick.
 */
final class AutoAdvanceControl extends Element implements TickListener {

    /**
     * One options instance is shared by every control of this class.
     */
    private static final ElementOptions restartStyle = createRestartStyle();

    // Receives the elapsed time on each tick while running.
    private final TimeAdvanceListener advance;
    // The time of the last restart; each tick measures the elapsed time from it.
    long elapsed;
    // Whether the control is ticking.
    boolean running;

    /**
     * The listener is required; a null one throws NullPointerException here rather than at the
     * first tick.
     */
    AutoAdvanceControl(ElementKey scope, String name, TimeAdvanceListener advance) {
        super(scope, name, restartStyle);
        this.advance = Objects.requireNonNull(advance, "advance");
    }

    // Schedules a restart in the batch that starts or stops ticking by the flag.
    void restartAfter(UpdateBatch batch, boolean running) {
        Objects.requireNonNull(batch, "batch");
        RestartAction action = new RestartAction(this, running);
        // The action key is the element key's string form plus ".restart".
        schedule(batch, getKey() + ".restart", action);
    }

    // Passes the time elapsed since the last restart to the listener; does nothing
    // while not running.
    @Override
    public StepResult tick(long now) {
        if (!running) {
            return StepResult.DONE;
        }
        // elapsed holds the restart time, not a duration: a restart at 1000 and a tick at 1250
        // pass 250, and the value grows with each tick until the next restart.
        long delta = now - elapsed;
        advance.onAdvance(delta);
        return StepResult.DONE;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    protected boolean acceptsInput() {
        return true;
    }

    @Override
    protected void stopRunning() {
        // Clearing the flag as well as the tick makes any later tick return without calling the
        // listener.
        running = false;
        stopTicking();
    }

    @Override
    protected SemanticsInfo describeSemantics() {
        SemanticsRole autoInput = SemanticsRole.TIMER;
        SemanticsActions dock = SemanticsActions.none();
        Set tags = Set.of();
        ElementKey source = getKey();
        return new SemanticsInfo(source, autoInput, getLabel(),
                true, dock, tags);
    }

    private static ElementOptions createRestartStyle() {
        return new ElementOptions(true, ElementBehavior.AUTOMATIC);
    }
}
