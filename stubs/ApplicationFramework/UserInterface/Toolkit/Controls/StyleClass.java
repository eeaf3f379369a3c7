// Stand-in for the toolkit's StyleClass
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class StyleClass {
}
