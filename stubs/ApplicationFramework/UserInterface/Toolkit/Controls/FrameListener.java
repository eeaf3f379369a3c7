// Stand-in for the toolkit's frame listener: a control told the time of each frame
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control that is told about each frame of its window. */
public interface FrameListener {
    /** The frame's time, in milliseconds; the answer tells whether the control changed. */
    ApplicationFramework.UserInterface.Toolkit.Core.UpdateResult setClockNow(long nowMillis);
}
