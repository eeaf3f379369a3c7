// Stand-in for the toolkit's HandleResult: the outcome or kind named by its constants
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum HandleResult {
    CHANGED, HANDLED, IGNORED
}
