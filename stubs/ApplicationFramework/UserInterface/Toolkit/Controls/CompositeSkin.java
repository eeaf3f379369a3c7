// Stand-in for the toolkit's CompositeSkin
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class CompositeSkin {
}
