// Stand-in for the toolkit's EditResult: the outcome or kind named by its constants
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum EditResult {
    CHANGED, UNCHANGED
}
