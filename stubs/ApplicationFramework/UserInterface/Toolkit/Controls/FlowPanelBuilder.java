// Stand-in for the toolkit's FlowPanelBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class FlowPanelBuilder {
}
