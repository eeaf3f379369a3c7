// Stand-in for the toolkit's ActionRowBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ActionRowBuilder {
}
