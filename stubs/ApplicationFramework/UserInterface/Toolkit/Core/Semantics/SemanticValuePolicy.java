// Stand-in for the toolkit's SemanticValuePolicy (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticValuePolicy {
    SCALAR, TEXT
}
