// Stand-in for the game core's NotationStyle (Notation package): the standard way to write moves
package BoardGamesCore.GameRecord.Notation;

public class NotationStyle extends BoardGamesCore.GameRecord.notation.NotationStyle {
    public static final NotationStyle STANDARD = new NotationStyle(false, false, true);

    public NotationStyle(boolean symbols, boolean longForm, boolean marks) {
        super(symbols, longForm, marks);
    }
}
