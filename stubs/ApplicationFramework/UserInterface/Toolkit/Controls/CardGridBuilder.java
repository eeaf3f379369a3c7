// Stand-in for the toolkit's CardGridBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class CardGridBuilder {
}
