// Stand-in for the toolkit's SemanticCommand: a command that assistive technology or automation sends to a node
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public interface SemanticCommand {
}
