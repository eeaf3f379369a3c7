// Stand-in for the toolkit's SemanticValueTypes (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticValueTypes {
    BOOLEAN
}
