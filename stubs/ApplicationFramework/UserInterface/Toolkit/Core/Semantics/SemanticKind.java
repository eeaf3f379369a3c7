// Stand-in for the toolkit's SemanticKind (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticKind {
    CONTAINER, GROUP
}
