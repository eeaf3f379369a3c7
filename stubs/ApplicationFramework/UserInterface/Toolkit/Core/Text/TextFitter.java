// Stand-in for the toolkit's TextFitter: finds how many leading characters of a text fit a width
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public final class TextFitter {
    /** Measures the drawn width of the first count characters. */
    public interface Measure {
        int widthOf(char[] chars, int count);
    }

    private TextFitter() {
    }

    /** The largest count (0..length) whose first count characters are at most budget wide. */
    public static int fit(Measure measure, char[] chars, int length, int budget) {
        int low = 0;
        int high = Math.min(length, chars.length);
        while (low < high) {
            int middle = (low + high + 1) >>> 1;
            if (measure.widthOf(chars, middle) <= budget) {
                low = middle;
            } else {
                high = middle - 1;
            }
        }
        return low;
    }
}
