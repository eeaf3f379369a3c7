// Stand-in for the toolkit's RadioChangeEvent: the radio option the user picked
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RadioChangeEvent {
    private final Object selectedKey;

    public RadioChangeEvent(Object selectedKey) {
        this.selectedKey = selectedKey;
    }

    /** The key of the picked option, as the option was given it. */
    public Object getSelectedKey() {
        return selectedKey;
    }
}
