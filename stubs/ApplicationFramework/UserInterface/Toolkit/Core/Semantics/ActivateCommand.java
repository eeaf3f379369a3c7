// Stand-in for the toolkit's ActivateCommand: the semantic command to activate a node (as a click would)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public record ActivateCommand() implements SemanticCommand {
}
