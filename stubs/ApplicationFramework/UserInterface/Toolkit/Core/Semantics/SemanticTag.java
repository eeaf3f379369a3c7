// Stand-in for the toolkit's SemanticTag: a tag attached to a semantics node
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public record SemanticTag(String name) {
}
