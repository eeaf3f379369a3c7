// Stand-in for the toolkit's SizedBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SizedBuilder {
}
