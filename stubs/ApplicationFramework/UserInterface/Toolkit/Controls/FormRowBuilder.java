// Stand-in for the toolkit's FormRowBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class FormRowBuilder {
}
