// Stand-in for the toolkit's ContentMount
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ContentMount {
}
