// Stand-in for the toolkit's ContentHostBuilder: sets a content host's key and first content, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class ContentHostBuilder {
    private Object key;
    private Control content;

    ContentHostBuilder() {
    }

    public ContentHostBuilder key(Object replacement) {
        key = replacement;
        return this;
    }

    public ContentHostBuilder content(Control replacement) {
        content = replacement;
        return this;
    }

    public ContentHost build() {
        return new ContentHost(key, content);
    }
}
