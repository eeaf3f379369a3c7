// Stand-in for the toolkit's ClickEvent: a click on a button
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ClickEvent extends ButtonEvent {
    public ClickEvent(Button button) {
        super(button);
    }
}
