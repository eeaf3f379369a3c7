// Stand-in for the toolkit's HorizontalLayoutBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class HorizontalLayoutBuilder {
}
