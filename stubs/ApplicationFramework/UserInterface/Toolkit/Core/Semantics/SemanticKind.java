// Stand-in for the toolkit's SemanticKind: the kind of a semantics node
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticKind {
    CONTAINER, GROUP
}
