// Stand-in for the toolkit's FrameControl: the control that frames a window's regions (board, panels, bars)
package ApplicationFramework.UserInterface.Toolkit.Controls;

public abstract class FrameControl extends Widget {
    protected FrameControl(Object identity, String name) {
        super(identity, name);
    }
}
