// Stand-in for the toolkit's AspectWidget
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class AspectWidget {
}
