// Stand-in for the toolkit's ButtonGridBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ButtonGridBuilder {
}
