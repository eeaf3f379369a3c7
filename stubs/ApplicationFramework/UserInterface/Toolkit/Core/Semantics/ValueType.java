// Stand-in for the toolkit's ValueType: the type of a semantic property's value
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum ValueType {
    BOOLEAN, STRING
}
