// Stand-in for the toolkit's StackBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class StackBuilder {
}
