// Stand-in for the toolkit's SectionLabel
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SectionLabel {
}
