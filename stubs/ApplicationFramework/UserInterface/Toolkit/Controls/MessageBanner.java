// Stand-in for the toolkit's MessageBanner
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class MessageBanner {
}
