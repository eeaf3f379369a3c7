// Stand-in for the common library's ArrayStrings: arrays as text
package CommonLibrary.Functions;

import java.util.StringJoiner;

public final class ArrayStrings {
    private ArrayStrings() {
    }

    /** The elements' texts, separated by commas. */
    public static String join(Object[] values) {
        StringJoiner joined = new StringJoiner(", ");
        for (Object value : values) joined.add(String.valueOf(value));
        return joined.toString();
    }
}
