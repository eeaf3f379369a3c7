// Stand-in for the toolkit's FrameAnchor: where a frame pins its child
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum FrameAnchor {
    CENTER
}
