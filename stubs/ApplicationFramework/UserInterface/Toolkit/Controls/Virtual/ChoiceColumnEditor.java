// Stand-in for ChoiceColumnEditor
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ChoiceColumnEditor {
}
