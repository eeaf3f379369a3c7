// Stand-in for the shared ShortCodes: the 16-bit codes that a program registers at start
package shared.codes;

import java.util.ArrayList;
import java.util.List;

public final class ShortCodes {
    private ShortCodes() {
    }

    /** The codes given with -Dshort.codes=1,2,...; none when the property is absent. */
    public static List<Short> defaults() {
        List<Short> codes = new ArrayList<>();
        for (String part : System.getProperty("short.codes", "").split(",")) {
            if (!part.isBlank()) codes.add(Short.parseShort(part.trim()));
        }
        return List.copyOf(codes);
    }
}
