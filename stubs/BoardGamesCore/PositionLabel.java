// Stand-in for the game core's PositionLabel: the name of the opening that leads to a position
package BoardGamesCore;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.notation.MoveNotation;
import BoardGamesCore.GameTypes.GameType;

import java.util.HashMap;
import java.util.Objects;

/** A label names a position by the opening that reaches it. */
public final class PositionLabel {
    private final String name;

    public PositionLabel(String name) {
        this.name = Objects.requireNonNull(name, "name");
    }

    /**
     * The positions that the game type's openings of the kinds given lead to, each with the
     * opening's label. With composed, a position reached by several openings is named by all of
     * them, joined by " / "; otherwise the first opening keeps it. Openings whose moves do not
     * play out are left out.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static HashMap<Position, PositionLabel> load(GameType gameType, boolean composed, LabelStyle[] styles) {
        HashMap<Position, PositionLabel> labels = new HashMap<>();
        MoveNotation notation = gameType.notations().displayNotation();
        for (LabelStyle style : styles) {
            for (Opening opening : Opening.enumerate(style, false, gameType.getOpeningClass(style))) {
                Position position = gameType.getDefinition().startPosition();
                try {
                    for (String text : opening.moves().split("\\s+")) {
                        if (text.isEmpty() || text.matches("\\d+\\.+")) continue;
                        Move move = notation.parse(text.replaceFirst("^\\d+\\.+", ""), position);
                        position.play(move);
                    }
                } catch (Exception unplayable) {
                    continue;
                }
                PositionLabel known = labels.get(position);
                if (known == null) labels.put(position, new PositionLabel(opening.toString()));
                else if (composed) labels.put(position, new PositionLabel(known.name + " / " + opening));
            }
        }
        return labels;
    }

    @Override
    public String toString() {
        return name;
    }
}
