// Stand-in for the toolkit's SemanticValueType (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticValueType {
    BOOLEAN, INTEGER, STRING
}
