package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.Dialogs.SideNames;
import BoardGames.UserInterface.Dialogs.StepFailureMessages;

import java.util.Objects;

/**
 * The repertoire drill's localized texts, read once when the session is created.
 *
 * @param both the side choice that drills both sides
 * @param white the side choice that drills white's moves
 * @param black the side choice that drills black's moves
 * @param dueOnly the due-only toggle
 * @param showAnswer the show-answer button
 * @param restartLine the restart-line button
 * @param skipLine the skip-line button
 * @param nextLine the next-line button
 * @param empty shown when the repertoire holds no lines
 * @param allReviewed shown when no line is due
 * @param linesExhausted shown when every line has been drilled
 * @param yourMove the prompt for the user's move
 * @param wrong the feedback for a wrong move
 * @param correct the feedback for a right move
 * @param lineDone the feedback when a line is finished
 * @param sessionStats the session statistics format
 * @param dueToday the due-today format
 * @param streak the label of the days until the next review
 * @param possibleMoves the lead-in of a list of possible moves
 * @param engaged shown while a move is being chosen
 * @param selectMove the title of the ambiguity chooser
 * @param cancel the chooser's cancel button
 * @param loading shown while the lines load
 * @param stepFailure the texts shown when a board step fails
 * @param sideNames the names of the two sides
 */
record DrillStrings(
        String both, String white, String black, String dueOnly,
        String showAnswer, String restartLine, String skipLine, String nextLine, String empty,
        String allReviewed, String linesExhausted, String yourMove, String wrong,
        String correct, String lineDone, String sessionStats, String dueToday,
        String streak, String possibleMoves, String engaged, String selectMove, String cancel,
        String loading, StepFailureMessages stepFailure, SideNames sideNames) {

    DrillStrings {
        Objects.requireNonNull(both, "both");
        Objects.requireNonNull(white, "white");
        Objects.requireNonNull(black, "black");
        Objects.requireNonNull(dueOnly, "dueOnly");
        Objects.requireNonNull(showAnswer, "showAnswer");
        Objects.requireNonNull(restartLine, "restartLine");
        Objects.requireNonNull(skipLine, "skipLine");
        Objects.requireNonNull(nextLine, "nextLine");
        Objects.requireNonNull(empty, "empty");
        Objects.requireNonNull(allReviewed, "allReviewed");
        Objects.requireNonNull(linesExhausted, "linesExhausted");
        Objects.requireNonNull(yourMove, "yourMove");
        Objects.requireNonNull(wrong, "wrong");
        Objects.requireNonNull(correct, "correct");
        Objects.requireNonNull(lineDone, "lineDone");
        Objects.requireNonNull(sessionStats, "sessionStats");
        Objects.requireNonNull(dueToday, "dueToday");
        Objects.requireNonNull(streak, "streak");
        Objects.requireNonNull(possibleMoves, "possibleMoves");
        Objects.requireNonNull(engaged, "engaged");
        Objects.requireNonNull(selectMove, "selectMove");
        Objects.requireNonNull(cancel, "cancel");
        Objects.requireNonNull(loading, "loading");
        Objects.requireNonNull(stepFailure, "stepFailure");
        Objects.requireNonNull(sideNames, "sideNames");
    }
}
