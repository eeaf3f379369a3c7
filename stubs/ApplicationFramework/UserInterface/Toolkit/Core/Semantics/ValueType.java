// Stand-in for the toolkit's ValueType (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum ValueType {
    BOOLEAN, STRING
}
