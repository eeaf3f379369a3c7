// Stand-in for the toolkit's FieldRowBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class FieldRowBuilder {
}
