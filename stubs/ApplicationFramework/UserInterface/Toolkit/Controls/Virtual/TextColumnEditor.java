// Stand-in for TextColumnEditor
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class TextColumnEditor {
}
