// Stand-in for the toolkit's TickResult: the outcome or kind named by its constants
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum TickResult {
    IDLE, REPAINT, STATE_CHANGED
}
