// Stand-in for the toolkit's CheckBoxEvent: a check box's toggle, as its toggle listeners get it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class CheckBoxEvent extends CheckEvent {
    public CheckBoxEvent(CheckBox source, boolean checked) {
        super(source, checked);
    }

    public boolean isSelected() {
        return isChecked();
    }

    public CheckBox getCheckBox() {
        return (CheckBox) getSource();
    }
}
