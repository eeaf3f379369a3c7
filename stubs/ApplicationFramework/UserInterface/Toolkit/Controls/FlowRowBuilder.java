// Stand-in for the toolkit's FlowRowBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class FlowRowBuilder {
}
