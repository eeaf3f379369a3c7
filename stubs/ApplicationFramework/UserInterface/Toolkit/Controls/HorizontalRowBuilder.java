// Stand-in for the toolkit's HorizontalRowBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class HorizontalRowBuilder {
}
