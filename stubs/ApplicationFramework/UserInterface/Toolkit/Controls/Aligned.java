// Stand-in for the toolkit's Aligned
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Aligned {
}
