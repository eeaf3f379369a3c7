package BoardGames.UserInterface.Dialogs;

import BoardGames.UserInterface.BoardGameApplication;

import BoardGamesCore.GameRecord.Analysis.MoveEvaluation;
import BoardGamesCore.GameRecord.Records.RecordedGame;
import BoardGamesCore.OpeningBook.OpeningBook;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The Train start of My Insights: opens the blunder trainer over the games the chosen mistake
 * positions were played in, each game once, and is done when the trainer closes.
 */
final class ReviewGamesTrainer implements AnalysisRequester {

    private final BoardGameApplication application;

    ReviewGamesTrainer(final BoardGameApplication application) {
        this.application = Objects.requireNonNull(application, "application");
    }

    @Override
    public void requestAnalysis(final List<MoveEvaluation> games, final OpeningBook book, final Consumer<Void> onDone) {
        Set<RecordedGame> played = new LinkedHashSet<>();
        for (MoveEvaluation position : games)
            if (position.getGame() instanceof RecordedGame game)
                played.add(game);
        BlunderStudyWindow.openTrainer(application, new ArrayList<>(played), book)
                .openWindow(application.mainWindow(), ended -> onDone.accept(null));
    }
}
