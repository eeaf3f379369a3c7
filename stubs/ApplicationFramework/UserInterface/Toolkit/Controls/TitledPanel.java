// Stand-in for the toolkit's TitledPanel
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class TitledPanel {
}
