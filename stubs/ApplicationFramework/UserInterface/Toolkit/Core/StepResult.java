// Stand-in for the toolkit's StepResult: the outcome or kind named by its constants
package ApplicationFramework.UserInterface.Toolkit.Core;

public enum StepResult {
    DONE
}
