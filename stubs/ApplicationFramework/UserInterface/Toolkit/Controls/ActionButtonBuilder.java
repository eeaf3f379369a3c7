// Stand-in for the toolkit's ActionButtonBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ActionButtonBuilder {
}
