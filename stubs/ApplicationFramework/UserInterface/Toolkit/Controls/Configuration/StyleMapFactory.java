// Stand-in for the theme configuration's StyleMapFactory: makes the store a theme build keeps its named style values in
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;

import java.util.LinkedHashMap;
import java.util.Map;

public final class StyleMapFactory {
    private StyleMapFactory() {
    }

    public static Map<String, StyleValue<?>> create() {
        return new LinkedHashMap<>();
    }
}
