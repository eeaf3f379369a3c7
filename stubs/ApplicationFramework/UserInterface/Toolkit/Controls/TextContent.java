// Stand-in for the toolkit's TextContent
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class TextContent {
}
