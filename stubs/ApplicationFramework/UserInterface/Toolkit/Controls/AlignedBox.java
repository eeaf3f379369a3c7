// Stand-in for the toolkit's AlignedBox
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class AlignedBox {
}
