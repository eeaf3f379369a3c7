// Stand-in for the toolkit's ControlRowBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ControlRowBuilder {
}
