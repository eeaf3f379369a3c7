// Stand-in for the toolkit's ActivationCommand: the semantic command to activate a node (as a click would)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public record ActivationCommand() implements SemanticCommand {
}
