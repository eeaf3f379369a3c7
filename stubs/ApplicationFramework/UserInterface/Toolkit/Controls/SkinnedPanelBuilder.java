// Stand-in for the toolkit's SkinnedPanelBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SkinnedPanelBuilder {
}
