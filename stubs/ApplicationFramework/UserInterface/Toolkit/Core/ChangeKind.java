// Stand-in for the toolkit's ChangeKind: the outcome or kind named by its constants
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum ChangeKind {
    CONTENT, LAYOUT, MEASURE, NONE
}
