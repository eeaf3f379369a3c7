// Stand-in for the toolkit's SplitPaneBuilder: sets up a split pane and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.Objects;

public class SplitPaneBuilder {
    static final int DEFAULT_LIMIT = 1000;

    final Object key;
    final String title;
    final Control first;
    final Control second;
    int gap = 4;
    int position = DEFAULT_LIMIT / 2;
    int limit = DEFAULT_LIMIT;
    SkinBinding<?> dividerSkin;
    java.util.function.Consumer<? super DividerEvent> listener;

    /** Told each time the divider moves, with its new position (in parts of the pane's limit). */
    public SplitPaneBuilder listener(java.util.function.Consumer<? super DividerEvent> replacement) {
        listener = replacement;
        return this;
    }

    SplitPaneBuilder(Object key, String title, Control first, Control second) {
        this.key = key;
        this.title = title;
        this.first = Objects.requireNonNull(first, "first");
        this.second = Objects.requireNonNull(second, "second");
    }

    /** Where the divider starts, in thousandths of the width. */
    public SplitPaneBuilder dividerPosition(int position) {
        this.position = Math.clamp(position, 0, limit);
        return this;
    }

    /** The width of the divider between the children. */
    public SplitPaneBuilder gap(int gap) {
        this.gap = Math.max(0, gap);
        return this;
    }

    /** The skin that draws the divider. */
    public SplitPaneBuilder dividerSkin(SkinBinding<?> skin) {
        this.dividerSkin = skin;
        return this;
    }

    public SplitPane build() {
        return new SplitPane(this);
    }
}
