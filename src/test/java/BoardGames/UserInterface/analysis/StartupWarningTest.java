/*
 * Tests that the start warns once of the first setup problem held, and that the step after the
 * warning runs once. The warning goes through a DatabaseOperations that records the code and then
 * runs the continuation.
 */
package BoardGames.UserInterface.analysis;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.InlineTaskScope;

import BoardGamesCore.Endgame.Database.ErrorCode;
import BoardGamesCore.FileHandling.FileFormat.FileFormat;
import BoardGamesCore.GameRecord.RecordFactory;
import BoardGamesCore.GameTypes.GameType;

import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** A problem found while the start sets the engine up is held, warned of once, and the start goes on. */
class StartupWarningTest {

    @Test
    void theFirstProblemOfTheSetupIsWarnedOfOnceBeforeTheStartGoesOn() {
        FileFormat format = new FileFormat(GameType.Chess, RecordFactory.standard(), null, 1);
        BoardGameApplication application =
                new BoardGameApplication(new String[0], GameType.Chess, format, InlineTaskScope.INLINE);
        List<ErrorCode> warned = new ArrayList<>();
        List<String> steps = new ArrayList<>();
        // The fake warning runs the continuation at once, so the next step shows up within the
        // same run call.
        DatabaseOperations warn = (code, then) -> {
            warned.add(code);
            then.run();
        };

        application.clearInitError();
        application.reportError(ErrorCode.ENGINE_INITIALIZATION_ERROR);
        // A second report while one is held does not replace it: only the engine error is warned
        // of.
        application.reportError(ErrorCode.DATABASE_SIZE_ERROR);
        DatabaseStartupTask start = new DatabaseStartupTask(warn, application.takeInitError(),
                () -> steps.add("first-run question"));
        start.run();
        // A second run repeats neither the warning nor the step.
        start.run();
        assertEquals(List.of(ErrorCode.ENGINE_INITIALIZATION_ERROR), warned);
        assertEquals(List.of("first-run question"), steps);

        // A clean setup holds nothing: no warning, and the start goes straight on.
        application.clearInitError();
        new DatabaseStartupTask(warn, application.takeInitError(), () -> steps.add("first-run question")).run();
        assertEquals(1, warned.size());
        assertEquals(2, steps.size());
    }
}
