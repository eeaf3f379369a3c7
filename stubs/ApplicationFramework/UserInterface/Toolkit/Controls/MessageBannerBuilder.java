// Stand-in for the toolkit's MessageBanner builder: sets up a message banner and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

public class MessageBannerBuilder {
    private final Object key;
    private final String name;
    private final StyledText text;
    private Object chrome;

    MessageBannerBuilder(Object key, String name, StyledText text) {
        this.key = key;
        this.name = name;
        this.text = text;
    }

    /** The frame settings of the banner. */
    public MessageBannerBuilder chrome(Object chrome) {
        this.chrome = chrome;
        return this;
    }

    public MessageBanner build() {
        return new MessageBanner(key, name, text, chrome);
    }
}
