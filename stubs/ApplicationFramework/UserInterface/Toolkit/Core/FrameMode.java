// Stand-in for the toolkit's FrameMode: the outcome or kind named by its constants
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum FrameMode {
    NEXT_FRAME
}
