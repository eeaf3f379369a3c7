package BoardGames.UserInterface.Dialogs;

import BoardGamesCore.GameRecord.RecordType;

import java.nio.file.Path;
import java.util.Objects;

/**
 * What the New File dialog answers: the new collection's name, how many games it starts with,
 * whether it is a match or a book, and the file to write.
 *
 * @param name      the name typed by the user, without the file extension
 * @param gameCount the number of games to create; zero or less creates none
 * @param type      {@link RecordType#MATCH} or {@link RecordType#BOOK}
 * @param path      the file the collection is saved to
 */
public record NewGameSpec(String name, long gameCount, RecordType type, Path path) {

    public NewGameSpec {
        Objects.requireNonNull(name, "name");
        Objects.requireNonNull(type, "type");
        Objects.requireNonNull(path, "path");
    }

    /** The title of the new collection: the typed name. */
    public String title() {
        return name;
    }

    /** The event the new games belong to: the match's name, and none for a book. */
    public String eventName() {
        return type == RecordType.MATCH ? name : "";
    }
}
