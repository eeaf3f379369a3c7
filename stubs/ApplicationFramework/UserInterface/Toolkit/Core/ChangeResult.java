// Stand-in for the toolkit's ChangeResult: the outcome or kind named by its constants
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum ChangeResult {
    CHANGED, RELAYOUT, UNCHANGED
}
