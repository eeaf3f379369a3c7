// Stand-in for the toolkit's frame listener marker
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A control that is told about each frame of its window. */
public interface FrameListener {
}
