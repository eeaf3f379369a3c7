// Stand-in for the toolkit's TextPane builder: sets up a text pane and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.Text;

public class TextPaneBuilder {
    private final Object key;
    private final String name;
    private final Text text;
    private SkinBinding<?> skin;

    TextPaneBuilder(Object key, String name, Text text) {
        this.key = key;
        this.name = name;
        this.text = text;
    }

    public TextPaneBuilder skin(SkinBinding<?> skin) {
        this.skin = skin;
        return this;
    }

    public TextPane build() {
        return new TextPane(key, name, text, skin);
    }
}
