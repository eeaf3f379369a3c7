package BoardGames.UserInterface.Dialogs;

import java.util.List;
import java.util.Objects;

/**
 * What the blunder-study window shows for one revision of the study: the phase it is in, its
 * texts, the evaluation timeline, which buttons are available, and the options to choose between
 * in the choice phase.
 *
 * @param revision         the revision; every later state has a higher one
 * @param phase            the study's phase: 1 before the first position, 4 finished, 6 a choice
 *                         between options, others as the study numbers them
 * @param headline         the headline of the position
 * @param gameText         the game's title
 * @param scoreText        the score so far
 * @param detailText       the detail line; empty for none
 * @param detailTone       how the detail line is drawn
 * @param timeline         the evaluation timeline
 * @param timelineNote     the summary shown with the timeline
 * @param toggleLabel      the label of the toggle button
 * @param canGoPrevious    whether Previous is available
 * @param canToggle        whether the toggle button is available
 * @param canSkip          whether Skip is available
 * @param canGoNext        whether Next is available
 * @param ambiguityOptions the options of the choice phase; empty otherwise
 */
record StudyState(long revision, int phase, String headline, String gameText, String scoreText,
        String detailText, int detailTone, MoveInfo timeline, String timelineNote, String toggleLabel,
        boolean canGoPrevious, boolean canToggle, boolean canSkip, boolean canGoNext,
        List<AmbiguityOption> ambiguityOptions) {

    StudyState {
        Objects.requireNonNull(headline, "headline");
        Objects.requireNonNull(gameText, "gameText");
        Objects.requireNonNull(scoreText, "scoreText");
        Objects.requireNonNull(detailText, "detailText");
        Objects.requireNonNull(timeline, "timeline");
        Objects.requireNonNull(timelineNote, "timelineNote");
        Objects.requireNonNull(toggleLabel, "toggleLabel");
        ambiguityOptions = List.copyOf(ambiguityOptions);
    }
}
