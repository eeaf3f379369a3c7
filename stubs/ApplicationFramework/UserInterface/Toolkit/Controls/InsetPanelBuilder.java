// Stand-in for the toolkit's InsetPanelBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class InsetPanelBuilder {
}
