package BoardGames.UserInterface.analysis;

import BoardGamesCore.GameRecord.GameRecord;

import java.util.List;

/**
 * What a multi-file load produced: the records read, in the order of the files, and the names of
 * the files that could not be read.
 */
final class MultiFileResult {

    private final List<GameRecord> records;
    private final List<String> failedNames;

    MultiFileResult(List<GameRecord> records, List<String> failedNames) {
        this.records = List.copyOf(records);
        this.failedNames = List.copyOf(failedNames);
    }

    List<GameRecord> getRecords() {
        return records;
    }

    List<String> getFailedNames() {
        return failedNames;
    }

}
