/*
 * Holds the collection that was open when the analysis was asked for, and runs save, discard and
 * open only while that same record is current.
 */
package BoardGames.UserInterface.commands;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.Objects;

final class CollectionGuard {
    private final GameRecord collection;
    private final CollectionSource source;

    CollectionGuard(GameRecord collection, CollectionSource source) {
        this.collection = Objects.requireNonNull(collection, "openedCollection");
        this.source = Objects.requireNonNull(source, "collectionSource");
    }

    // Runs the operations only while the same collection is still open.
    boolean runIfUnchanged(CollectionOperations operations) {
        CollectionOperations checked = Objects.requireNonNull(operations, "operations");
        // Identity comparison, not equals: another record object, even with the same content,
        // counts as a change, and nothing runs.
        if (source.currentCollection() != collection) return false;
        // Fixed order of save, discard, open; an exception from one step stops the steps after it.
        checked.save();
        checked.discard();
        checked.open();
        return true;
    }
}
