// Stand-in for the toolkit's ButtonEvent: tells a listener that a button was pressed
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ButtonEvent extends ActionEvent {
    public ButtonEvent(Button button) {
        super(button);
    }

    public Button getButton() {
        return (Button) getSource();
    }
}
