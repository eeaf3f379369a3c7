package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.Objects;
import java.util.function.Supplier;

/**
 * Supplies a collection that was fixed when the save was requested, for saves that need no
 * capture of the live games.
 */
final class FixedSnapshotSupplier implements Supplier<GameRecord> {

    private final GameRecord collection;

    FixedSnapshotSupplier(GameRecord collection) {
        this.collection = Objects.requireNonNull(collection, "collection");
    }

    @Override
    public GameRecord get() {
        return collection;
    }

}
