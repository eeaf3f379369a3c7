// Stand-in for the toolkit's ActionState: the outcome or kind named by its constants
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum ActionState {
    CHANGED, UNCHANGED
}
