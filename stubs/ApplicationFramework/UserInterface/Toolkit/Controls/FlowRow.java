// Stand-in for the toolkit's FlowRow
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class FlowRow {
}
