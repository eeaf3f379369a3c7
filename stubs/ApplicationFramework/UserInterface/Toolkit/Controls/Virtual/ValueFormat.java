// Stand-in for the virtual controls' ValueFormat: how a chart places and formats its values; layouts extend it
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

import java.util.Locale;

public class ValueFormat {
    /** A value as the chart labels it: one decimal, no trailing ".0". */
    public String format(double value) {
        String text = String.format(Locale.ROOT, "%.1f", value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}
