// Stand-in for the toolkit's SemanticTrait: a trait of a semantics node
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticTrait {
    ITEM
}
