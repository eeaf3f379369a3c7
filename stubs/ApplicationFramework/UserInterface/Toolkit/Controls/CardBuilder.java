// Stand-in for the toolkit's CardBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class CardBuilder {
}
