// Stand-in for the toolkit's RadioButton builder: sets up a radio button and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class RadioButtonBuilder {
    private final Object key;
    private final String label;

    RadioButtonBuilder(Object key, String label) {
        this.key = key;
        this.label = label;
    }

    public RadioButton build() {
        return new RadioButton(key, label);
    }
}
