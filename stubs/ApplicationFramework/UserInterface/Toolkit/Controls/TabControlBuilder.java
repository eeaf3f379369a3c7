// Stand-in for the toolkit's TabControl builder: sets up a tab control and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText;

public class TabControlBuilder {
    private final Object key;
    private final String label;
    private final DisplayText text;
    private StateBinding binding;

    TabControlBuilder(Object key, String label, DisplayText text) {
        this.key = key;
        this.label = label;
        this.text = text;
    }

    /** The state the tab starts in. */
    public TabControlBuilder binding(StateBinding binding) {
        this.binding = binding;
        return this;
    }

    public TabControl build() {
        return new TabControl(key, label, text, binding);
    }
}
