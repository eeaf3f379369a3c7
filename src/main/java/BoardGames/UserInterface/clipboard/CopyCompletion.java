package BoardGames.UserInterface.clipboard;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;

import BoardGames.UserInterface.analysis.CapturedGame;

import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.RecordTypes.RecordSummary;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;

/**
 * Finishes a game copy once its capture is done: formats the captured game and completes the
 * copy's text with it, then gives the focus back to the control that had it when the copy was
 * asked for. With addStart the copy is the plain move text of the main line from the game's start,
 * followed by the game's name (the position shown at the request is not needed); otherwise it is the whole game as text and markup. A failed or stale capture
 * fails the copy. The formatting runs on the executor when there is one, else at once.
 */
final class CopyCompletion implements BiConsumer<CapturedGame, Throwable> {
    private final ClipboardService clipboard;
    private final Control focused;
    private final boolean addStart;
    private final boolean minify;
    private final String summary;
    private final String name;
    private final CompletableFuture<FormattedText> accumulated;
    private final Executor executor;

    CopyCompletion(ClipboardService clipboard, Control focused, boolean addStart, boolean minify,
            String summary, Position start, String name, CompletableFuture<FormattedText> accumulated,
            Executor executor) {
        this.clipboard = Objects.requireNonNull(clipboard, "clipboard");
        this.focused = focused;
        this.addStart = addStart;
        this.minify = minify;
        this.summary = summary;
        this.name = name;
        this.accumulated = Objects.requireNonNull(accumulated, "accumulated");
        this.executor = executor;
    }

    @Override
    public void accept(CapturedGame captured, Throwable failure) {
        if (failure != null) {
            accumulated.completeExceptionally(failure);
            if (focused != null && focused.canFocus()) {
                focused.requestFocus();
            }
            return;
        }
        if (executor == null) {
            finish(captured);
        } else {
            executor.execute(() -> finish(captured));
        }
    }

    private void finish(CapturedGame captured) {
        try {
            RecordSummary game = captured.toGame();
            FormattedText text;
            if (addStart) {
                String moves = clipboard.formatter.formatMoves(game.initialPosition(), captured.mainLine()) + " " + name;
                text = new FormattedText(moves, moves);
            } else {
                text = clipboard.formatGames(List.of(game), minify);
            }
            accumulated.complete(text);
        } catch (RuntimeException | LinkageError error) {
            accumulated.completeExceptionally(new IllegalStateException("Copy of " + summary + " failed", error));
        }
        if (focused != null && focused.canFocus()) {
            focused.requestFocus();
        }
    }
}
