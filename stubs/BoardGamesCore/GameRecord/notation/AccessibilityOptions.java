// Stand-in for the game core's notation AccessibilityOptions: how a move is written (piece symbols, long form, check marks)
package BoardGamesCore.GameRecord.notation;

public class AccessibilityOptions {
    public static final AccessibilityOptions DEFAULT = new AccessibilityOptions(false, false, true);

    private final boolean symbols;
    private final boolean longForm;
    private final boolean marks;

    /**
     * @param symbols write chess pieces as figurines instead of letters
     * @param longForm write the from square of every move (long algebraic)
     * @param marks add check, mate and glyph marks
     */
    public AccessibilityOptions(boolean symbols, boolean longForm, boolean marks) {
        this.symbols = symbols;
        this.longForm = longForm;
        this.marks = marks;
    }

    public boolean symbols() {
        return symbols;
    }

    public boolean longForm() {
        return longForm;
    }

    public boolean marks() {
        return marks;
    }
}
