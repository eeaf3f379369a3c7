/*
 * Forwards each trainer view action, with its revision and value, unchanged to the single drill
 * given at construction, and returns the event the drill produces.
 */
package BoardGames.UserInterface.repertoire;

import java.util.Objects;

/**
 * The trainer view's actions, applied to the window's drill.
 */
final class TrainerActions implements TrainerActionHandler {

    private final RepertoireDrill drill;

    TrainerActions(final RepertoireDrill drill) {
        this.drill = Objects.requireNonNull(drill, "drill");
    }

    @Override
    public BoardEvent handleAction(final long revision, final int action, final int value) {
        return drill.handleAction(revision, action, value);
    }
}
