// Stand-in for the toolkit's SemanticsState (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticsState {
    DISABLED
}
