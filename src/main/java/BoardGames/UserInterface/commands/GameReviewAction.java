/*
 * Command that opens the game-review hub and acts on the way the hub ends. A closed hub or a
 * loaded game tracks the command; a loaded game is opened in the session first. An analysis
 * request builds a GameAnalysisTask over the collection open at that moment and shows it in a
 * GameReviewDialog. Review and training first gather records with RecordFinder, then open a
 * BlunderStudyWindow whose close schedules a ReviewRefreshTask on the application's task scope.
 * Session events drive reviewState, which together with the helper, the engine state and the
 * edition decides enablement and the tooltip.
 */
package BoardGames.UserInterface.commands;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.BlunderStudyWindow;
import BoardGames.UserInterface.Dialogs.GameReviewDialog;
import BoardGames.UserInterface.Dialogs.GameReviewHubDialog;
import BoardGames.UserInterface.Dialogs.HubAction;
import BoardGames.UserInterface.Dialogs.HubRequest;
import BoardGames.UserInterface.analysis.AnalysisLauncher;
import BoardGames.UserInterface.commands.state.CommandListener;
import BoardGames.UserInterface.commands.state.CommandState;

import BoardGamesCore.Engine.EngineHandle;
import BoardGamesCore.GameRecord.GameRecord;
import BoardGamesCore.GameRecord.RecordTypes.RecordSummary;
import BoardGamesCore.GameRecord.analysis.RecordFinder;
import BoardGamesCore.GameTypes.GameTypeDefinition;
import BoardGamesCore.OpeningBook.OpeningTree;
import BoardGamesCore.game.GameListener;
import BoardGamesCore.game.session.GameEvents;

import java.util.List;
import java.util.function.Consumer;

public class GameReviewAction extends BaseCommand implements GameListener {
    static final String ANALYSIS_OPTIONS_CHANGED_MESSAGE =
            "Toolkit game-review-options choice arrived after the game collection changed; the analysis was not started";
    static final String DOWNLOAD_ACTIVE_MESSAGE =
            "Game analysis was refused while an endgame database download is active";
    private final CommandListener helper;
    private final GameTypeDefinition gameType;
    /**
     * Launcher shared with EngineRestartTask, which starts analysis runs through it; execute
     * refuses to act while it reports a run.
     */
    final AnalysisLauncher endgameGuard;
    /**
     * Built with the busy state of the events at construction; a collection change executes it and
     * a game change enqueues it.
     */
    private final CommandState reviewState;

    public GameReviewAction(BoardGameApplication app) {
        super(app);
        helper = new CommandListener(app.session, this);
        gameType = app.session.getGameTypes().getDefinition();
        endgameGuard = new AnalysisLauncher(app);
        GameEvents events = app.session.getEvents();
        boolean busy = events.isBusy();
        reviewState = new CommandState(app, this, busy);
        events.addListener(this);
    }

    @Override
    public boolean isEnabled() {
        // All four must hold; once the state is done, the session must also be analysable.
        return
                reviewState.isAvailable()
                        && (!reviewState.isDone() || application.session.isAnalysable())
                        && helper.isEnabled()
                        && !gameType.isFreeEdition();
    }

    @Override
    public String getTooltip() {
        // A non-empty state label wins, then the free edition, then the engine check, then the
        // helper's reason, mirroring the checks in isEnabled.
        String stateTooltip = reviewState.getLabel();
        if (!stateTooltip.isEmpty())
            return stateTooltip;
        if (gameType.isFreeEdition())
            return DisabledReasons.getFreeEditionMessage(((BoardGameApplication) application));
        if (reviewState.isDone() && !application.session.isAnalysable())
            return DisabledReasons.getEngineNotReadyMessage(application);
        return helper.getTooltip(application);
    }

    @Override
    public void onCollectionChanged() {
        reviewState.execute();
    }

    @Override
    public void onGameChanged() {
        reviewState.enqueue();
    }

    @Override
    public void updateEnabled() {
        updateEnabled(isEnabled());
    }

    @Override
    protected boolean execute(boolean alreadyChecked) {
        // No new hub opens while an analysis run is in progress.
        if (endgameGuard.isRunning())
            return false;
        // A true result from tryClaim also ends here, without opening the hub.
        if (reviewState.tryClaim())
            return false;
        openReviewHub();
        return false;
    }

    final void openReviewHub() {
        HubResultListener presenter = new HubResultListener(this);
        GameReviewHubDialog dialog = GameReviewHubDialog.create(application);
        dialog.open(application.getDesktop(), presenter);
    }

    final void scheduleAnalysis() {
        // The refresh goes to the application's task scope rather than running inline.
        ReviewRefreshTask refresh = new ReviewRefreshTask(this);
        application.getTaskScope().submit(refresh);
    }

    void handleHubResult(HubRequest request) {
        // A null request is ignored, with no tracking.
        if (request == null) return;
        HubAction action = request.getAction();
        if (action == HubAction.CLOSED) {
            application.menuCommands.track(this);
            return;
        }
        if (action == HubAction.GAME_LOADED) {
            var game = request.getRecord();
            // Opens the picked record in the session before tracking, as in the closed case.
            application.session.openRecord(game, "main", 0);
            application.menuCommands.track(this);
            return;
        }
        if (action == HubAction.ANALYSE_REQUESTED) {
            boolean[] flags = request.getFlags();
            GameRecord collection = application.session.getOpenedCollection();
            // The collection is captured now, so that it can later be compared with the one open
            // when the analysis starts.
            GameAnalysisTask analysis = new GameAnalysisTask(this, flags, collection);
            GameReviewDialog dialog = new GameReviewDialog(application);
            dialog.open(application.getDesktop(), analysis);
            return;
        }

        // Only review and training reach here; both need the record list. Without an engine handle
        // the tree is null and passed on as null.
        EngineHandle handle = application.session.getEngineHandle();
        OpeningTree tree = handle == null ? null : handle.getOpeningTree();
        int depth = application.settings.getPreferences().getAnalysisDepth();
        // The depth comes from the analysis-depth preference.
        List records = RecordFinder.findRecords(request.getGames(), tree, 20.0, depth);
        if (action == HubAction.REVIEW_REQUESTED) {
            BlunderStudyWindow dialog = BlunderStudyWindow.openReview(application, records, tree);
            showReviewDialog(dialog);
        } else if (action == HubAction.TRAIN_REQUESTED) {
            BlunderStudyWindow dialog = BlunderStudyWindow.openTrainer(application, records, tree);
            showReviewDialog(dialog);
        } else {
            // Any other ending fails with IllegalArgumentException, thrown after RecordFinder has
            // already run.
            throw new IllegalArgumentException("Unknown game-review hub ending " + action);
        }
    }

    private void showReviewDialog(BlunderStudyWindow dialog) {
        // Closing either study window schedules a review refresh through ReviewClosedHandler.
        Consumer<Void> closing = new ReviewClosedHandler(this);
        dialog.openWindow(application.getDesktop(), closing);
    }

    private void reportError(RuntimeException e) {
        // Reports a failure through the shared command-failure report, naming this command.
        BoardActions.reportCommandFailure(application, this, e);
    }
}
