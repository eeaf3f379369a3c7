// Stand-in for the toolkit's Justification
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Justification {
}
