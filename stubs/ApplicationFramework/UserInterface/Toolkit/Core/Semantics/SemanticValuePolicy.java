// Stand-in for the toolkit's SemanticValuePolicy: how a semantic value is read out (as a scalar or as text)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticValuePolicy {
    SCALAR, TEXT
}
