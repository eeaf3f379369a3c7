// Stand-in for the toolkit's Execution
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Execution {
}
