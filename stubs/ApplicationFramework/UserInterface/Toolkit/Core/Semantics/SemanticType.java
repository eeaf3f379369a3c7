// Stand-in for the toolkit's SemanticType (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticType {
    CHECKABLE
}
