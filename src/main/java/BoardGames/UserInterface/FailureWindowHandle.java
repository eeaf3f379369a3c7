package BoardGames.UserInterface;

import java.util.concurrent.CompletionStage;

/**
 * An opened failure window: {@code started} completes with its launch result, {@code ended} with
 * the ending that was chosen.
 */
record FailureWindowHandle(CompletionStage<?> started, CompletionStage<?> ended) {
}
