package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.CaptionLabel;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.ComboBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.ComboBoxItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.SizeHint;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextContent;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Text.MainMenuItems;

import BoardGamesCore.Engine.AnalyseEngine;
import BoardGamesCore.Engine.GameDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * The <em>Game review</em> options dialogue: it picks the engine and the analyse level
 * to review a game with, and whether to skip moves analysed before.
 */
public
final class GameReviewDialog extends BoardGameDialog<AnalysisRequest>
{
    /** The key under which the window placement is stored. */
    static final String OPTIONS_KEY = "gameReviewOptions";

    /** The dialogue's size bounds. */
    static final int MIN_WIDTH = 300;
    static final int MIN_HEIGHT = 200;
    static final int WIDTH = 820;
    static final int HEIGHT = 640;

    /** The engines of the current game type; its selector picks one of them. */
    private final List<GameDescriptor<?, ?>> engines =
        new ArrayList<>();
    /** The key of each engine, parallel to the list. */
    private final List<SemanticKey> engineKeys =
        new ArrayList<>();
    /** The analyse levels of the current game type. */
    private final List<AnalyseEngine.LevelType> analyseLevels =
        new ArrayList<>();
    /** The key of each level, parallel to the list. */
    private final List<SemanticKey> levelKeys = new ArrayList<>();

    /** The engine selector. */
    private ComboBox engineSelector;
    /** The level selector. */
    private ComboBox levelSelector;
    /** The skip check box. */
    private CheckBox skipCheckBox;

    /**
     * Creates the dialogue.
     *
     * @param application the main application
     */
    public
    GameReviewDialog (final BoardGameApplication application)
    {
        super(application, OPTIONS_KEY,
                application.localization.GAME_REVIEW_OPTIONS_TITLE);
    }

    protected
    List<Control> buildControls()
    {
        // The engine and level selectors list the engines and analyse levels of
        // the game type of the current session.
        final var engineOutcome = fallbackOutcome();
        // The engines keep this order, and engineLabels and the engine selector's keys are built
        // from it, so position i in each list names the same engine.
        this.engines.addAll(engineOutcome);
        final var analyseLevels = AnalyseEngine.LevelType.listFor(
            this.application.session
                .getGameType());
        this.analyseLevels.addAll(analyseLevels);
        // Each selector pre-selects at least index 0, so an empty list would leave nothing to
        // select. Failing here stops the dialogue before any selector is built.
        if (this.engines.isEmpty()
                || this.analyseLevels.isEmpty()) {
            throw new IllegalStateException(
                "this game type offers no engine or no analyse level to analyse with");
        }
        // Each selector follows a caption row with the same text.
        final var engineText = this.application.localization
            .ANALYSE_HUB_ENGINE_LABEL
            .getText();
        final var engineCaption = captionRow("engineCaption",
                engineText);
        final var engineLabels = engineLabels();
        // A stored engine name that is no longer found falls back to the first engine.
        var engineIndex = indexOfEngine(
                this.application.settings
                    .ENGINE
                    .getString());
        // This fills engineKeys in engine order, and onReload relies on that order to map a
        // selected key back to its engine.
        this.engineSelector = createSelector("engine", engineText,
                this.engineKeys, engineLabels, engineIndex);

        final var levelText = this.application.localization
            .SELECT_LEVEL
            .getText();
        final var levelCaption = captionRow("levelCaption",
                levelText);
        final var levelLabels = levelLabels();
        // A stored level that this game type does not offer falls back to the first level.
        var levelIndex = indexOfLevel(
                this.application.settings.ANALYSE_LEVEL
                    .getValue());
        this.levelSelector = createSelector("level", levelText,
                this.levelKeys, levelLabels, levelIndex);

        // The skip check box, ticked by default.
        final var skipText = this.application.localization
            .SKIP_ALREADY_ANALYSED
            .getText();
        // The third argument ticks the box by default.
        this.skipCheckBox = CheckBox
            .builder(createKey("skip"),
                TextContent.of(skipText), true)
            .build();

        // The engine and the level, each behind its caption, then the skip check box.
        return List.of(engineCaption, this.engineSelector,
                levelCaption, this.levelSelector, this.skipCheckBox);
    }

    protected
    SizeHint preferredBounds()
    {
        return SizeHint.of(MIN_WIDTH, MIN_HEIGHT, WIDTH, HEIGHT);
    }

    @Override
    protected
    void onReload()
    {
        // While a database download is active, only a warning is shown.
        if (this.application.isDatabaseDownloadActive()) {
            // This returns without calling finish, so no request is produced while the download
            // runs.
            final var downloadActive = this.application.localization
                .WARNING_DATABASE_DOWNLOAD_ACTIVE
                .getText();
            this.application.statusBar.showWarning(downloadActive);
            return;
        }
        // The request carries the selected engine, the selected level and the
        // skip check box's state.
        final var engineKey = this.engineSelector.getSelectedKey();
        // indexOf returns -1 for a key the selector did not create, and get would then throw. The
        // keys come from createSelector, which keeps them parallel to the engines.
        var engineIndex = this.engineKeys.indexOf(engineKey);
        final var engine = this.engines.get(engineIndex);
        final var levelKey = this.levelSelector.getSelectedKey();
        var levelIndex = this.levelKeys.indexOf(levelKey);
        // The level is mapped the same way, through levelKeys, which is parallel to analyseLevels.
        final var level = this.analyseLevels.get(levelIndex);
        final var skipAnalysed = this.skipCheckBox.isChecked();
        finish(
                new AnalysisRequest(engine, level,
                        skipAnalysed));
    }

    /**
     * Returns the engines found at the configured engine location.
     *
     * @return the engine descriptors
     */
    private
    List<GameDescriptor<?, ?>> fallbackOutcome()
    {
        final var version = this.application.location
            .getEnginePath();
        // The engines folder lies in the game folder, which the registry reads the setups from.
        final var primaryEngine = this.application.engines.findSetups(version.getParent());
        final var engines = this.application.engines.describe(primaryEngine);
        // The descriptors are copied into a new list in the order describeEngines yields them.
        final var outcome = new ArrayList<GameDescriptor<?, ?>>();
        for (final var descriptor : engines) {
            outcome.add(descriptor);
        }
        return outcome;
    }

    /**
     * Returns the engine labels, in the engine order.
     *
     * @return the labels
     */
    private
    List<String> engineLabels()
    {
        final var labels = new ArrayList<String>();
        for (final var engine : this.engines) {
            labels.add(engine.getName());
        }
        return labels;
    }

    /**
     * Returns the analyse-level labels, in the level order, from the main menu's
     * labels, so the dialogue names a level as the menu does.
     *
     * @return the labels
     */
    private
    List<String> levelLabels()
    {
        // The menu items are built here only to read their labels, so each level reads as it does
        // in the menu.
        final var labels = new MainMenuItems(
            this.application.localization,
            this.application.settings);
        final var result = new ArrayList<String>();
        for (final var level : this.analyseLevels) {
            final var item = labels.levelItems.get(level);
            // Every offered level needs a menu label. A level without one would put the selector's
            // labels out of step with analyseLevels, so this fails instead.
            if (item == null) {
                throw new IllegalStateException(
                    "the analyse level " + level
                        + " has no menu label");
            }
            result.add(item.primary.getText());
        }
        return result;
    }

    /**
     * Returns the selected engine's index, the first when it is no longer listed.
     *
     * @param keyName the selected engine's name
     * @return the index
     */
    private
    int indexOfEngine (final String keyName)
    {
        for (var index = 0; index < this.engines.size(); index++) {
            if (this.engines.get(index)
                .getName()
                .equals(keyName)) {
                return index;
            }
        }
        // No match gives 0, the first engine. buildControls has already ensured the list is not
        // empty.
        return 0;
    }

    /**
     * Returns the selected level's index, the first when it is no longer listed.
     *
     * @param level the selected level
     * @return the index
     */
    private
    int indexOfLevel (final AnalyseEngine.LevelType level)
    {
        // indexOf gives -1 for an unlisted level, and Math.max turns that into 0.
        return Math.max(this.analyseLevels.indexOf(level), 0);
    }

    /**
     * Builds one caption row.
     *
     * @param name the caption's name
     * @param value the caption's text
     * @return the row
     */
    private
    CaptionLabel captionRow (final String name, final String value)
    {
        return CaptionLabel
            .builder(createKey(name),
                TextContent.of(value))
            .build();
    }

    /**
     * Builds one selector, its choices in the display order.
     *
     * @param name the selector's name
     * @param ariaLabel the localized accessible name
     * @param keys the selector's keys, filled in the display order
     * @param labels the choices' display labels, in the order of <code>keys</code>
     * @param defaultIndex the selected choice's index
     * @return the selector
     */
    private
    ComboBox createSelector (final String name,
                                                             final String ariaLabel,
                                                             final List<SemanticKey> keys,
                                                             final List<String> labels,
                                                             final int defaultIndex)
    {
        final var items = new ArrayList<ComboBoxItem>();
        for (var index = 0; index < labels.size(); index++) {
            // Item keys come from the selector name and the position, for example "engine.0" and
            // "engine.1".
            final var key = createKey(
                    name + "." + index);
            // Keys are appended, so the list passed in must start empty for its positions to match
            // the labels.
            keys.add(key);
            // The label doubles as the accessible name.
            final var label = labels.get(index);
            items.add(ComboBoxItem.of(key,
                    label, label, true));
        }
        final var builder = ComboBox
            .builder(createKey(name), ariaLabel, items);
        // defaultIndex must lie within the labels. Both callers pass a found index, or 0 on a list
        // known to be non-empty.
        builder.select(keys.get(defaultIndex));
        return builder.build();
    }
}
