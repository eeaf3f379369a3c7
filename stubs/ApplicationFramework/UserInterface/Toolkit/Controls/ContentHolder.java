// Stand-in for the toolkit's ContentHolder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ContentHolder {
}
