// Stand-in for the toolkit's Holder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Holder {
}
