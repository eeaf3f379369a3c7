// Stand-in for the game core's NotationStyle: a named set of move-writing options
package BoardGamesCore.GameRecord.notation;

public class NotationStyle extends AccessibilityOptions {
    public NotationStyle(boolean symbols, boolean longForm, boolean marks) {
        super(symbols, longForm, marks);
    }
}
