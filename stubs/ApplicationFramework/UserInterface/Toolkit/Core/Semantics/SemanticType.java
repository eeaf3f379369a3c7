// Stand-in for the toolkit's SemanticType: the kind of a semantics node
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticType {
    CHECKABLE
}
