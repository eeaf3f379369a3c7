// Stand-in for the toolkit's RichTextLabelBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RichTextLabelBuilder {
}
