/*
 * Prepares and applies the record changes of a save. toRecordTypes notes which factory matches the
 * record at each position, buildGames copies every game with the factory at its position, and
 * mergeInto writes the copies back only if the target still holds the same collection at the same
 * stamp. The merge checks every position before changing any, so a CONFLICT or STALE result leaves
 * the records untouched, and a MERGED result is followed by commit, clear and notify on the
 * target.
 */
package BoardGames.UserInterface.analysis;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies saved games and merges them back into a collection.
 */
final class SaveRecordUtil {

    private SaveRecordUtil() {
    }

    /** Returns the record factory matching each record of the collection. */
    static List<BoardGamesCore.GameRecord.RecordFactory> toRecordTypes(BoardGamesCore.GameRecord.GameRecord collection) {
        final var types = new ArrayList<BoardGamesCore.GameRecord.RecordFactory>();
        for (final var record : collection.records()) {
            // Primary records map to the primary factory and secondary records to the secondary
            // factory; every other record gets the standard factory.
            types.add(record instanceof BoardGamesCore.GameRecord.RecordTypes.Primary.PrimaryRecord
                    ? BoardGamesCore.GameRecord.RecordFactory.primary()
                    : record instanceof BoardGamesCore.GameRecord.RecordTypes.Secondary.SecondaryRecord
                            ? BoardGamesCore.GameRecord.RecordFactory.secondary()
                            : BoardGamesCore.GameRecord.RecordFactory.standard());
        }
        // List.copyOf returns an unmodifiable list, so the types cannot be changed between this
        // call and buildGames.
        return List.copyOf(types);
    }

    /** Builds one replacement record per game of the collection. */
    static List<BoardGamesCore.GameRecord.RecordTypes.RecordSummary> buildGames(BoardGamesCore.GameRecord.GameRecord collection, List<BoardGamesCore.GameRecord.RecordFactory> types,
                                                                                BoardGamesCore.GameTypes.GameType game_type) {

        // The types must come from the same collection; a size mismatch, for example 12 games
        // against 11 types, throws instead of copying games with misaligned factories.
        if (collection.size() != types.size())
            throw new IllegalArgumentException("Analysis changed the number of games");

        final var replacements = new ArrayList<BoardGamesCore.GameRecord.RecordTypes.RecordSummary>();
        for (int game_index = 0; game_index < types.size(); ++game_index) {
            final var type = types.get(game_index);
            // Records are read with a one-based index, so position 0 of the types list pairs with
            // record(1).
            final var game = collection.record(game_index + 1);
            // The cast requires copyGame to return a RecordSummary; any other result throws
            // ClassCastException here.
            replacements.add((BoardGamesCore.GameRecord.RecordTypes.RecordSummary) GameRecordCopyUtil.copyGame(game, type, game_type));
        }

        return List.copyOf(replacements);
    }

    /**
     * Merges the replacements into the target's collection if it is still the
     * given collection at the given version. Summary records keep their
     * identity and copy their replacement; other records are replaced.
     */
    @SuppressWarnings("unchecked")
    static MergeResult mergeInto(SaveTarget save_destination,
            BoardGamesCore.GameRecord.GameRecord collection, long save_stamp,
            List<BoardGamesCore.GameRecord.RecordTypes.RecordSummary> replacements) {

        final var current = save_destination.current();

        // The merge applies only when the target still holds this exact object (identity, not
        // equality), its stamp still equals the one saved, and the sizes match. For example, a
        // target stamp of 8 against a save stamped 7 gives CONFLICT with nothing changed.
        if (current != collection || save_destination.stamp() != save_stamp ||
                current.size() != replacements.size()) {
            return MergeResult.CONFLICT;
        }

        // The raw list lets set below store a RecordSummary whatever the list's declared element
        // type is.
        final List records = current.records();
        for (int index = 0; index < replacements.size(); ++index) {
            // First pass only validates: a summary record must be compatible with its replacement,
            // otherwise STALE is returned before any record is touched.
            final var existing = (BoardGamesCore.GameRecord.RecordTypes.RecordNode) records.get(index);
            if (existing instanceof BoardGamesCore.GameRecord.RecordTypes.RecordSummary && !isCompatible(existing, replacements.get(index))) {
                return MergeResult.STALE;
            }
        }

        // Second pass writes, and it is reached only after every position passed the check above.
        for (int index = 0; index < replacements.size(); ++index) {
            BoardGamesCore.GameRecord.RecordTypes.RecordNode existing = (BoardGamesCore.GameRecord.RecordTypes.RecordNode) records.get(index);
            BoardGamesCore.GameRecord.RecordTypes.RecordSummary replacement = replacements.get(index);

            if (existing instanceof BoardGamesCore.GameRecord.RecordTypes.RecordSummary) {
                ((BoardGamesCore.GameRecord.RecordTypes.RecordSummary)existing).copyFrom(replacement);
            } else {
                // Non-summary records were not checked for compatibility in the first pass, so any
                // replacement is stored over them.
                records.set(index, replacement);
            }
        }

        // These three target calls run in this order and only after every record has been written.
        save_destination.commitRecords();
        save_destination.clearPending();
        save_destination.notifyMerged();
        return MergeResult.MERGED;

    }

    /**
     * Primary and grouped records accept any replacement of the same kind, subclasses included,
     * through instanceof; every other record needs exactly the same runtime class. For example, a
     * plain summary whose replacement is a subclass of its class is incompatible.
     */
    private static boolean isCompatible(BoardGamesCore.GameRecord.RecordTypes.RecordNode existing,
            BoardGamesCore.GameRecord.RecordTypes.RecordSummary snapshot) {
        if (existing instanceof BoardGamesCore.GameRecord.RecordTypes.Primary.PrimaryRecord) {
            return (Object) snapshot instanceof BoardGamesCore.GameRecord.RecordTypes.Primary.PrimaryRecord;
        }
        if (existing instanceof BoardGamesCore.GameRecord.RecordTypes.Grouped.GroupedRecord) {
            return snapshot instanceof BoardGamesCore.GameRecord.RecordTypes.Grouped.GroupedRecord;
        }
        return existing.getClass() == ((Object) snapshot).getClass();
    }

}
