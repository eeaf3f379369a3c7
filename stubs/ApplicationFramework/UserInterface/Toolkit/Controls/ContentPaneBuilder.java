// Stand-in for the toolkit's ContentPaneBuilder: sets a content pane's key and style, then builds it around its content
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public final class ContentPaneBuilder {
    private final Control content;
    private Object key;
    private PaneStyle style;

    public ContentPaneBuilder(Control content) {
        this.content = Objects.requireNonNull(content, "content");
    }

    public ContentPaneBuilder key(Object replacement) {
        key = replacement;
        return this;
    }

    public ContentPaneBuilder style(PaneStyle replacement) {
        style = replacement;
        return this;
    }

    /** The pane: its content fills it; the style is kept as the pane's style. */
    public ContentPane build() {
        PaneStyle chosen = style;
        return new ContentPane(key, content) {
            @Override
            public Object getStyle() {
                return chosen;
            }
        };
    }
}
