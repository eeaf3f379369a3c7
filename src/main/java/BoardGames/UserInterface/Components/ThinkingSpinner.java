package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.AbstractControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.ActionBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Animated;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlFamily;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticState;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsInfo;
import ApplicationFramework.UserInterface.Toolkit.Core.TickResult;

import java.util.Objects;
import java.util.Set;

/**
 * A locally drawn loading spinner: an animated control whose painted angle advances with the animation ticks while
 * it spins. State changes arrive as component actions scheduled through {@link #animateSpin(ActionBatch, boolean)}.
 */
final class ThinkingSpinner extends AbstractControl implements Animated
{

    static final StyleValue<ThinkingSpinner> SPINNER_KEY = new StyleValue<>("thinkingSpinner", ThinkingSpinner.class);

    private static final ControlStyle<ThinkingSpinner> SPINNER_STYLE = createFactory();

    /** Ticks it takes to make one full turn. */
    static final int TICKS_PER_TURN = 1_440;

    /** The number of angular segments one turn is divided into. */
    static final int SEGMENTS = 48;

    /** {@code true} while the spinner animates. */
    boolean spinning;

    /**
     * The segment index in {@code [0, SEGMENTS)} the spinner is at: the painted angle is
     * {@code segment * 360 / SEGMENTS}, derived in integer arithmetic so the pixel output is deterministic.
     */
    int segment;

    /** The tick at which the current spin started. */
    long startTick;

    /**
     * Creates a spinner starting stopped.
     *
     * @param semantics the semantic key
     * @param name      the unique and stable name
     */
    ThinkingSpinner(final SemanticKey semantics, final String name)
    {
        super(semantics, name, ControlFamily.NEUTRAL, SPINNER_STYLE);
        applyStyleValue(SPINNER_KEY);
    }

    @Override
    protected StyleValue<?> getControlKey()
    {
        return SPINNER_KEY;
    }

    /**
     * Returns {@code true} while the spinner animates.
     *
     * @return {@code true} when animating
     */
    boolean isSpinning()
    {
        checkAccess();
        return this.spinning;
    }

    /**
     * The drawn angle in degrees, derived in integer arithmetic from {@link #segment}, which the tick advances.
     *
     * @return the angle in {@code [0, 360)}
     */
    int getAngle()
    {
        checkAccess();
        return (int) (this.segment * 360L / SEGMENTS);
    }

    /**
     * Schedules a change of the spinning state as a component action in the spinner's {@code .spin} slot.
     *
     * @param batch    the batch the action is scheduled onto
     * @param spinning {@code true} to start the motion, {@code false} to stop it
     */
    void animateSpin(final ActionBatch batch, final boolean spinning)
    {
        final ActionBatch checked = Objects.requireNonNull(batch, "batch");
        final SpinStateAction action = new SpinStateAction(this, spinning);
        scheduleAction(checked, String.valueOf(getSemanticKey()) + ".spin", action);
    }

    /**
     * Answers one loop tick: while spinning, the elapsed ticks advance the segment and report a
     * {@linkplain TickResult#REPAINT repaint} exactly when the segment changed; while stopped, ticks are
     * {@linkplain TickResult#IDLE idle}.
     *
     * @param now the current value of the monotonic tick counter
     *
     * @return the requested work for this frame
     */
    @Override
    public TickResult tick(final long now)
    {
        if (!this.spinning)
        {
            return TickResult.IDLE;
        }
        final int nextSegment = (Math.floorMod(now - this.startTick, TICKS_PER_TURN) * SEGMENTS / TICKS_PER_TURN);
        if (nextSegment == this.segment)
        {
            // Still in the same segment: nothing to repaint.
            return TickResult.IDLE;
        }
        this.segment = nextSegment;
        // The segment changed: the spinner must be repainted.
        return TickResult.REPAINT;
    }

    @Override
    public boolean isSpinningNow()
    {
        return this.spinning;
    }

    @Override
    protected void onHidden()
    {
        stopAnimation();
    }

    /**
     * Returns the spinner's accessibility semantics: key, role, accessible label, focus and an empty state.
     *
     * @return the accessibility semantics
     */
    @Override
    protected SemanticsInfo createSemantics()
    {
        final SemanticKey semantics = getSemanticKey();
        final boolean focused = isFocused();
        final SemanticState state = SemanticState.none();
        final Set children = Set.of();
        final String label = getAccessibleLabel();
        return new SemanticsInfo(semantics, SemanticRole.BUSY_INDICATOR, label, focused, state, children);
    }

    /**
     * Builds the spinner's style with its renderer.
     *
     * @return the style carrying the spinner's renderer
     */
    private static ControlStyle<ThinkingSpinner> createFactory()
    {
        final ThinkingSpinnerRenderer renderer = new ThinkingSpinnerRenderer();
        return new ControlStyle<>(ThinkingSpinner.SPINNER_KEY, renderer);
    }

}
