// Stand-in for the toolkit's SemanticRoot: a Root of the semantics tree, named by its key
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public record SemanticRoot(SemanticKey key) {
}
