// Stand-in for the toolkit's SemanticValueTypes: the type of a semantic value
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticValueTypes {
    BOOLEAN
}
