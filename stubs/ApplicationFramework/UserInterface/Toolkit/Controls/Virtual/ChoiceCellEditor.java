// Stand-in for ChoiceCellEditor
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ChoiceCellEditor {
}
