// Stand-in for the toolkit's SingleChildColumnBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SingleChildColumnBuilder {
}
