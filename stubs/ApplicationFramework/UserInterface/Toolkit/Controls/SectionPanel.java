// Stand-in for the toolkit's SectionPanel
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SectionPanel {
}
