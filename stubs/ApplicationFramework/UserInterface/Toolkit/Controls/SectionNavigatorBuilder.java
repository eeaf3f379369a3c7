// Stand-in for the toolkit's SectionNavigatorBuilder: sets up a section navigator and builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.List;

public class SectionNavigatorBuilder {
    private final Object key;
    private final String title;
    private final List<SectionLabel> labels;
    private final Object selectedKey;
    private boolean compact;

    SectionNavigatorBuilder(Object key, String title, List<SectionLabel> labels, Object selectedKey) {
        this.key = key;
        this.title = title;
        this.labels = List.copyOf(labels);
        this.selectedKey = selectedKey;
    }

    /** Draws the navigator without its plate. */
    public SectionNavigatorBuilder compact(boolean compact) {
        this.compact = compact;
        return this;
    }

    public SectionNavigator build() {
        return new SectionNavigator(key, title, labels, selectedKey, compact);
    }
}
