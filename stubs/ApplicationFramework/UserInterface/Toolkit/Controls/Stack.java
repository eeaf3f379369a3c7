// Stand-in for the toolkit's Stack
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Stack {
}
