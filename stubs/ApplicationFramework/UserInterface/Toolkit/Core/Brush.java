// Stand-in for the toolkit's Brush: what an animation or action step asks of the next frame
package ApplicationFramework.UserInterface.Toolkit.Core;

public interface Brush {
    /** Nothing to redraw. */
    Brush NONE = new FrameRequest(null);
}
