// Stand-in for the toolkit's animated control contract
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Outcome;

/** A control animated frame by frame. */
public interface AnimatedControl {

    /** Advances to the frame time, in nanoseconds. */
    Outcome animate(long timestamp);

    boolean isAnimating();

    /** Puts the animation back at its start. */
    Outcome resetMeter();
}
