// Stand-in for the toolkit's ThemeWrapper: builds a theme from another one, adding control painters
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public final class ThemeWrapper {
    private final Theme base;
    private final Map<StyleValue<?>, Object> painters;

    ThemeWrapper(Theme base) {
        this.base = Objects.requireNonNull(base, "base");
        this.painters = new LinkedHashMap<>(base.painters());
    }

    public static ThemeWrapper wrap(Theme base) {
        return new ThemeWrapper(base);
    }

    /** Registers {@code painter} for controls of {@code style}, in place of any earlier one. */
    public ThemeWrapper PaintControl(StyleValue<?> style, Object painter) {
        painters.put(Objects.requireNonNull(style, "style"), Objects.requireNonNull(painter, "painter"));
        return this;
    }

    /** Registers {@code painter} for controls of the kind, in place of any earlier one. */
    public ThemeWrapper PaintControl(ControlKind<?> kind, Object painter) {
        Objects.requireNonNull(kind, "kind");
        return PaintControl(new StyleValue<>(kind.name(), kind.controlClass()), painter);
    }

    public Theme build() {
        return new Theme(base.getName(), base.getSheet(), painters);
    }
}
