// Stand-in for the game core's chess Openings: the named chess openings and a classifier for games
package BoardGamesCore.GameTypes.Chess;

import BoardGamesCore.GameRecord.GameCollection;
import BoardGamesCore.LabelStyle;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Openings {
    /** Moves of each named opening, by name. */
    private static final Map<String, String> MOVES = new HashMap<>();

    public static final BoardGamesCore.Opening RUY_LOPEZ =
            named("Ruy Lopez", "e4 e5 Nf3 Nc6 Bb5");
    public static final BoardGamesCore.Opening ITALIAN_GAME =
            named("Italian Game", "e4 e5 Nf3 Nc6 Bc4");
    public static final BoardGamesCore.Opening SCOTCH_GAME =
            named("Scotch Game", "e4 e5 Nf3 Nc6 d4");
    public static final BoardGamesCore.Opening PETROV_DEFENCE =
            named("Petrov Defence", "e4 e5 Nf3 Nf6");
    public static final BoardGamesCore.Opening KINGS_GAMBIT =
            named("King's Gambit", "e4 e5 f4");
    public static final BoardGamesCore.Opening SICILIAN_DEFENCE =
            named("Sicilian Defence", "e4 c5");
    public static final BoardGamesCore.Opening FRENCH_DEFENCE =
            named("French Defence", "e4 e6");
    public static final BoardGamesCore.Opening CARO_KANN_DEFENCE =
            named("Caro-Kann Defence", "e4 c6");
    public static final BoardGamesCore.Opening SCANDINAVIAN_DEFENCE =
            named("Scandinavian Defence", "e4 d5");
    public static final BoardGamesCore.Opening QUEENS_GAMBIT =
            named("Queen's Gambit", "d4 d5 c4");
    public static final BoardGamesCore.Opening KINGS_INDIAN_DEFENCE =
            named("King's Indian Defence", "d4 Nf6 c4 g6");
    public static final BoardGamesCore.Opening NIMZO_INDIAN_DEFENCE =
            named("Nimzo-Indian Defence", "d4 Nf6 c4 e6 Nc3 Bb4");
    public static final BoardGamesCore.Opening ENGLISH_OPENING =
            named("English Opening", "c4");
    public static final BoardGamesCore.Opening RETI_OPENING =
            named("Reti Opening", "Nf3 d5 c4");

    private Openings() {
    }

    private static BoardGamesCore.Opening named(String name, String moves) {
        MOVES.put(name, moves);
        return new BoardGamesCore.Opening(name, LabelStyle.NAMED, moves);
    }

    /** The opening a game was classified under: its id (the field name) and its name. */
    public record Opening(String getId, String getName, String moves) {
    }

    /** Finds the longest named opening whose moves begin a game. */
    public static final class Classifier {
        private Classifier() {
        }

        public static Opening classify(GameCollection.Game game) {
            List<String> played = game.moveTexts();
            Opening best = null;
            int bestLength = 0;
            for (Field field : Openings.class.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.getType() != BoardGamesCore.Opening.class) {
                    continue;
                }
                try {
                    BoardGamesCore.Opening opening = (BoardGamesCore.Opening) field.get(null);
                    String moves = MOVES.get(opening.toString());
                    String[] line = moves.split(" ");
                    if (line.length > bestLength && line.length <= played.size()
                            && played.subList(0, line.length).equals(List.of(line))) {
                        best = new Opening(field.getName(), opening.toString(), moves);
                        bestLength = line.length;
                    }
                } catch (IllegalAccessException unreadable) {
                    throw new IllegalStateException(unreadable);
                }
            }
            return best;
        }
    }
}
