// Stand-in for the toolkit's InsetBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class InsetBuilder {
}
