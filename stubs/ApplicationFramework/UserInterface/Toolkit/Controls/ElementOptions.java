// Stand-in for the toolkit's ElementOptions
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ElementOptions {
}
