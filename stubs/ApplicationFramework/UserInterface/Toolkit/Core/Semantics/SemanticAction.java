// Stand-in for the toolkit's SemanticAction (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticAction {
    ACTIVATE, FOCUS, PRESS
}
