package BoardGames.UserInterface.Components;

import java.util.List;

/**
 * The engine statistics of a page: whether they are shown, the engine's name and the facts
 * (depth, positions, speed, time) as text lines.
 */
record EngineStatus(boolean isShown, String text, List<String> facts) {

    private static final EngineStatus EMPTY = new EngineStatus(false, "", List.of());

    EngineStatus {
        facts = List.copyOf(facts);
    }

    /** No statistics to show. */
    static EngineStatus empty() {
        return EMPTY;
    }
}
