// Stand-in for the toolkit's frame tick listener
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.StepResult;

/** Told on each animation frame while it runs. */
public interface TickListener {

    /** Advances to the frame time, in nanoseconds. */
    StepResult tick(long now);

    boolean isRunning();
}
