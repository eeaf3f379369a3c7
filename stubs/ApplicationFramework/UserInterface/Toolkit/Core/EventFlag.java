// Stand-in for the toolkit's EventFlag: the outcome or kind named by its constants
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum EventFlag {
    HANDLED, REPAINT
}
