package BoardGames.UserInterface.commands;

import BoardGamesCore.GameRecord.GameRecord;

import java.nio.file.Path;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives the file chosen in the Save As Web Page panel and writes the record read when the
 * panel opened; a closed panel, which gives no path, writes nothing.
 */
final class WebPageSaveHandler implements Consumer<Path> {

    final WebPageExportCommand owner;
    private final GameRecord record;

    WebPageSaveHandler(WebPageExportCommand owner, GameRecord record) {
        this.owner = owner;
        this.record = Objects.requireNonNull(record, "record");
    }

    @Override
    public void accept(Path selectedFile) {
        if (selectedFile == null) {
            return;
        }
        owner.writeTo(record, selectedFile);
    }

}
