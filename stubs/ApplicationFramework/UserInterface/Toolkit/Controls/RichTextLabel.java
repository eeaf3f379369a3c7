// Stand-in for the toolkit's RichTextLabel
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RichTextLabel {
}
