// Stand-in for the toolkit's Expander
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Expander {
}
