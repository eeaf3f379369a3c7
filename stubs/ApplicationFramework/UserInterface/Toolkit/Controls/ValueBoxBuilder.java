// Stand-in for the toolkit's ValueBoxBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ValueBoxBuilder {
}
