// Stand-in for the toolkit's SemanticLink: a Link of the semantics tree, named by its key
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public record SemanticLink(SemanticKey key) {
}
