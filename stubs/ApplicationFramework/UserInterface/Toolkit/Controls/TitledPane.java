// Stand-in for the toolkit's TitledPane
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class TitledPane {
}
