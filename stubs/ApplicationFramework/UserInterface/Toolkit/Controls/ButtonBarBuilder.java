// Stand-in for the toolkit's ButtonBarBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ButtonBarBuilder {
}
