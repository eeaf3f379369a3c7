// Stand-in for the toolkit's FlowPanel
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FlowPanel {
}
