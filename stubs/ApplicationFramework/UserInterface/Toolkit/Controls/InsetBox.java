// Stand-in for the toolkit's InsetBox
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class InsetBox {
}
