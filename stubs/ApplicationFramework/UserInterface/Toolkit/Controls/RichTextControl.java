// Stand-in for the toolkit's RichTextControl
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RichTextControl {
}
