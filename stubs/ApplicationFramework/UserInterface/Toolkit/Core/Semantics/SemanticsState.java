// Stand-in for the toolkit's SemanticsState: a state of a semantics node
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticsState {
    NONE, DISABLED;

    public static SemanticsState none() {
        return NONE;
    }
}
