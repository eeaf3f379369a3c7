// Stand-in for the toolkit's HostedContent
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class HostedContent {
}
