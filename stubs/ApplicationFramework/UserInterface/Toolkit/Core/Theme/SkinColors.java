// Stand-in for the toolkit's SkinColors: a control skin's colours by key (the background colours, and the check accent as a ColorEntry)
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

import java.util.EnumMap;
import java.util.Map;

public final class SkinColors {
    private final Map<SkinKey, Object> values = new EnumMap<>(SkinKey.class);

    /** The skin colours of the default theme. */
    public SkinColors() {
        values.put(SkinKey.BACKGROUND, new ThemeAccent(ThemeDefaults.SURFACE));
        values.put(SkinKey.BACKGROUND_MIX, new ThemeAccent(ThemeDefaults.SURFACE_MUTED));
        values.put(SkinKey.CHECK_ACCENT, new ColorEntry(new ThemeAccent(ThemeDefaults.ACCENT)));
    }

    /** The colour with the given alpha (0..255). */
    public static Color withAlpha(Color color, int alpha) {
        return ColorMath.withAlpha(color, alpha);
    }

    public Object get(SkinKey key) {
        return values.get(key);
    }
}
