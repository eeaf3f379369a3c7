// Stand-in for the toolkit's SemanticValueType: the type of a semantic property's value
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticValueType {
    BOOLEAN, INTEGER, STRING
}
