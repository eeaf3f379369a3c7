// Stand-in for the toolkit's FocusRequest: a request to move the keyboard focus to a node (given by key, id or node)
package ApplicationFramework.UserInterface.Toolkit.Core.Semantics;

public record FocusRequest(Object target) {
}
