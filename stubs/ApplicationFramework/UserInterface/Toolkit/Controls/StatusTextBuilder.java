// Stand-in for the toolkit's StatusTextBuilder: sets up a status text and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

public class StatusTextBuilder {
    final Object key;
    final String label;
    final Text text;
    TextStyle style;
    TextWrapping wrapping;
    DisplayOptions displayOptions;

    StatusTextBuilder(Object key, String label, Text text) {
        this.key = key;
        this.label = label;
        this.text = text;
    }

    public StatusTextBuilder style(TextStyle style) {
        this.style = style;
        return this;
    }

    public StatusTextBuilder wrapping(TextWrapping wrapping) {
        this.wrapping = wrapping;
        return this;
    }

    /** Whether the text starts enabled, and its visibility. */
    public StatusTextBuilder displayOptions(DisplayOptions options) {
        this.displayOptions = options;
        return this;
    }

    public StatusText build() {
        return new StatusText(this);
    }
}
