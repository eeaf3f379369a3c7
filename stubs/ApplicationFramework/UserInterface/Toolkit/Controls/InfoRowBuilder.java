// Stand-in for the toolkit's InfoRowBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class InfoRowBuilder {
}
