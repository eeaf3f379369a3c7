// Stand-in for the toolkit's RuleOrientation: the direction of a rule line
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum RuleOrientation {
    HORIZONTAL
}
