package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlAction;
import ApplicationFramework.UserInterface.Toolkit.Core.TickResult;

/**
 * Animation-loop action that starts or stops the spin motion of a {@link ThinkingSpinner}, a fresh motion starting at
 * segment {@code 0}. It is marked as a {@linkplain #isTransition() transition}.
 */
final class SpinStateAction extends ControlAction
{

    private final boolean spinning;

    /** The spinner whose state is changed. */
    final ThinkingSpinner spinner;

    SpinStateAction(final ThinkingSpinner spinner, final boolean spinning)
    {
        super();
        this.spinner = spinner;
        this.spinning = spinning;
    }

    @Override
    protected TickResult apply()
    {
        if (this.spinner.spinning == this.spinning)
        {
            // The motion already spins as requested: the action is consumed without repainting.
            return TickResult.IDLE;
        }
        this.spinner.spinning = this.spinning;
        this.spinner.segment = 0;
        this.spinner.startTick = this.spinner.currentTick();
        if (this.spinner.spinning)
        {
            this.spinner.startAnimation();
        }
        else
        {
            this.spinner.stopAnimation();
        }
        return TickResult.STATE_CHANGED;
    }

    @Override
    protected boolean isTransition()
    {
        return true;
    }
}
