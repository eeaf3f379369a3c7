// Stand-in for TextCellEditor
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class TextCellEditor {
}
