package BoardGames.UserInterface.commands;

import BoardGamesCore.GameRecord.GameRecord;

import java.nio.file.Path;
import java.util.Objects;
import java.util.function.Consumer;

/**
 * Receives the destination chosen in the Save As PDF panel and starts the export of the
 * collection there; a closed panel, which gives no path, writes nothing.
 */
final class SaveConfirmationSink implements Consumer<Path> {

    final SaveAsPdfCommand owner;
    private final GameRecord collection;

    SaveConfirmationSink(SaveAsPdfCommand owner, GameRecord collection) {
        this.owner = owner;
        this.collection = Objects.requireNonNull(collection, "collection");
    }

    @Override
    public void accept(Path destination) {
        if (destination == null) {
            return;
        }
        owner.saveTo(collection, destination);
    }

}
