/*
 * Adapts the running application to the selector components. Each getter reads the current mode,
 * level, engine text, captions or disabled-reason message from the application's settings and
 * localization on every call, with no caching. setMode and setPlayerState map the chosen value to
 * a menu command and hand it to the command catalogue, but only while the application is not busy.
 * setListener must be called once to bind the single change listener; it registers one shared
 * observer on three settings, on the game session and, when present, on online play. reset undoes
 * those registrations and clears the listener, and notifyChanged forwards to whichever listener is
 * bound.
 */
package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Commands.Command;

import BoardGames.UserInterface.commands.CommandCatalogue;
import BoardGames.UserInterface.commands.DisabledReasons;
import BoardGames.UserInterface.commands.MenuCommands;
import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import BoardGamesCore.Engine.EngineListener;
import BoardGamesCore.Engine.Levels.LevelType;
import BoardGamesCore.Engine.Levels.MoveLimit;
import BoardGamesCore.Engine.Levels.Strength;
import BoardGamesCore.Engine.Levels.TimeControl;
import BoardGamesCore.Engine.Levels.TournamentType;
import BoardGamesCore.Game.GameListener;
import BoardGamesCore.Game.Sessions.GameSession;
import BoardGamesCore.PlayMode;
import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.Text.LocalizedText;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * The live {@link GameViewModel}: every value the selectors display is read from the application's settings and
 * localization, and the two actions ({@link #setMode}, {@link #setPlayerState}) do not touch those settings directly -
 * they raise the corresponding menu command through the command catalogue.
 */
public final class GameSelectorModel implements GameViewModel
{

    private final BoardGameApplication application;
    private final CommandCatalogue catalogue;

    /**
     * One observer instance is used for every registration, so reset removes exactly the object
     * that setListener added to each source.
     */
    private final SettingsObserver settingsObserver = new SettingsObserver(this);

    /**
     * At most one listener is bound: it is null before setListener and after reset, and
     * setListener refuses a second one while it is non-null.
     */
    private ChangeListener listener;
    /**
     * Changed only through setBusy and read by isAllowed; it is separate from
     * application.isBusy(), which runCommand consults.
     */
    private boolean busy;

    /**
     * Creates the model over the running application.
     *
     * @param application the application whose settings are read
     * @param catalogue   the command catalogue the mode and level commands are raised from
     */
    public GameSelectorModel(final BoardGameApplication application, final CommandCatalogue catalogue)
    {
        // A null argument fails here at construction rather than later, at the first getter or
        // command.
        this.application = Objects.requireNonNull(application, "application");
        this.catalogue = Objects.requireNonNull(catalogue, "catalogue");
    }

    // GameViewModel - values and operations exposed to the selector components.

    @Override
    public String getName()
    {
        return this.application.settings.ENGINE.getText();
    }

    @Override
    public PlayMode getMode()
    {
        return this.application.settings.MODE.getValue();
    }

    @Override
    public boolean isActive()
    {
        // Online play may be absent, in which case the model is never active; otherwise it is
        // active only while a table is focused.
        final OnlinePlayManager onlinePlay = this.application.getOnlinePlay();
        return onlinePlay != null && onlinePlay.getFocusedTableId() != null;
    }

    @Override
    public boolean isAllowed()
    {
        return this.busy;
    }

    @Override
    public boolean isLocked()
    {
        // Whether the level box lists the timed and fixed levels too: it must when one is chosen.
        return !BoardGamesCore.Engine.levels.LevelType.levelsFor(false).contains(getPlayerState());
    }

    @Override
    public LevelType getPlayerState()
    {
        return this.application.settings.LEVEL.getValue();
    }

    @Override
    public ModeCaptionSource getTimeControl()
    {
        final BoardGameLocalization localization = this.application.localization;
        // A fresh map is built on each call, mapping all five play modes to their localized
        // captions.
        final Map<PlayMode, LocalizedText> modeCaptions = new HashMap<>();
        modeCaptions.put(PlayMode.PLAY, localization.MODE_PLAY);
        modeCaptions.put(PlayMode.ANALYSIS, localization.MODE_ANALYSE);
        modeCaptions.put(PlayMode.ORGANIZE, localization.MODE_ORGANIZE);
        modeCaptions.put(PlayMode.ONLINE, localization.MODE_ONLINE);
        modeCaptions.put(PlayMode.PUZZLE, localization.MODE_PUZZLE);
        return SelectionBuilder.modeCaptionSource(modeCaptions);
    }

    @Override
    public LevelCaptionSource getClock()
    {
        final BoardGameLocalization localization = this.application.localization;
        // The four groups are merged into one map of 38 captions: 5 strengths, 9 timed levels, 21
        // fixed levels and 3 tournament levels.
        final Map<LevelType, LocalizedText> captions = new HashMap<>();
        addHumanLevels(captions, localization);
        addTimedLevels(captions, localization);
        addFixedDepthLevels(captions, localization);
        addTournamentLevels(captions, localization);
        return SelectionBuilder.levelCaptionSource(captions);
    }

    @Override
    public String getWhiteName()
    {
        final String name = this.application.localization.MODE.getText();
        // A null text becomes the empty string, so callers never receive null.
        return name == null ? "" : name;
    }

    @Override
    public String getBlackName()
    {
        final String name = this.application.localization.LEVEL.getText();
        return name == null ? "" : name;
    }

    @Override
    public String getResult()
    {
        // Same null-to-empty rule: no disabled reason shows as an empty string.
        final String reason = DisabledReasons.getComputerMovingMessage(this.application);
        return reason == null ? "" : reason;
    }

    // @formatter:off

    @Override public void setMode(final PlayMode mode)
    {
        // The null check comes first, so a null mode throws NullPointerException before
        // commandForMode can throw IllegalArgumentException.
        runCommand(commandForMode(Objects.requireNonNull(mode, "mode")));
    }

    @Override public void setPlayerState(final LevelType level)
    {
        runCommand(commandForLevel(Objects.requireNonNull(level, "level")));
    }

    // @formatter:on

    @Override
    public void setListener(final ChangeListener changed)
    {
        // The null check runs before the bound-listener check, so a null argument always throws
        // NullPointerException, even when a listener is already bound.
        final ChangeListener checked = Objects.requireNonNull(changed, "changed");
        if (this.listener != null)
        {
            // A second binding fails before any registration is made, so the existing
            // registrations stay untouched.
            throw new IllegalStateException("the selectors model already has a listener");
        }
        // The listener is stored before the registrations, so a notification raised while they run
        // already reaches it.
        this.listener = checked;
        try
        {
            this.application.settings.MODE.addListener(this.settingsObserver);
            this.application.settings.ENGINE.addListener(this.settingsObserver);
            this.application.settings.LEVEL.addListener(this.settingsObserver);
            final GameSession session = this.application.gameHost.getSession();
            // The same observer is cast to each session listener type, because it serves as both
            // the game and the engine listener.
            session.addGameListener((GameListener) this.settingsObserver);
            session.addEngineListener((EngineListener) this.settingsObserver);

            final OnlinePlayManager onlinePlay = this.application.getOnlinePlay();
            // Without an online play manager there is no table listener to add.
            if (onlinePlay != null)
            {
                onlinePlay.addTableListener(this.settingsObserver);
            }
        }
        catch (final RuntimeException runtimeException)
        {
            // Undo the registrations made so far, then rethrow the same exception.
            reset();
            // Because of the reset above, the caller receives the original failure with the model
            // unbound again, so setListener may be retried.
            throw runtimeException;
        }
    }

    @Override
    public void reset()
    {
        // Clearing the listener first stops notifyChanged from reaching the old listener while the
        // removals run.
        this.listener = null;
        this.application.settings.MODE.removeListener(this.settingsObserver);
        this.application.settings.ENGINE.removeListener(this.settingsObserver);
        this.application.settings.LEVEL.removeListener(this.settingsObserver);
        final GameSession session = this.application.gameHost.getSession();
        session.removeGameListener((GameListener) this.settingsObserver);
        session.removeEngineListener((EngineListener) this.settingsObserver);

        final OnlinePlayManager onlinePlay = this.application.getOnlinePlay();
        if (onlinePlay != null)
        {
            onlinePlay.removeTableListener(this.settingsObserver);
        }
    }

    /**
     * Signals the bound component that the displayed values may have changed.
     */
    final void notifyChanged()
    {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        final ChangeListener current = this.listener;
        if (current != null)
        {
            current.notifyChanged();
        }
    }

    void setBusy(final boolean isBusy)
    {
        // The flag is set before notifying, so a listener that calls isAllowed during the
        // notification sees the new value.
        this.busy = isBusy;
        notifyChanged();
    }

    private Command<?> commandForMode(final PlayMode mode)
    {
        final MenuCommands commands = this.application.menuCommands;
        // Each of the five modes maps to one menu command field; any other value throws
        // IllegalArgumentException. A field that is still null is passed on and rejected in
        // runCommand.
        if (mode == PlayMode.PLAY)
        {
            return commands.playModeCommand;
        }
        if (mode == PlayMode.ANALYSIS)
        {
            return commands.analysisModeCommand;
        }
        if (mode == PlayMode.ORGANIZE)
        {
            return commands.organizeModeCommand;
        }
        if (mode == PlayMode.ONLINE)
        {
            return commands.onlineModeCommand;
        }
        if (mode == PlayMode.PUZZLE)
        {
            return commands.puzzleModeCommand;
        }
        throw new IllegalArgumentException("the selector cannot request mode " + mode);
    }

    private Command<?> commandForLevel(final LevelType level)
    {
        // The level is looked up by key in the menu's map; a level with no entry there, for
        // example one the menu never registered, throws IllegalArgumentException.
        final Command<?> command = this.application.menuCommands.levelCommandsByKey.get(level);
        if (command == null)
        {
            throw new IllegalArgumentException("the selector cannot request level " + level);
        }
        return command;
    }

    private void runCommand(final Command<?> command)
    {
        // This catches a mode command field that has not been assigned yet.
        if (command == null)
        {
            throw new IllegalStateException("the selector command has not been set up");
        }
        // While the application reports busy, the request is dropped with no exception and no
        // notification. The settings stay unchanged, so the selectors keep showing the previous
        // value.
        if (!this.application.isBusy())
        {
            this.catalogue.execute(command);
        }
    }

    // Registers the localized captions of the four engine level groups.

    private static void addHumanLevels(final Map<LevelType, LocalizedText> captions,
                                       final BoardGameLocalization localization)
    {
        // Five strength levels, each keyed by its enum constant.
        captions.put(Strength.BEGINNER, localization.LEVEL_BEGINNER);
        captions.put(Strength.INTERMEDIATE, localization.LEVEL_INTERMEDIATE);
        captions.put(Strength.PRO, localization.LEVEL_PRO);
        captions.put(Strength.MASTER, localization.LEVEL_MASTER);
        captions.put(Strength.GRAND_MASTER, localization.LEVEL_GRAND_MASTER);
    }

    private static void addTimedLevels(final Map<LevelType, LocalizedText> captions,
                                       final BoardGameLocalization localization)
    {
        // Nine timed levels.
        captions.put(TimeControl.TIMED_1S, localization.LEVEL_1S);
        captions.put(TimeControl.TIMED_5S, localization.LEVEL_5S);
        captions.put(TimeControl.TIMED_15S, localization.LEVEL_15S);
        captions.put(TimeControl.TIMED_30S, localization.LEVEL_30S);
        captions.put(TimeControl.TIMED_1M, localization.LEVEL_1M);
        captions.put(TimeControl.TIMED_3M, localization.LEVEL_3M);
        captions.put(TimeControl.TIMED_5M, localization.LEVEL_5M);
        captions.put(TimeControl.TIMED_15M, localization.LEVEL_15M);
        captions.put(TimeControl.TIMED_30M, localization.LEVEL_30M);
    }

    private static void addFixedDepthLevels(final Map<LevelType, LocalizedText> captions,
                                            final BoardGameLocalization localization)
    {
        // Twenty-one fixed move-limit levels.
        captions.put(MoveLimit.FIXED_1, localization.LEVEL_1_MOVE);
        captions.put(MoveLimit.FIXED_3, localization.LEVEL_3_MOVE);
        captions.put(MoveLimit.FIXED_5, localization.LEVEL_5_MOVE);
        captions.put(MoveLimit.FIXED_7, localization.LEVEL_7_MOVE);
        captions.put(MoveLimit.FIXED_9, localization.LEVEL_9_MOVE);
        captions.put(MoveLimit.FIXED_11, localization.LEVEL_11_MOVE);
        captions.put(MoveLimit.FIXED_13, localization.LEVEL_13_MOVE);
        captions.put(MoveLimit.FIXED_15, localization.LEVEL_15_MOVE);
        captions.put(MoveLimit.FIXED_17, localization.LEVEL_17_MOVE);
        captions.put(MoveLimit.FIXED_19, localization.LEVEL_19_MOVE);
        captions.put(MoveLimit.FIXED_21, localization.LEVEL_21_MOVE);
        captions.put(MoveLimit.FIXED_23, localization.LEVEL_23_MOVE);
        captions.put(MoveLimit.FIXED_25, localization.LEVEL_25_MOVE);
        captions.put(MoveLimit.FIXED_27, localization.LEVEL_27_MOVE);
        captions.put(MoveLimit.FIXED_29, localization.LEVEL_29_MOVE);
        captions.put(MoveLimit.FIXED_31, localization.LEVEL_31_MOVE);
        captions.put(MoveLimit.FIXED_33, localization.LEVEL_33_MOVE);
        captions.put(MoveLimit.FIXED_35, localization.LEVEL_35_MOVE);
        captions.put(MoveLimit.FIXED_37, localization.LEVEL_37_MOVE);
        captions.put(MoveLimit.FIXED_39, localization.LEVEL_39_MOVE);
        captions.put(MoveLimit.FIXED_41, localization.LEVEL_41_MOVE);
    }

    private static void addTournamentLevels(final Map<LevelType, LocalizedText> captions,
                                            final BoardGameLocalization localization)
    {
        // Three tournament levels complete the caption map.
        captions.put(TournamentType.CLASSICAL, localization.LEVEL_TOURNAMENT_CLASSICAL);
        captions.put(TournamentType.RAPID, localization.LEVEL_TOURNAMENT_RAPID);
        captions.put(TournamentType.BLITZ, localization.LEVEL_TOURNAMENT_BLITZ);
    }

}
