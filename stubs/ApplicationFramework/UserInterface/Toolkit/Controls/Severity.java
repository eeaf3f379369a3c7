// Stand-in for the toolkit's Severity: the weight of a message
package ApplicationFramework.UserInterface.Toolkit.Controls;

public enum Severity {
    NONE,
    MUTED,
    INFO,
    WARNING
}
