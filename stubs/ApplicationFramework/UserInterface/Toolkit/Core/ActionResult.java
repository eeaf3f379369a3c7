// Stand-in for the toolkit's ActionResult: the outcome or kind named by its constants
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum ActionResult {
    CHANGED, HANDLED, UNCHANGED
}
