/*
 * Builds a statistics dashboard for one player identity and keeps its controls in step with
 * asynchronous loads, training runs and analysis runs. The constructor creates every control and
 * command up front. attach binds the window content, whose host applies all later changes through
 * update batches, and starts the first load. Each load asks the dashboard port for a view filtered
 * by side and alias text; the result either rebuilds the tables and stat cards or shows an
 * unavailable state. Training and analysis share one busy flag, and every failure the dashboard
 * recovers from is wrapped with its kind and handed to the failure consumer.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.AlignedPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.Command;
import ApplicationFramework.UserInterface.Toolkit.Controls.CommandBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.CommandId;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentLifecycle;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.FlowRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.FlowRowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.HorizontalBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.PopupId;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinnedPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinnedPanelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabPage;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabStrip;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabView;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;
import ApplicationFramework.UserInterface.Toolkit.Controls.UiHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.ValueControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalAlignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.VerticalBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Visibility;
import ApplicationFramework.UserInterface.Toolkit.Controls.WindowContent;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTableBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRoot;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextSource;

import BoardGames.UserInterface.commands.state.CommandState;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;

/** Personal insights dashboard with statistics, charts and training actions. */
public final class MyInsights {

    /**
     * These three messages pair with TRAINING_FAILURE, READ_FAILURE and ANALYSE_FAILURE when
     * reportFailure wraps a failure, and become the message of the reported exception.
     */
    public static final String TRAIN_FAILED_MESSAGE =
            "My Insights could not complete training. Your insights are still available; try training again.";
    public static final String READ_FAILED_MESSAGE =
            "My Insights could not read your games. Press Refresh to try again.";
    public static final String ANALYSE_FAILED_MESSAGE =
            "My Insights could not analyse the rest of your games. Your insights are still available; try again.";

    /**
     * Besides naming the alias field, this key is the one applyContentKey installs as the
     * content's semantic root.
     */
    static final SemanticKey ALIASES_KEY =
            SemanticKey.of("myInsights.aliases");
    static final SemanticKey SIDE_KEY =
            SemanticKey.of("myInsights.side");
    static final SemanticKey OPENINGS_TABLE_KEY =
            SemanticKey.of("myInsights.openings.table");
    static final SemanticKey MISTAKES_TABLE_KEY =
            SemanticKey.of("myInsights.mistakes.table");
    static final SemanticKey TABS_KEY =
            SemanticKey.of("myInsights.tabs");
    static final SemanticKey ACCURACY_CHART_KEY =
            SemanticKey.of("myInsights.accuracy.chart");

    private final BoardGameLocalization localization;
    /**
     * Supplies the display name, the initial alias text, the initial side index and whether the
     * identity has a name.
     */
    private final OpeningFilter opening;
    /**
     * Port used for loads (requestAnswer), training (sendProgress) and analysing the rest (delay);
     * it is started by closeWithAction and stopped by cancel.
     */
    private final AsyncDialogPort dashboardActions;
    /**
     * Receives every recovered failure, each wrapped in MyInsights$SurvivedFailure by
     * reportFailure, which is the only caller.
     */
    private final Consumer<Throwable> failureReport;
    private final TextField aliasesCounter;
    private final ChoiceBox sideSelector;
    /**
     * Keys for all, white and black; a key's position in this list is the side index sent to the
     * port, so 0 is all, 1 white and 2 black.
     */
    private final List<SemanticKey> sideOptions;

    private final StatCard gamesValue;
    private final StatCard accuracyValue;
    private final StatCard scoreValue;
    private final StatCard blunderValue;
    private final StatCard analysedValue;
    private final Label emptyTitle;
    private final Label emptyHint;
    private final PhaseChartController phasePanel;
    private final AccuracyChart accuracyTrend;
    /**
     * Both tables get new models whenever a view that differs from the loaded one arrives.
     */
    private final VirtualTable openingsTable;
    final VirtualTable mistakesTable;

    private final Command refreshCommand;
    private final Command trainAllCommand;
    private final Command trainOpeningCommand;
    private final Command trainMiddlegameCommand;
    private final Command trainEndgameCommand;
    final Command trainMistakeCommand;
    private final Command analyseRestCommand;
    /**
     * The list getCommands exposes; the OK command is not in it because the window supplies it
     * through setOkCommand.
     */
    private final List<Command> commands;

    private final Control contentPanel;
    private final Control emptyPanel;
    private final Control filtersPanel;

    /**
     * Must be supplied before attach: the first load disables it through requireOkCommand, which
     * throws while it is null.
     */
    private Command okCommand;
    /**
     * Replaced together with mistakesModel only after a new view's batch commits.
     */
    private OpeningInsightsTable openingsModel;
    MistakeInsightsTable mistakesModel;
    /**
     * Starts at 1 for the empty models built in the constructor and rises by one for each view
     * that rebuilds the tables, so a table's model revision shows which view it came from.
     */
    private long revision = 1L;
    /**
     * The view whose commands are rendered; null while a load runs or after a failed load, which
     * makes beginBusy and closeWithAction refuse to act.
     */
    private InsightsView currentView;
    /**
     * The last view applied to the tables; it survives a reload so old numbers stay on screen, is
     * compared in isSameView, and is cleared only by the unavailable state.
     */
    private InsightsView loadedView;
    private WindowContent windowContent;
    private UiHost dashboardHost;

    /**
     * The newest load request; each startLoad replaces it before tracking the port's answer.
     */
    LoadRequest currentRequest;
    /**
     * Id of the selected mistake row, or 0 when no row of the current model is selected; reset to
     * 0 when new tables are installed.
     */
    long selectedMistakeId;
    /**
     * Set by beginBusy and cleared only when recoverFailure runs to completion; it keeps training
     * and analysis from overlapping.
     */
    private boolean busy;
    /**
     * Set once by tryClose and never cleared; a closed dashboard ignores loads, load results and
     * recoveries.
     */
    boolean closed;

    /** Creates the dashboard controls for one identity. */
    public MyInsights(
            BoardGameLocalization localization,
            OpeningFilter opening,
            AsyncDialogPort dashboardActions,
            Consumer<Throwable> failureReport) {
        // Each dependency is required; a null one fails at once with a NullPointerException naming
        // the parameter.
        this.localization =
                Objects.requireNonNull(localization, "localization");
        this.opening = Objects.requireNonNull(opening, "opening");
        this.dashboardActions =
                Objects.requireNonNull(dashboardActions, "dashboardActions");
        this.failureReport =
                Objects.requireNonNull(failureReport, "failureReport");
        // The field starts with the identity's alias text; each load reads its whole content and
        // trims it.
        aliasesCounter = TextField
                .builder(
                        ALIASES_KEY,
                        localization.MY_INSIGHTS_ALSO_COUNT.text(),
                        opening.aliases())
                .columns(14)
                .build();
        // sideOptions must be assigned before buildSideSelector, which reads it for the option
        // keys and the initial selection.
        sideOptions = sideKeys();
        sideSelector = buildSideSelector();
        gamesValue = createValue(
                "myInsights.value.games",
                localization.MY_INSIGHTS_GAMES.text());
        accuracyValue = createValue(
                "myInsights.value.accuracy",
                localization.MY_INSIGHTS_ACCURACY.text());
        scoreValue = createValue(
                "myInsights.value.score",
                localization.MY_INSIGHTS_SCORE.text());
        blunderValue = createValue(
                "myInsights.value.blunders",
                localization.MY_INSIGHTS_BLUNDERS.text());
        analysedValue = createValue(
                "myInsights.value.analysed",
                localization.MY_INSIGHTS_ANALYSED.text());
        String emptyTitleText = localization.MY_INSIGHTS_EMPTY_TITLE.text();
        emptyTitle = new Label(
                SemanticKey.of("myInsights.empty.title"),
                emptyTitleText,
                emptyTitleText);
        String hintText = emptyHintText();
        emptyHint = new Label(
                SemanticKey.of("myInsights.empty.hint"),
                hintText,
                hintText);
        phasePanel = PhaseChartController.create(
                SemanticKey.of("myInsights.phase.panel"),
                SemanticKey.of("myInsights.phase.chart"),
                localization.MY_INSIGHTS_PHASE.text(),
                new PhaseLabels(
                        localization.MY_INSIGHTS_PHASE_OPENING.text(),
                        localization.MY_INSIGHTS_PHASE_MIDDLEGAME.text(),
                        localization.MY_INSIGHTS_PHASE_ENDGAME.text(),
                        localization.MY_INSIGHTS_PHASE_NONE.text(),
                        localization.MY_INSIGHTS_PHASE_HINT.text()),
                new PhaseListener(this));
        accuracyTrend = AccuracyChart.create(
                ACCURACY_CHART_KEY,
                localization.MY_INSIGHTS_ACCURACY_TREND.text());
        // Until the first view arrives both tables show no rows under revision 1.
        openingsModel = new OpeningInsightsTable(
                revision, List.of(), localization);
        VirtualTableBuilder openingsBuilder = VirtualTable
                .builder(
                        OPENINGS_TABLE_KEY,
                        localization.MY_INSIGHTS_TAB_OPENINGS.text(),
                        openingsModel);
        openingsBuilder.rowHeight(48);
        openingsTable = openingsBuilder.build();
        mistakesModel = new MistakeInsightsTable(
            revision, List.of(), localization);
        VirtualTableBuilder mistakesBuilder = VirtualTable
                .builder(
                        MISTAKES_TABLE_KEY,
                        localization.MY_INSIGHTS_TAB_MISTAKES.text(),
                        mistakesModel);
        mistakesBuilder.rowHeight(48);
        // Only the mistakes table reports selection and activation, through listeners holding this
        // dashboard.
        mistakesBuilder.onSelect(new TableSelectListener(this));
        mistakesBuilder.onActivate(new TableActivateListener(this));
        mistakesTable = mistakesBuilder.build();
        // Refresh is made with createCommand, not built disabled with a reason like the commands
        // below.
        refreshCommand = createCommand(
                "myInsights.refresh", new RefreshInsightsTask(this));
        // Every training and analysis command starts disabled with the reading reason, matching
        // the state the first load shows.
        String readingReason = localization.MY_INSIGHTS_DISABLED_READING.text();
        trainAllCommand = createCommandWithHint(
                "myInsights.trainAll",
                new ReloadInsightsTask(this),
                readingReason);
        trainOpeningCommand = createCommandWithHint(
                "myInsights.trainOpening",
                new TrainPhaseAction(this, 0),
                readingReason);
        trainMiddlegameCommand = createCommandWithHint(
                "myInsights.trainMiddlegame",
                new TrainPhaseAction(this, 1),
                readingReason);
        trainEndgameCommand = createCommandWithHint(
                "myInsights.trainEndgame",
                new TrainPhaseAction(this, 2),
                readingReason);
        trainMistakeCommand = createCommandWithHint(
                "myInsights.trainMistake",
                new ClearInsightsTask(this),
                readingReason);
        analyseRestCommand = createCommandWithHint(
                "myInsights.analyseRest",
                new RefreshTask(this),
                readingReason);
        // getCommands returns the commands in this order.
        commands = List.of(
                refreshCommand,
                trainAllCommand,
                trainOpeningCommand,
                trainMiddlegameCommand,
                trainEndgameCommand,
                trainMistakeCommand,
                analyseRestCommand);
        // contentPanel and emptyPanel must exist before buildFilters, which places both fields in
        // the root box; buildContent in turn needs the commands, charts and tables created above.
        contentPanel = buildContent();
        emptyPanel = buildEmptyPanel();
        filtersPanel = buildFilters();
    }

    /** Returns the dashboard's root control. */
    public Control getFilters() {
        // Returns the whole layout: the filter row, alias hint, content panel, empty panel and
        // training buttons.
        return filtersPanel;
    }

    /** Returns the dashboard's commands. */
    public List<Command> getCommands() {
        return commands;
    }

    /** Supplies the window's OK command. */
    public void setOkCommand(Command okCommand) {
        // The field is not final, so a later call replaces the command.
        this.okCommand = Objects.requireNonNull(okCommand, "command");
    }

    TextField getAliasesCounter() {
        return aliasesCounter;
    }

    ChoiceBox getSideSelector() {
        return sideSelector;
    }

    int getSideIndex() {
        return opening.sideIndex();
    }

    VirtualTable getOpeningsTable() {
        return openingsTable;
    }

    VirtualTable getMistakesTable() {
        return mistakesTable;
    }

    /**
     * Throws NullPointerException with a message when setOkCommand has not been called.
     */
    Command requireOkCommand() {
        return Objects.requireNonNull(
                okCommand,
                "the window's OK was not handed to the dashboard");
    }

    Command getTrainAllCommand() {
        return trainAllCommand;
    }

    Command getTrainMistakeCommand() {
        return trainMistakeCommand;
    }

    Command getAnalyseRestCommand() {
        return analyseRestCommand;
    }

    StatCard getGamesValue() {
        return gamesValue;
    }

    AccuracyChart getAccuracyTrend() {
        return accuracyTrend;
    }

    OpeningInsightsTable getOpeningsModel() {
        return openingsModel;
    }

    MistakeInsightsTable getMistakesModel() {
        return mistakesModel;
    }

    /** Binds the dashboard to its window content and starts loading. */
    public void attach(WindowContent content) {
        // bindContent must run first: it stores the host that applyContentKey's loading needs for
        // every UI update.
        bindContent(content);
        applyContentKey();
    }

    /** Binds the content and its host; only one attachment is allowed. */
    void bindContent(WindowContent content) {
        // A null content is rejected before the attached check; a second attach throws
        // IllegalStateException even for the same content and keeps the first binding.
        WindowContent boundContent = Objects.requireNonNull(content, "content");
        if (windowContent != null) {
            throw new IllegalStateException("a My Insights dashboard is already attached");
        }
        windowContent = boundContent;
        // The host stored here is what dashboard() returns for all batches and tracking.
        dashboardHost = boundContent.host();
    }

    /** Applies the root semantic key to the bound content and starts loading. */
    void applyContentKey() {
        // Throws when called before bindContent.
        WindowContent boundContent = Objects.requireNonNull(windowContent, "windowContent");
        SemanticKey rootKey = aliasesCounter.key();
        boundContent.setSemanticRoot(new SemanticRoot(rootKey));
        startLoad();
    }

    void startLoad() {
        // A closed dashboard starts no load. Alias text is trimmed, so "  Bob " is sent as "Bob";
        // an invalid side throws before any state changes.
        if (closed) return;
        String aliasesText = readAllText(
                aliasesCounter.content()).trim();
        int side = selectedSideIndex();
        // The loading state is shown before the request is sent, so commands are already disabled
        // however fast the answer comes.
        showLoadingState();
        // The callback below is built around this request, which becomes the newest one.
        LoadRequest request = new LoadRequest(this);
        currentRequest = request;
        CompletionStage<InsightsView> action;
        try {
            // Runtime exceptions and linkage errors thrown synchronously are turned into a failed
            // stage so they reach the same callback path as asynchronous failures.
            action = dashboardActions.requestAnswer(side, aliasesText);
        } catch (RuntimeException | LinkageError exception) {
            action = CompletableFuture
                    .failedFuture(exception);
        }
        trackLoad(request, action);
    }

    private void trackLoad(
            LoadRequest request,
            CompletionStage<InsightsView> operation) {
        LoadCallback callback = new LoadCallback(request);
        // Tracking goes through the host, so it throws when the dashboard is not attached.
        dashboard().track(operation, callback);
    }

    /**
     * A null view is rejected even after closing; after closing nothing changes. A status other
     * than 1 shows the unavailable state without a report, while an exception from applyView,
     * including revision exhaustion, shows it and reports a read failure.
     */
    void onViewLoaded(InsightsView payload) {
        InsightsView view = Objects.requireNonNull(payload, "view");
        if (closed) return;
        if (view.status() != 1) {
            showUnavailableState();
            return;
        }
        try {
            applyView(view);
        } catch (RuntimeException exception) {
            showUnavailableState();
            reportFailure(
                MyInsights$SurvivedFailure.READ_FAILURE,
                READ_FAILED_MESSAGE,
                exception);
        }
    }

    /**
     * Unless closed, shows the unavailable state, keeping Refresh enabled, and reports the failure
     * as a read failure.
     */
    void onLoadFailed(Throwable failure) {
        // The null check precedes the closed check, so a null failure throws even after closing.
        Objects.requireNonNull(failure, "failure");
        if (closed) return;
        showUnavailableState();
        reportFailure(
            MyInsights$SurvivedFailure.READ_FAILURE,
            READ_FAILED_MESSAGE,
            failure);
    }

    /**
     * When a view was loaded before, stat cards, charts and tables keep their old values during
     * the reload; only the first load, or one after the unavailable state, shows "…" placeholders
     * and resets the charts. Clearing currentView blocks training, analysis and confirming until a
     * view arrives.
     */
    private void showLoadingState() {
        InsightsView previous = loadedView;
        currentView = null;
        UpdateBatch batch = dashboard()
                .beginUpdate();
        if (previous == null) {
            gamesValue.setValue(batch, "…");
            accuracyValue.setValue(batch, "…");
            scoreValue.setValue(batch, "…");
            blunderValue.setValue(batch, "…");
            analysedValue.setValue(batch, "…");
            phasePanel.reset(batch);
            accuracyTrend.reset(batch);
            contentPanel.setVisibility(batch, Visibility.VISIBLE);
            emptyPanel.setVisibility(batch, Visibility.HIDDEN);
        }
        String reason = localization.MY_INSIGHTS_DISABLED_READING.text();
        disableTrainingCommands(batch, reason);
        CommandState.setEnabled(batch, refreshCommand, false, reason);
        batch.commit();
    }

    /**
     * Clears both views so the next successful load rebuilds the tables. Stats show dashes, the
     * trend empties and phase counts drop to zero; Refresh is enabled while the others carry the
     * unavailable reason, and the content panel is shown even if the last view had no games.
     */
    private void showUnavailableState() {
        currentView = null;
        loadedView = null;
        UpdateBatch batch = dashboard()
                .beginUpdate();
        gamesValue.setValue(batch, "—");
        accuracyValue.setValue(batch, "—");
        scoreValue.setValue(batch, "—");
        blunderValue.setValue(batch, "—");
        analysedValue.setValue(batch, "—");
        accuracyTrend.setValues(batch, List.of());
        phasePanel.setPhaseCounts(batch, 0, 0, 0);
        disableTrainingCommands(
                batch,
                localization.MY_INSIGHTS_DISABLED_UNAVAILABLE.text());
        refreshCommand.setEnabled(batch, true);
        contentPanel.setVisibility(batch, Visibility.VISIBLE);
        emptyPanel.setVisibility(batch, Visibility.HIDDEN);
        batch.commit();
    }

    private void applyView(InsightsView payload) {
        // An unchanged view only re-renders commands: table models, revision, stat cards and
        // selectedMistakeId are kept, and currentView takes the new payload so its id is sent by
        // later training.
        if (isSameView(payload)) {
            UpdateBatch batch =
                    dashboard()
                            .beginUpdate();
            renderView(batch, payload);
            batch.commit();
            currentView = payload;
            return;
        }
        // Incrementing Long.MAX_VALUE wraps to Long.MIN_VALUE, so a non-positive revision means
        // the counter has run out; onViewLoaded catches the exception.
        revision++;
        if (revision <= 0L) {
            throw new IllegalStateException(
                    "My Insights table revisions are exhausted");
        }
        // Both models are built before the batch begins, so a failure constructing them leaves the
        // screen untouched.
        OpeningInsightsTable openingModel =
                new OpeningInsightsTable(
                        revision, payload.openings(), localization);
        MistakeInsightsTable nextMistakesModel =
            new MistakeInsightsTable(
                revision, payload.mistakes(), localization);
        {
            UpdateBatch batch = dashboard()
                    .beginUpdate();
            openingsTable.setModel(batch, openingModel);
            mistakesTable.setModel(batch, nextMistakesModel);
            int games = payload.gameCount();
            gamesValue.setValue(
                    batch,
                    Integer.toString(games));
            accuracyValue.setValue(
                    batch,
                    formatAccuracy(payload.accuracy()));
            scoreValue.setValue(
                    batch,
                    formatPercent(payload.score()));
            blunderValue.setValue(
                    batch,
                    formatScore(payload));
            analysedValue.setValue(
                    batch,
                    payload.analysedCount() + " / " + games);
            phasePanel.setPhaseCounts(
                    batch,
                    payload.openingCount(),
                    payload.middlegameCount(),
                    payload.endgameCount());
            accuracyTrend.setValues(
                    batch, payload.accuracyTrend());
            renderView(batch, payload);
            // Zero games hides the content and shows the empty panel; any other count does the
            // reverse.
            boolean empty = payload.gameCount() == 0;
            Visibility contentVisibility = empty
                    ? Visibility.HIDDEN
                    : Visibility.VISIBLE;
            Visibility emptyVisibility = empty
                    ? Visibility.VISIBLE
                    : Visibility.HIDDEN;
            contentPanel.setVisibility(
                    batch, contentVisibility);
            emptyPanel.setVisibility(batch, emptyVisibility);
            batch.commit();
        }
        // Fields change only after the commit, so an exception above leaves the previous models
        // and views in place.
        openingsModel = openingModel;
        mistakesModel = nextMistakesModel;
        // The previous selection belonged to the replaced model, so it is cleared.
        selectedMistakeId = 0L;
        currentView = payload;
        loadedView = payload;
    }

    // A view equal to the loaded one apart from its id keeps the current tables.
    private boolean isSameView(InsightsView payload) {
        // Copies the loaded id onto the payload before comparing: a loaded view with id 7 and a
        // payload with id 8 that is otherwise equal, by InsightsView's equality, count as the
        // same.
        InsightsView previous = loadedView;
        if (previous == null) return false;
        InsightsView comparable = payload
                .withId(previous.id());
        return comparable.equals(previous);
    }

    private void renderView(UpdateBatch batch, InsightsView view) {
        // startLoad does not check busy, so a load can finish while training or analysis runs;
        // then every command stays disabled with the busy reason.
        if (busy) {
            String reason =
                    localization.MY_INSIGHTS_DISABLED_BUSY.text();
            disableTrainingCommands(batch, reason);
            CommandState.setEnabled(batch, refreshCommand, false, reason);
            return;
        }
        renderTrainingCommands(batch, view);
        refreshCommand.setEnabled(batch, true);
    }

    private void disableTrainingCommands(UpdateBatch batch, String reason) {
        // The window's OK command is included, so the window cannot be confirmed while loading,
        // busy or unavailable; each command gets the same reason.
        for (Command command
                : List.of(
                        requireOkCommand(),
                        trainAllCommand,
                        trainOpeningCommand,
                        trainMiddlegameCommand,
                        trainEndgameCommand,
                        trainMistakeCommand,
                        analyseRestCommand)) {
            CommandState.setEnabled(batch, command, false, reason);
        }
    }

    private void renderTrainingCommands(
            UpdateBatch batch, InsightsView view) {
        // OK is enabled whenever a view is rendered while idle.
        requireOkCommand().setEnabled(batch, true);
        // Training everything needs at least one analysed game; each phase command needs a count
        // above zero for its phase.
        boolean trainable = view.analysedCount() > 0;
        CommandState.setEnabled(
                batch,
                trainAllCommand,
                trainable,
                localization.MY_INSIGHTS_NOTHING_TO_TRAIN.text());
        String phaseReason =
                localization.MY_INSIGHTS_DISABLED_PHASE.text();
        CommandState.setEnabled(
                batch,
                trainOpeningCommand,
                view.openingCount() > 0,
                phaseReason);
        CommandState.setEnabled(
                batch,
                trainMiddlegameCommand,
                view.middlegameCount() > 0,
                phaseReason);
        CommandState.setEnabled(
                batch,
                trainEndgameCommand,
                view.endgameCount() > 0,
                phaseReason);
        String mistakeReason =
                disabledMistakeReason(view);
        // The mistake command is always disabled here; only updateSelectedMistake or
        // recoverFailure can enable it once a row is selected.
        CommandState.setEnabled(
                batch,
                trainMistakeCommand,
                false,
                mistakeReason);
        CommandState.setEnabled(
                batch,
                analyseRestCommand,
                view.hasUnanalysed(),
                localization.MY_INSIGHTS_DISABLED_ANALYSE.text());
    }

    /**
     * Reasons are checked in order: no analysed games, then no mistakes, then no selection. With 3
     * analysed games and 2 mistakes the select-mistake reason is chosen.
     */
    private String disabledMistakeReason(InsightsView view) {
        if (view.analysedCount() == 0) {
            return localization.MY_INSIGHTS_NOTHING_TO_TRAIN.text();
        }
        if (view.mistakes().isEmpty()) {
            return localization.MY_INSIGHTS_DISABLED_NO_MISTAKES.text();
        }
        return localization.MY_INSIGHTS_DISABLED_SELECT_MISTAKE.text();
    }

    /**
     * Maps the selected key back to its list position; a key outside the three options gives -1
     * and throws.
     */
    private int selectedSideIndex() {
        SemanticKey selected = sideSelector.selectedKey();
        int index = sideOptions.indexOf(selected);
        if (index < 0 || index > 2) {
            throw new IllegalStateException(
                    "My Insights side left its authored options");
        }
        return index;
    }

    /**
     * An id with no row in the current mistakes model clears the selection to 0. The command is
     * enabled only with a valid selection, no running action and a rendered view.
     */
    void updateSelectedMistake(long id) {
        boolean selected = mistakesModel.rowIndexOf(id) >= 0L;
        selectedMistakeId = selected ? id : 0L;
        UpdateBatch batch =
                dashboard()
                        .beginUpdate();
        CommandState
                .setEnabled(
                        batch,
                        trainMistakeCommand,
                        selected && !busy && currentView != null,
                        localization.MY_INSIGHTS_DISABLED_SELECT_MISTAKE.text());
        batch.commit();
    }

    /** Closes the dashboard and starts the confirming action when a view is loaded and idle. */
    public void closeWithAction() {
        // tryClose runs only when a view is shown and idle, so a refused close leaves the
        // dashboard open; once closed, later calls return early and start runs at most once.
        if (currentView == null || busy || !tryClose()) return;
        dashboardActions.start();
    }

    /**
     * Scope 1 with subject -1; trainPhase sends scope 2 with the phase, and trainMistakeAt scope 3
     * with the row index.
     */
    final void trainAll() {
        startTraining(1, -1);
    }

    void trainPhase(int phase) {
        startTraining(2, phase);
    }

    final void trainSelectedMistake() {
        // When the stored id has no row in the current model, trainMistakeAt returns without
        // training.
        trainMistakeAt(selectedMistakeId);
    }

    void trainMistakeAt(long id) {
        MistakeInsightsTable currentModel =
                mistakesModel;
        // Ignores the request unless the table still shows this model at its revision, so a
        // request built against replaced rows does nothing.
        if (mistakesTable.model() != currentModel
                || mistakesTable.modelRevision() != currentModel.revision()) return;
        long index = currentModel.rowIndexOf(id);
        if (index < 0L) return;
        // The row index must fit an int; toIntExact throws ArithmeticException otherwise.
        startTraining(3, Math.toIntExact(index));
    }

    private void startTraining(int scope, int subject) {
        // beginBusy returns null when busy, closed or without a rendered view, and then nothing is
        // sent.
        InsightsView snapshot = beginBusy();
        if (snapshot == null) return;
        long id = snapshot.id();
        CompletionStage<Void> action;
        try {
            // Sends the id of the view on screen when training began.
            action = dashboardActions
                    .sendProgress(id, scope, subject);
        } catch (RuntimeException | LinkageError exception) {
            // A synchronous failure goes through the same recovery as an asynchronous one,
            // clearing busy and reporting a training failure.
            onTrainingFailed(exception);
            return;
        }
        TrainingCallback callback = new TrainingCallback(this);
        try {
            // If tracking itself throws, the same recovery runs so busy does not stay set.
            dashboard().track(action, callback);
        } catch (RuntimeException | LinkageError exception) {
            onTrainingFailed(exception);
        }
    }

    /**
     * Nothing is reported when recovery refuses, that is when the dashboard is closed, idle,
     * unattached or not shown.
     */
    void onTrainingFailed(Throwable failure) {
        recoverFailure(
                failure,
                MyInsights$SurvivedFailure.TRAINING_FAILURE,
                TRAIN_FAILED_MESSAGE);
    }

    /**
     * Mirrors startTraining with the port's delay call and the analyse failure kind.
     */
    final void analyseRest() {
        InsightsView snapshot = beginBusy();
        if (snapshot == null) return;
        long id = snapshot.id();
        CompletionStage<Void> action;
        try {
            action = dashboardActions.delay(id);
        } catch (RuntimeException | LinkageError exception) {
            onAnalyseRestFailed(exception);
            return;
        }
        AnalyseCallback callback = new AnalyseCallback(this);
        try {
            dashboard().track(action, callback);
        } catch (RuntimeException | LinkageError exception) {
            onAnalyseRestFailed(exception);
        }
    }

    // A successful analysis (no failure) reloads the insights.
    void onAnalyseRestFailed(Throwable failure) {
        // Reloads only when recovery ran and there was no failure; a failed analysis keeps the
        // current view.
        if (recoverFailure(
                failure,
                MyInsights$SurvivedFailure.ANALYSE_FAILURE,
                ANALYSE_FAILED_MESSAGE) && failure == null) {
            startLoad();
        }
    }

    /**
     * Returns the rendered view as a snapshot and sets busy; every command, Refresh and OK
     * included, is disabled with the busy reason.
     */
    private InsightsView beginBusy() {
        InsightsView completed = currentView;
        if (busy || closed || completed == null) return null;
        busy = true;
        UpdateBatch batch =
                dashboard()
                        .beginUpdate();
        String reason = localization.MY_INSIGHTS_DISABLED_BUSY.text();
        disableTrainingCommands(batch, reason);
        CommandState.setEnabled(batch, refreshCommand, false, reason);
        batch.commit();
        return completed;
    }

    private boolean recoverFailure(
            Throwable failure, int kind, String message) {
        WindowContent content = windowContent;
        // Returns false without changes when closed, not busy, unattached or not shown; busy stays
        // set in those cases.
        if (closed || !busy
                || content == null
                || content.lifecycle() != ContentLifecycle.SHOWN) {
            return false;
        }
        busy = false;
        // currentView is null when a reload started meanwhile; then commands are left for that
        // load to render.
        InsightsView completed = currentView;
        if (completed != null) {
            UpdateBatch batch = dashboard()
                    .beginUpdate();
            renderTrainingCommands(batch, completed);
            // renderTrainingCommands has just disabled the mistake command, so it is re-enabled
            // when the stored selection still has a row in the current model.
            boolean selected = mistakesModel
                    .rowIndexOf(selectedMistakeId) >= 0L;
            CommandState
                    .setEnabled(
                        batch,
                        trainMistakeCommand,
                        selected,
                        localization.MY_INSIGHTS_DISABLED_SELECT_MISTAKE.text());
            refreshCommand.setEnabled(batch, true);
            batch.commit();
        }
        // A null failure means the action succeeded: state is restored silently and true is still
        // returned.
        if (failure != null) {
            reportFailure(kind, message, failure);
        }
        return true;
    }

    private void reportFailure(
            int kind, String message, Throwable failure) {
        // Wraps the kind, message and original failure as cause.
        failureReport.accept(
                new MyInsights$SurvivedFailure(
                        kind, message, failure));
    }

    /**
     * The first call marks the dashboard closed and stops the port, even while loading or busy;
     * later calls, or calls after closeWithAction, do nothing.
     */
    public void cancel() {
        if (!tryClose()) return;
        dashboardActions.stop();
    }

    /**
     * Returns true only for the first call, so start or stop runs at most once.
     */
    private boolean tryClose() {
        if (closed) return false;
        closed = true;
        return true;
    }

    private Control buildFilters() {
        // Joins the localized label and display name with ": ".
        String identityText = localization.MY_INSIGHTS_SHOWING_FOR.text()
                + ": " + opening.displayName();
        Label identity = new Label(SemanticKey.of("myInsights.identity"),
                identityText,
                identityText);
        String aliasesText = localization.MY_INSIGHTS_ALSO_COUNT.text();
        Label aliases =
                new Label(
                        SemanticKey.of("myInsights.aliases.label"),
                        aliasesText,
                        aliasesText);
        String aliasHintText = localization.MY_INSIGHTS_ALSO_COUNT_HINT.text();
        Label aliasHint = new Label(
                SemanticKey.of("myInsights.aliases.hint"),
                aliasHintText,
                aliasHintText);
        String sideText = localization.MY_INSIGHTS_SIDE.text();
        Label side =
                new Label(SemanticKey.of("myInsights.side.label"),
                        sideText,
                        sideText);
        Button refreshButton = createButton(
                "myInsights.refresh.button",
                localization.MY_INSIGHTS_REFRESH
                        .text(),
                refreshCommand);
        // The filter row holds the identity, alias label and field, side label and selector, and
        // the Refresh button.
        FlowRowBuilder filtersBuilder = FlowRow
                .builder(
                        List
                                .of(
                                        identity,
                                        HorizontalBox
                                                .builder(
                                                        List
                                                                .of(
                                                                        aliases,
                                                                        aliasesCounter))
                                                .build(),
                                        HorizontalBox
                                                .builder(
                                                        List
                                                                .of(side,
                                                                        sideSelector))
                                                .build(),
                                        refreshButton));
        filtersBuilder.key(SemanticKey.of("myInsights.filters"));
        FlowRow filters = filtersBuilder.build();
        Control trainingActions = buildTrainingActions();
        // Content and empty panels sit between the filters and training buttons; only their
        // visibility changes between views.
        return VerticalBox
                .builder(List.of(filters, aliasHint, contentPanel, emptyPanel, trainingActions))
                .build();
    }

    private Control buildContent() {
        Control stats = buildStats();
        // The phase buttons below the phase chart are bound to the three phase commands.
        HorizontalBox phaseActions =
                HorizontalBox
                        .builder(
                                List
                                        .of(
                                                createButton(
                                                        "myInsights.phase.opening",
                                                        localization.MY_INSIGHTS_PHASE_OPENING
                                                                .text(),
                                                        trainOpeningCommand),
                                                createButton(
                                                        "myInsights.phase.middlegame",
                                                        localization.MY_INSIGHTS_PHASE_MIDDLEGAME
                                                                .text(),
                                                        trainMiddlegameCommand),
                                                createButton(
                                                        "myInsights.phase.endgame",
                                                        localization.MY_INSIGHTS_PHASE_ENDGAME
                                                                .text(),
                                                        trainEndgameCommand)))
                        .build();
        // Stats row first, then the phase chart with its buttons beside the accuracy trend, then
        // the tabs.
        VerticalBoxBuilder content = VerticalBox.builder(List.of(stats,
                HorizontalBox
                        .builder(
                                List
                                        .of(VerticalBox.builder(List.of(phasePanel.control(),
                                                phaseActions)).build(),
                                                accuracyTrend.getView())).build(),
                        buildTabs()));
        content.key(SemanticKey.of("myInsights.content"));
        return content.build();
    }

    private Control buildTrainingActions() {
        HorizontalBoxBuilder actions =
                HorizontalBox
                        .builder(
                                List
                                        .of(createButton(
                                                "myInsights.analyse",
                                                localization.MY_INSIGHTS_ANALYSE_REST
                                                        .text(),
                                                analyseRestCommand),
                                                createButton(
                                                        "myInsights.train",
                                                        localization.MY_INSIGHTS_TRAIN
                                                                .text(),
                                                        trainAllCommand)));
        actions.key(SemanticKey.of("myInsights.trainingActions"));
        // Places the analyse and train buttons at the end horizontally and the top vertically.
        return AlignedPane
                .builder(actions.build())
                .horizontal(HorizontalAlignment.END)
                .vertical(VerticalAlignment.START)
                .build();
    }

    private Control buildStats() {
        // Card order is games, accuracy, score, blunders, analysed.
        ArrayList<Control> stats = new ArrayList<>();
        stats.add(gamesValue);
        stats.add(accuracyValue);
        stats.add(scoreValue);
        stats.add(blunderValue);
        stats.add(analysedValue);
        return HorizontalBox.builder(stats).build();
    }

    private TabView buildTabs() {
        String openingsLabel =
                localization.MY_INSIGHTS_TAB_OPENINGS
                        .text();
        String mistakesLabel =
                localization.MY_INSIGHTS_TAB_MISTAKES
                        .text();
        SemanticKey openingsKey = SemanticKey.of("myInsights.tab.openings");
        SemanticKey mistakesKey = SemanticKey.of("myInsights.tab.mistakes");
        TabItem openings = new TabItem(
                openingsKey,
                openingsLabel,
                openingsLabel);
        TabItem mistakes = new TabItem(
                mistakesKey,
                mistakesLabel,
                mistakesLabel);
        // openingsKey is the initial selection, so the Openings tab shows first; each TabPage
        // reuses its TabItem's key to pair with it.
        TabStrip strip = TabStrip
                .builder(
                        SemanticKey
                                .of("myInsights.tabStrip"),
                        openingsLabel,
                        List.of(openings, mistakes),
                        openingsKey)
                .build();
        TabPage openingsPage = new TabPage(
                openingsKey,
                SemanticKey
                        .of("myInsights.page.openings"),
                openingsLabel,
                openingsTable);
        String mistakeHint = localization.MY_INSIGHTS_MISTAKE_HINT
                .text();
        Label hint = new Label(
                SemanticKey
                        .of("myInsights.mistakes.hint"),
                mistakeHint,
                mistakeHint);
        Button trainButton = createButton(
                "myInsights.mistakes.train",
                localization.MY_INSIGHTS_TRAIN_MISTAKE
                        .text(),
                trainMistakeCommand);
        // The mistakes page puts a hint and the train-mistake button under the table.
        VerticalBox mistakesContent = VerticalBox
                .builder(List
                        .of(mistakesTable,
                                hint,
                                trainButton))
                .build();
        List<TabPage> pages = List
                .of(openingsPage,
                        new TabPage(
                                mistakesKey,
                                SemanticKey
                                        .of("myInsights.page.mistakes"),
                                mistakesLabel,
                                mistakesContent));
        return new TabView(TABS_KEY, openingsLabel, strip,
                pages);
    }

    private Control buildEmptyPanel() {
        // The title text is reused for the presentation wrapping the centred panel.
        String title = localization.MY_INSIGHTS_EMPTY_TITLE.text();
        VerticalBoxBuilder panelBuilder =
                VerticalBox
                        .builder(
                                List.of(emptyTitle,
                                        emptyHint));
        panelBuilder.key(SemanticKey.of("myInsights.empty.content"));
        VerticalBox panel = panelBuilder.build();
        SkinnedPanelBuilder empty =
                SkinnedPanel
                        .builder(SemanticKey
                                .of("myInsights.empty"),
                                panel);
        empty.caption("");
        empty.skin(BoardCellSkin
                .createBinding());
        // Centres the skinned panel on both axes.
        AlignedPane centered = AlignedPane
                .builder(empty
                        .build())
                .horizontal(HorizontalAlignment.CENTER)
                .vertical(VerticalAlignment.CENTER)
                .build();
        return new EmptyPresentation(
                SemanticKey.of("myInsights.empty.presentation"),
                title,
                centered);
    }

    private ChoiceBox buildSideSelector() {
        // Label order must match sideOptions, because the label at index i gets the key at index
        // i.
        List<String> labels = List.of(
                localization.MY_INSIGHTS_ALL
                        .text(),
                localization.DOSSIER_AS_WHITE
                        .text(),
                localization.DOSSIER_AS_BLACK
                        .text());
        List<ChoiceOption> options =
                new ArrayList<>(labels.size());
        for (int index = 0; index < labels.size(); index++) {
            String label = labels.get(index);
            options
                    .add(ChoiceOption
                            .of(sideOptions.get(index),
                                    label, label, true));
        }
        ChoiceBoxBuilder side = ChoiceBox
                .builder(SIDE_KEY,
                        localization.MY_INSIGHTS_SIDE
                                .text(),
                        new PopupId(
                                "myInsights.side.popup"),
                        options);
        // The initial selection comes from the identity's side index; a value outside 0 to 2 makes
        // List.get throw during construction.
        side
                .select(sideOptions
                        .get(opening.sideIndex()));
        side.onChange(new RefreshInsightsHandler(this));
        return side.build();
    }

    private static List<SemanticKey> sideKeys() {
        return List
                .of(SemanticKey.of("myInsights.side.all"),
                        SemanticKey.of("myInsights.side.white"),
                        SemanticKey.of("myInsights.side.black"));
    }

    private String emptyHintText() {
        // A named identity gets the regular empty hint, an unnamed one the anonymous hint.
        return (opening.hasName()
                ? localization.MY_INSIGHTS_EMPTY_HINT
                : localization.MY_INSIGHTS_EMPTY_HINT_ANON).text();
    }

    private static StatCard
            createValue(String key, String label) {
        SemanticKey styleKey = SemanticKey
                .of(key);
        // Cards start at "…", the same placeholder the first load shows.
        ValueControl value = StatCard
                .createControl();
        return new StatCard(styleKey, label,
                "…", value);
    }

    private static Button createButton(
            String key,
            String label,
            Command command) {
        ButtonBuilder button =
                Button
                        .builder(SemanticKey.of(key),
                                label);
        // The accessible name repeats the visible label, and the command is bound to the button.
        button.accessibleName(label);
        button.command(command);
        return button.build();
    }

    private static Command createCommand(
            String key, Runnable action) {
        return Command.of(
                new CommandId(key),
                action);
    }

    private static Command createCommandWithHint(
            String key, Runnable action, String disabledReason) {
        // Built disabled; the reason is attached only when non-null and not blank, and the action
        // is wrapped in RunnableAction.
        CommandBuilder command = Command
                .builder(
                        new CommandId(key),
                        new RunnableAction(
                                action))
                .enabled(false);
        if (disabledReason != null
                && !disabledReason.isBlank()) {
            command.disabledReason(disabledReason);
        }
        return command.build();
    }

    private static String readAllText(
            TextSource source) {
        // Copies the whole content; toIntExact throws ArithmeticException when the length exceeds
        // the int range.
        int length = Math.toIntExact(source.length());
        TextBuilder writer = new TextBuilder(
                0, Math.max(length, 1));
        source.copyTo(0L, length, writer);
        return writer.contents();
    }

    private static String formatAccuracy(double value) {
        // NaN shows a dash; otherwise the value is already a percentage and gets one decimal, e.g.
        // 87.26 gives "87.3%" with the default locale's separator.
        if (Double.isNaN(value)) return "—";
        return String.format("%.1f%%", value);
    }

    private static String formatPercent(double value) {
        // Scales a fraction to a whole percentage, e.g. 0.534 gives "53%".
        return String.format("%.0f%%",
                value * 100.0);
    }

    private static String formatScore(InsightsView view) {
        // No analysed games shows a dash; otherwise blunders per game get two decimals, e.g. 1.234
        // gives "1.23".
        if (view.analysedCount() == 0) {
            return "—";
        }
        return String.format("%.2f", view.blundersPerGame());
    }

    private UiHost dashboard() {
        // Every batch and tracking call goes through here, so any method that updates controls
        // throws IllegalStateException before attach.
        UiHost host = dashboardHost;
        if (host == null) {
            throw new IllegalStateException(
                    "a My Insights dashboard is not attached");
        }
        return host;
    }

}
