// Stand-in for the toolkit's AlignedHolder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class AlignedHolder {
}
