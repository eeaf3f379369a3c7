// Stand-in for the toolkit's SemanticsRole (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticsRole {
    BUTTON, GAUGE, TIMER
}
