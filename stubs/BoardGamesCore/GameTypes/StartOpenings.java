// Stand-in for the game core's start openings: each game's "go as you please" start
package BoardGamesCore.GameTypes;

import BoardGamesCore.LabelStyle;
import BoardGamesCore.Opening;

/** Each game's usual start, with no move played: its one opening of the kind go as you please. */
public final class StartOpenings {
    private StartOpenings() {
    }

    public static final class Chess {
        public static final Opening GO_AS_YOU_PLEASE = new Opening("Go as you please", LabelStyle.GAYP, "");
    }

    public static final class Checkers {
        public static final Opening GO_AS_YOU_PLEASE = new Opening("Go as you please", LabelStyle.GAYP, "");
    }

    public static final class Draughts {
        public static final Opening GO_AS_YOU_PLEASE = new Opening("Go as you please", LabelStyle.GAYP, "");
    }

    public static final class Othello {
        public static final Opening GO_AS_YOU_PLEASE = new Opening("Go as you please", LabelStyle.GAYP, "");
    }

    public static final class Xiangqi {
        public static final Opening GO_AS_YOU_PLEASE = new Opening("Go as you please", LabelStyle.GAYP, "");
    }

    /** The class of the game's start openings, or null for a game it does not know. */
    static Class<?> of(String key) {
        return switch (key) {
            case "chess" -> Chess.class;
            case "checkers" -> Checkers.class;
            case "draughts" -> Draughts.class;
            case "othello" -> Othello.class;
            case "xiangqi" -> Xiangqi.class;
            default -> null;
        };
    }
}
