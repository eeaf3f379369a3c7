// Stand-in for the toolkit's HeadingBuilder: sets a heading's text, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

public final class HeadingBuilder {
    private final Object key;
    private final String title;
    private Object text;

    HeadingBuilder(Object key, String title) {
        this.key = key;
        this.title = title == null ? "" : title;
    }

    public HeadingBuilder text(Object replacement) {
        text = replacement;
        return this;
    }

    public HeadingBuilder setText(Object replacement) {
        return text(replacement);
    }

    public Heading build() {
        return new Heading(key, title, text);
    }
}
