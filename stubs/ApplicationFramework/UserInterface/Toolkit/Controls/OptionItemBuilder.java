// Stand-in for the toolkit's OptionItem builder: sets up an option item and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

public class OptionItemBuilder {
    private final Object key;
    private final String status;
    private final Text text;

    OptionItemBuilder(Object key, String status, Text text) {
        this.key = key;
        this.status = status;
        this.text = text;
    }

    public OptionItem build() {
        return new OptionItem(key, status, text);
    }
}
