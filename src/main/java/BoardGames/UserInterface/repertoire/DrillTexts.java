package BoardGames.UserInterface.repertoire;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

/**
 * The texts the repertoire drill shows: the settings page's labels, the status and feedback
 * lines, the progress formats ({@link String#format} patterns), the prompts beside the board and
 * the texts of the trainer's dialogs.
 */
record DrillTexts(String title, String sideLabel, String bothSides, String whiteSide, String blackSide,
        String dueOnlyLabel, String hintLabel, String startLabel, String stopLabel, String restartLabel,
        String historyLabel, String loadingStatus, String noLinesStatus, String noDueStatus,
        String finishedStatus, String expectedMoveFeedback, String hintFeedback, String yourMoveFeedback,
        String correctFeedback, String lineCompleteFeedback, String progressFormat, String dueCountFormat,
        String reviewFormat, BoardTexts boardTexts, DialogTexts dialogTexts) {

    /** The prompts beside the board: while hints show, while a line runs, before the next line. */
    record BoardTexts(String hintPrompt, String movePrompt, String readyPrompt) {

        BoardTexts {
            Objects.requireNonNull(hintPrompt, "hintPrompt");
            Objects.requireNonNull(movePrompt, "movePrompt");
            Objects.requireNonNull(readyPrompt, "readyPrompt");
        }
    }

    /**
     * The texts of the trainer's dialogs: the chooser of ambiguous moves and the message of a step
     * that failed ({@link java.text.MessageFormat} pattern, {0} is what failed).
     */
    record DialogTexts(String accept, String cancel, String ambiguityTitle, String failurePattern) {

        DialogTexts {
            Objects.requireNonNull(accept, "accept");
            Objects.requireNonNull(cancel, "cancel");
            Objects.requireNonNull(ambiguityTitle, "ambiguityTitle");
            Objects.requireNonNull(failurePattern, "failurePattern");
        }
    }

    /**
     * The drill's texts from the trainer's strings, read once, and the window's title and moves
     * header from the localization.
     */
    static DrillTexts of(final BoardGameLocalization labels, final DrillStrings strings) {
        Objects.requireNonNull(labels, "labels");
        Objects.requireNonNull(strings, "strings");
        final BoardTexts board = new BoardTexts(strings.possibleMoves(), strings.yourMove(), strings.nextLine());
        final DialogTexts dialog = new DialogTexts(strings.engaged(), strings.cancel(), strings.selectMove(),
                "{0} " + messageLiteral(strings.stepFailure().boardStopped()));
        return new DrillTexts(
                labels.REPERTOIRE_TRAINER_TITLE.text(),
                labels.REPERTOIRE_TRAINER_SECTION_DRILL.text(),
                strings.both(), strings.white(), strings.black(), strings.dueOnly(),
                strings.showAnswer(), strings.nextLine(), strings.skipLine(), strings.restartLine(),
                labels.REPERTOIRE_TRAINER_SECTION_MOVES.text(),
                strings.loading(), strings.empty(), strings.allReviewed(), strings.linesExhausted(),
                literal(strings.possibleMoves()) + " %s",
                strings.possibleMoves(),
                strings.yourMove(),
                strings.correct(),
                strings.lineDone(),
                literal(strings.sessionStats()) + ": %d / %d  (%d / %d)",
                literal(strings.dueToday()) + ": %d",
                literal(strings.streak()) + ": %d",
                board, dialog);
    }

    /** The text as a {@link String#format} pattern that prints it as it is. */
    private static String literal(final String text) {
        return text.replace("%", "%%");
    }

    /** The text as a {@link java.text.MessageFormat} pattern that prints it as it is. */
    private static String messageLiteral(final String text) {
        return text.replace("'", "''").replace("{", "'{'").replace("}", "'}'");
    }
}
