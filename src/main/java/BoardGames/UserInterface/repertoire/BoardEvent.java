package BoardGames.UserInterface.repertoire;

import java.util.List;

/**
 * What the repertoire trainer shows after each change: the revision it belongs to, the side drilled
 * (1 both, 2 white, 3 black), whether only due lines are drilled and whether reviews are kept, the
 * flags of the actions that are enabled, the status and feedback texts with the feedback's style,
 * the moves played so far and the candidate moves offered.
 */
record BoardEvent(long identity, int side, boolean dueOnly, boolean hasReviews, int enabledActions, String status,
        String feedback, int feedbackStyle, String moves, List<HintRow> candidates) {

    BoardEvent {
        candidates = List.copyOf(candidates);
    }
}
