// Stand-in for the toolkit's SemanticTrait (skeleton)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public enum SemanticTrait {
    ITEM
}
