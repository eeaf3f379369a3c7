package BoardGames.UserInterface.repertoire;

import ApplicationFramework.UserInterface.Toolkit.Core.Text.ClipboardFormat;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.ClipboardText;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DropEvent;
import ApplicationFramework.UserInterface.Toolkit.Desktop.FileTransfer;
import ApplicationFramework.UserInterface.Toolkit.Desktop.OpenIntent;
import ApplicationFramework.UserInterface.Toolkit.Desktop.TransferResult;

import BoardGames.UserInterface.analysis.FileLoader;
import BoardGames.UserInterface.analysis.OpenedRecords;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

/**
 * Opens dropped files and moves text through the system clipboard for the
 * main window. Failures are reported through the returned stages.
 */
final class ClipboardAccess {

    /** The clipboard format a whole recording travels under. */
    private static final ClipboardFormat GAMES_FORMAT =
            new ClipboardFormat("text/games", "Games format");

    /** Gives access to the application. */
    private final BoardShell presenter;

    ClipboardAccess(BoardShell presenter) {
        this.presenter = presenter;
    }

    // ------------------------------------------------------ drag and drop

    /**
     * Opens the regular files of a drop: one as the first regular file (see
     * {@link #firstExistingFile}), several together through a multi-file load.
     */
    void openDroppedFile(DesktopWindow dropWindow, DropEvent drop) {
        // Rejects a null window or drop before any path is looked at.
        Objects.requireNonNull(dropWindow, "dropWindow");
        Path path = firstExistingFile(Objects.requireNonNull(drop, "drop").paths());
        // A drop with no regular file opens nothing and reports nothing.
        if (path == null) return;
        File[] files = drop.paths().stream().filter(Files::isRegularFile).map(Path::toFile).toArray(File[]::new);
        if (files.length > 1) {
            FileLoader.loadFiles(files, presenter.application, new OpenedRecords(presenter.application));
            return;
        }
        FileLoader.loadFile(path.toFile(), presenter.application);
    }

    /** Opens the first regular file of an open intent (see {@link #firstExistingFile}). */
    void openIntentFile(DesktopWindow window, OpenIntent intent) {
        Objects.requireNonNull(window, "window");
        Path path = firstExistingFile(Objects.requireNonNull(intent, "intent").paths());
        if (path == null) return;
        FileLoader.loadFile(path.toFile(), presenter.application);
    }

    /**
     * The first path in {@code paths} that names an existing regular file, or
     * {@code null} if none does.
     */
    static Path firstExistingFile(List<Path> paths) {
        // Keeps the drop's order. Directories and missing paths are skipped; an empty list gives
        // null.
        for (Path path : Objects.requireNonNull(paths, "paths")) {
            if (Files.isRegularFile(path)) return path;
        }
        return null;
    }

    // ------------------------------------------------------ clipboard transfer

    /** Starts a paste transfer for {@code path}. */
    CompletionStage<TransferResult> pasteFile(Path path) {
        FileTransfer transfer;
        try {
            transfer = FileTransfer.paste(path);
        } catch (RuntimeException failure) {
            // A failure while building the transfer comes back as a failed stage, so callers see
            // every failure in one place.
            return CompletableFuture.failedFuture(failure);
        }
        return startTransfer(transfer);
    }

    /**
     * Starts a copy transfer for {@code path}.
     *
     * @param path the file to copy
     * @return a stage that completes when the transfer is finished
     */
    CompletionStage<TransferResult> copyFile(Path path) {
        FileTransfer transfer;
        try {
            transfer = FileTransfer.copy(path);
        } catch (RuntimeException failure) {
            return CompletableFuture.failedFuture(failure);
        }

        return startTransfer(transfer);
    }

    /** Hands the transfer to the main window; without one it completes with {@code NONE}. */
    private CompletionStage<TransferResult> startTransfer(FileTransfer transfer) {
        DesktopWindow window = presenter.application.mainWindow();
        // Without a main window a transfer completes normally with NONE, while the clipboard reads
        // and writes below fail instead.
        if (window == null) return CompletableFuture.completedFuture(TransferResult.NONE);

        try {
            // Failures thrown synchronously by transfer or submit also become a failed stage, not
            // an exception.
            return window.transfer(transfer).submit();
        } catch (RuntimeException failure) {
            return CompletableFuture.failedFuture(failure);
        }
    }

    /** Reads the clipboard's text in the games format. */
    CompletionStage<String> readClipboardText() {
        DesktopWindow window = presenter.application.mainWindow();
        if (window == null) return noWindowFailure("read");
        try {
            // Only the games format is requested. The resulting item is mapped to its text.
            return window.readClipboard(GAMES_FORMAT).submit()
                    .thenApply(new TextExtractor());
        } catch (RuntimeException failure) {
            return CompletableFuture.failedFuture(failure);
        }
    }

    /** Writes plain text to the clipboard. */
    CompletionStage<Void> writeClipboardText(String text) {
        DesktopWindow window = presenter.application.mainWindow();
        if (window == null) return noWindowFailure("write");
        try {
            return window.writeClipboard(ClipboardText.of(text)).submit();
        } catch (RuntimeException failure) {
            return CompletableFuture.failedFuture(failure);
        }
    }

    /** Writes text to the clipboard both in the games format and as plain text. */
    CompletionStage<Void> writeClipboardFormats(
            String serialized, String text) {
        DesktopWindow window = presenter.application.mainWindow();
        if (window == null) return noWindowFailure("write");
        try {
            ClipboardText games = ClipboardText.of(serialized);
            ClipboardText standard = ClipboardText.of(text);
            // Both formats go in one write, so a reader that lacks the games format still finds
            // plain text.
            return window.writeClipboardFormats(GAMES_FORMAT, games, standard).submit();
        } catch (RuntimeException failure) {
            return CompletableFuture.failedFuture(failure);
        }
    }

    /**
     * Generic so it can stand in for both the String and the Void stages.
     */
    private static <T> CompletionStage<T> noWindowFailure(String action) {
        return CompletableFuture.failedFuture(new IllegalStateException(
                "no main window is shown to " + action + " the clipboard"));
    }
}
