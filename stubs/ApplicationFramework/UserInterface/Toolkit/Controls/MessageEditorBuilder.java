// Stand-in for the toolkit's MessageEditorBuilder
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class MessageEditorBuilder {
}
