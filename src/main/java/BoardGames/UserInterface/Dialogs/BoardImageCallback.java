package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.flags.BoardFile;

import java.util.Objects;
import java.util.function.BiConsumer;

/** Hands a board read of the appearance dialog back to it, with the request it answers. */
final class BoardImageCallback implements BiConsumer<BoardFile, Throwable> {
    private final AppearanceDialog dialog;
    private final long requestId;
    private final String fileName;

    BoardImageCallback(final AppearanceDialog dialog, final long requestId, final String fileName) {
        this.dialog = Objects.requireNonNull(dialog, "dialog");
        this.requestId = requestId;
        this.fileName = Objects.requireNonNull(fileName, "fileName");
    }

    @Override
    public void accept(final BoardFile board, final Throwable failure) {
        dialog.onBoardReadComplete(requestId, fileName, board, failure);
    }
}
