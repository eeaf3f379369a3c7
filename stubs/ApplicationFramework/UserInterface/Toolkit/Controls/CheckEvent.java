// Stand-in for the toolkit's CheckEvent: tells a listener that a check box was toggled, and to what
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class CheckEvent extends ActionEvent {
    private final boolean checked;

    public CheckEvent(Object source, boolean checked) {
        super(source);
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
