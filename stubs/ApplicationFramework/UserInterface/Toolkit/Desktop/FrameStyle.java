// Stand-in for FrameStyle
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public enum FrameStyle {
    HIGHLIGHTED,
    NORMAL
}
