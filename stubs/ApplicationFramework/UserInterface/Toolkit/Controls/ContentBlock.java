// Stand-in for the toolkit's ContentBlock
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ContentBlock {
}
