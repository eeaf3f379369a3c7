// Stand-in for the toolkit's HeadingBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class HeadingBuilder {
}
