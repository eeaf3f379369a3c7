// Stand-in for the theme configuration's ThemeStyleBuilder: puts style values and transforms into a catalogue being built
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;

import java.util.Map;
import java.util.Objects;

public final class ThemeStyleBuilder {
    private final Map<Object, Object> entries;

    ThemeStyleBuilder(Map<Object, Object> entries) {
        this.entries = entries;
    }

    /** Puts a value, or a {@link ConfigTransform} that computes it, under the key. */
    public ThemeStyleBuilder put(StyleKey<?> key, Object value) {
        entries.put(Objects.requireNonNull(key, "key"), Objects.requireNonNull(value, "value"));
        return this;
    }
}
