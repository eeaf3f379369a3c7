// Stand-in for the toolkit's ChatList
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ChatList<T> {
}
