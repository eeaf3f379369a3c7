// Stand-in for the toolkit's InputResult
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class InputResult {
}
