package BoardGames.UserInterface.analysis;

import BoardGamesCore.FileHandling.FileProblem;

import java.util.List;

/**
 * The outcome of one explicit save, with what it reported on the way.
 *
 * @param outcome    whether the save was committed, cancelled or failed
 * @param warnings   the warnings of the save, in the order they came
 * @param failures   the file problems of the save
 * @param revision   the session revision the saved record was taken at
 * @param unfinished whether the save ended before its input could be captured
 */
record SaveResult(SaveOutcome outcome, List<String> warnings, List<FileProblem> failures, long revision,
                  boolean unfinished) {

    SaveResult {
        warnings = List.copyOf(warnings);
        failures = List.copyOf(failures);
    }

}
