// Stand-in for the toolkit's AlignmentBox
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class AlignmentBox {
}
