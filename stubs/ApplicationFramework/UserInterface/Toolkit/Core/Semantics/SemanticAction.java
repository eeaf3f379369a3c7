// Stand-in for the toolkit's SemanticAction: the actions a semantics node can offer
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticAction {
    ACTIVATE, FOCUS, PRESS
}
