// Stand-in for the toolkit's ActionBlocking
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ActionBlocking {
}
