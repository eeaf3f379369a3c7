// Stand-in for the game core's AccessibilityOptions (Notation package): the move-writing options callers name here
package BoardGamesCore.GameRecord.Notation;

public class AccessibilityOptions extends BoardGamesCore.GameRecord.notation.AccessibilityOptions {
    public static final AccessibilityOptions DEFAULT = new AccessibilityOptions(false, false, true);
    /** For the screen: figurines and marks. */
    public static final AccessibilityOptions DISPLAY = new AccessibilityOptions(true, false, true);
    /** Plain letters and marks, for text that is copied or spoken. */
    public static final AccessibilityOptions PLAIN = new AccessibilityOptions(false, false, true);

    public AccessibilityOptions(boolean symbols, boolean longForm, boolean marks) {
        super(symbols, longForm, marks);
    }
}
