// Stand-in for the toolkit's Paragraph
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class Paragraph {
}
