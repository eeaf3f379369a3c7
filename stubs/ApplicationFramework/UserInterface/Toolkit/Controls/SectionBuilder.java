// Stand-in for the toolkit's Section builder: sets up a section and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;

import java.util.Objects;

public class SectionBuilder {
    private final Control content;
    private Object key;
    private StyleKey<?> style;

    SectionBuilder(Control content) {
        this.content = Objects.requireNonNull(content, "content");
    }

    public SectionBuilder key(Object key) {
        this.key = key;
        return this;
    }

    /** The theme style whose colour fills the section. */
    public SectionBuilder style(StyleKey<?> style) {
        this.style = style;
        return this;
    }

    public Section build() {
        return new Section(key, content, style);
    }
}
