// Stand-in for the toolkit's TabButton builder: sets up a tab button and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class TabButtonBuilder {
    private final Object key;
    private final String label;
    private String text;
    private Control button;

    TabButtonBuilder(Object key, String label) {
        this.key = key;
        this.label = label;
        this.text = label;
    }

    public TabButtonBuilder text(String text) {
        this.text = text;
        return this;
    }

    /** The button the tab is shown as. */
    public TabButtonBuilder button(Control button) {
        this.button = button;
        return this;
    }

    public TabButton build() {
        return new TabButton(key, label, text, button);
    }
}
