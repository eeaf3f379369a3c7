// Stand-in for the toolkit's DateFormatStyle: how long a written date is (the standard one is the medium style)
package ApplicationFramework.UserInterface.Toolkit.Controls;

import java.time.format.FormatStyle;
import java.util.Objects;

public record DateFormatStyle(FormatStyle style) {
    private static final DateFormatStyle STANDARD = new DateFormatStyle(FormatStyle.MEDIUM);

    public DateFormatStyle {
        Objects.requireNonNull(style, "style");
    }

    public static DateFormatStyle standard() {
        return STANDARD;
    }
}
