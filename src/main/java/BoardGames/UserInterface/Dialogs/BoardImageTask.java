package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.OnlinePlay.BoardDiagramFormat;
import BoardGames.UserInterface.flags.BoardFile;

import CommonLibrary.Exceptions.ImageLoadException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Opens a board set chosen in the appearance dialog, on a worker: the folder must hold a piece
 * image for every piece slot of the game's diagram format. A missing or unreadable image fails
 * the read with an {@link ImageLoadException} naming it.
 */
final class BoardImageTask implements Callable<BoardFile> {
    private final Path folder;
    private final BoardDiagramFormat format;

    BoardImageTask(final Path folder, final BoardDiagramFormat format) {
        this.folder = Objects.requireNonNull(folder, "folder");
        this.format = Objects.requireNonNull(format, "format");
    }

    @Override
    public BoardFile call() throws ImageLoadException {
        for (int slot = 0; slot < format.getPieceSlotCount(); slot++) {
            final String imageName = format.getImageName(slot);
            final Path image = folder.resolve(imageName);
            if (!Files.isRegularFile(image))
                throw new ImageLoadException(imageName, new NoSuchFileException(image.toString()));
            if (!Files.isReadable(image))
                throw new ImageLoadException(imageName, new IOException("the image cannot be read: " + image));
        }
        return new BoardFile(folder);
    }
}
