// Stand-in for the toolkit's AlignedBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class AlignedBuilder {
}
