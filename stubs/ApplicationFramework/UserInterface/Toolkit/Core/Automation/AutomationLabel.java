// Stand-in for the toolkit's AutomationLabel: the name under which a window is known to UI automation
package ApplicationFramework.UserInterface.Toolkit.Core.Automation;

public record AutomationLabel(String value) {
    public static AutomationLabel of(String value) {
        return new AutomationLabel(value);
    }
}
