// Stand-in for the toolkit's SemanticsRole: the role of a semantics node
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticsRole {
    BUTTON, GAUGE, LABEL, TIMER
}
