// Stand-in for the toolkit's HeaderBarBuilder: sets which part of a header bar is primary, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public final class HeaderBarBuilder {
    private final Object key;
    private final String title;
    private final List<Control> parts;
    private Control primary;

    HeaderBarBuilder(Object key, String title, List<? extends Control> parts) {
        this.key = key;
        this.title = title;
        this.parts = List.copyOf(parts);
    }

    /** The part that takes the width left over; it must be one of the bar's parts. */
    public HeaderBarBuilder primary(Label part) {
        if (!parts.contains(part)) {
            throw new IllegalArgumentException("not a part of this bar: " + part);
        }
        primary = part;
        return this;
    }

    public HeaderBar build() {
        return new HeaderBar(key, title, parts, primary);
    }
}
