// Stand-in for the toolkit's WrapLayout
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class WrapLayout {
}
