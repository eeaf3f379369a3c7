// Stand-in for the toolkit's UpdateFlag: the outcome or kind named by its constants
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum UpdateFlag {
    CONSUMED, REDRAW, PAINT, LAYOUT, SEMANTICS
}
