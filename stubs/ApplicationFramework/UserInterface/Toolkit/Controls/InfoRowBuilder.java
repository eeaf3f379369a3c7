// Stand-in for the toolkit's InfoRowBuilder: sets an info row's value and styles, then builds it
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class InfoRowBuilder {
    private final Object key;
    private final String title;
    private Control value;
    private final List<StyleBinding<?>> styles = new ArrayList<>();

    InfoRowBuilder(Object key, String title) {
        this.key = key;
        this.title = title == null ? "" : title;
    }

    /** The value shown beside the label. */
    public InfoRowBuilder setValue(Control replacement) {
        value = replacement;
        return this;
    }

    /** The value shown beside the label: a text, shown as a label. */
    public InfoRowBuilder setValue(ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue text) {
        value = InfoRow.textControl(key, title, text);
        return this;
    }

    /** Registers a painter or skin for one of the row's style keys. */
    public InfoRowBuilder addStyle(StyleBinding<?> binding) {
        styles.add(Objects.requireNonNull(binding, "binding"));
        return this;
    }

    public InfoRow build() {
        return new InfoRow(key, title, value, styles);
    }
}
