// Stand-in for the toolkit's HeaderBarBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class HeaderBarBuilder {
}
