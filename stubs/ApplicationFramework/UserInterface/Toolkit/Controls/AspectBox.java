// Stand-in for the toolkit's AspectBox
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class AspectBox {
}
