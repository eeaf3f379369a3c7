package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Commands.Command;
import ApplicationFramework.UserInterface.Toolkit.Controls.Alignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.CardGrid;
import ApplicationFramework.UserInterface.Toolkit.Controls.CardGridBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.MessageView;
import ApplicationFramework.UserInterface.Toolkit.Controls.MessageViewBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.PropertySetting;
import ApplicationFramework.UserInterface.Toolkit.Controls.Sizing;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.Posture;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledTextBuilder;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextAttribute;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.ActionCard;
import BoardGames.UserInterface.Components.CardEvent;
import BoardGames.UserInterface.Components.CardModel;
import BoardGames.UserInterface.Components.CardStyle;
import BoardGames.UserInterface.commands.SwitchBoardAction;
import BoardGames.UserInterface.commands.InsightsDialogAction;
import BoardGames.UserInterface.commands.ToggleCommand;
import BoardGames.UserInterface.commands.TooltipProvider;
import BoardGames.UserInterface.commands.TrainingHubCommand;
import BoardGames.UserInterface.repertoire.OpeningLine;
import BoardGames.UserInterface.repertoire.OpeningVariants;

import BoardGamesCore.GameRecord.RecordTypes.RecordSummary;
import BoardGamesCore.OpeningBook.OpeningBookLookup;
import BoardGamesCore.Settings.BoardGameLocalization;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/// A dialog that lists the available training modes as cards, each with an availability and
/// progress line.
///
/// The cards are laid out in a `CardGrid`: two columns for four cards, one column otherwise.
/// Selecting an available card passes its command to `show`. Whether a mode is available and, if
/// not, why, is decided by `listCards`; the insights card is omitted once loading has finished and
/// its command is disabled.
///
public final class TrainingHubWindow extends BoardGameDialog<Command<?>> {

    static final String WINDOW_ID = "trainingHub";

    static final String UNKNOWN_ICON = "?";

    static final String STAR_ICON = "★";

    static final String KING_ICON = "♔";

    static final String GRID_ICON = "▦";

    /**
     * Must equal MAX_CARDS. The window size follows this value while the grid columns follow
     * MAX_CARDS, so both must change together.
     */
    static final int CARD_COUNT = 4;

    /// The card count that uses two grid columns.
    ///
    private static final int MAX_CARDS = 4;

    /// The cards, in the order the window lists them.
    ///
    private final List<TrainingHubCard> cards;

    TrainingHubWindow(final BoardGameApplication app, final List<TrainingHubCard> cards)
    {
        super(app, TrainingHubWindow.WINDOW_ID, app.localization.TOOLS_TRAINING, WINDOW_ID, false);
        // List.copyOf rejects null elements; listCards drops the null insights card before it gets
        // here.
        this.cards = List.copyOf(cards);
    }

    /// Assembles the training hub window for the current application state.
    ///
    public static TrainingHubWindow create(final BoardGameApplication app)
    {
        // The cards are fixed at creation. onReload rebuilds controls from this same list, so card
        // availability does not refresh on reload.
        final List<TrainingHubCard> list = TrainingHubWindow.listCards(app);
        return new TrainingHubWindow(app, list);
    }

    @Override
    protected List<Control> createControls()
    {
        final String frame = this.getTitle();

        // The intro paragraph, then one card per mode in a grid
        final MessageView intro = this.introControl(frame);
        final ControlGroup frameGroup = ControlGroup.of(intro).alignment(Alignment.START).sizing(Sizing.FIT).build();
        // Four cards give a two-column grid; any other count, such as three, gives one column.
        final CardGridBuilder initialGrid = CardGrid.builder(this.createCards(), this.cards.size() == MAX_CARDS ? 2 : 1);
        initialGrid.key(this.semanticKey("grid"));
        final CardGrid grid = initialGrid.build();
        final SemanticKey bodyId = this.semanticKey("grid.band");
        return List.of(
                frameGroup,
                new ExpandableRowControl(bodyId, grid));
    }

    @Override
    protected void onReload()
    {
        this.rebuildControls();
    }

    /// OK has nothing to hand over (a card hands over its command when selected): it closes the hub.
    @Override
    protected void onAccept()
    {
        this.close();
    }

    @Override
    protected Size windowSize()
    {
        // Four cards fit a two-by-two grid; otherwise the height grows with each stacked card
        final int count = this.cards.size();
        if (count == CARD_COUNT)
        {
            return Size.of(900, 640);
        }

        // Three cards give 660 by 670, since 190 + 160 * 3 = 670; two cards give 660 by 510.
        return Size.of(660, 190 + 160 * count);
    }

    List<TrainingHubCard> getCards()
    {
        return this.cards;
    }

    void onCardSelected(final CardEvent event)
    {
        // The index is the one passed to ActionCard.create, so it addresses this.cards directly.
        final int modelIndex = event.index();
        final TrainingHubCard card = this.cards.get(modelIndex);
        if (!card.isAvailable())
        {
            // Selecting an unavailable card does nothing.
            return;
        }

        this.show(card.command());
    }

    /// The window title as a message whose text is the localized intro line.
    ///
    private MessageView introControl(final String frame)
    {
        final String text = this.application.localization.TRAINING_HUB_INTRO.text();
        final StyledTextBuilder styled = StyledText.builder(text);
        // The whole intro text is set in regular posture.
        styled.apply(
                0,
                text.length(),
                TextAttribute.POSTURE,
                Posture.REGULAR);
        final StyledText framing = styled.build();
        final MessageViewBuilder frameBuilder = MessageView.builder(this.semanticKey("intro"), frame);
        frameBuilder.text(framing);
        final Padding lifted = new Padding(4);
        frameBuilder.property(new PropertySetting(MessageView.PADDING, lifted));
        return frameBuilder.build();
    }

    /// One `ActionCard` per training card, styled for the grid when there are four cards.
    ///
    private List<Control> createCards()
    {
        final int total = this.cards.size();
        final CardStyle style = (total == CARD_COUNT ? CardStyle.gridStyle() : CardStyle.listStyle());
        final List<Control> boards = new ArrayList<>(total);
        for (int index = 0; index < total; index += 1)
        {
            final CardModel model = this.cards.get(index).toCardModel(style);
            boards.add(ActionCard.create(this.semanticKey("card." + index), index, model, this::onCardSelected));
        }

        return boards;
    }

    /// Builds the card list from the current application state.
    ///
    /// The guess and repertoire cards are always listed; the endgame card only when the workspace
    /// has a current database; the insights card unless it is omitted by `buildCard`.
    ///
    static List<TrainingHubCard> listCards(final BoardGameApplication app)
    {
        // Sampled once. While background work runs, every card shows the loading text instead of
        // progress.
        final boolean idle = app.session.backgroundWork().isIdle();
        final String loading = app.localization.TRAINING_HUB_LOADING.text();
        final List<TrainingHubCard> result = new ArrayList<>();
        result.add(TrainingHubWindow.guessCard(app, loading, idle));
        result.add(TrainingHubWindow.repertoireCard(app, loading, idle));

        // Without a current database the endgame card is left out, so the list can hold three
        // cards and use the single-column layout.
        if (app.workspace.currentDatabase() != null)
        {
            result.add(TrainingHubWindow.endgameCard(app, loading, idle));
        }

        final TrainingHubCard insights = TrainingHubWindow.insightsCard(app, loading, idle);
        if (insights != null)
        {
            result.add(insights);
        }

        return result;
    }

    private static TrainingHubCard guessCard(final BoardGameApplication app, final String gate, final boolean idle)
    {
        final BoardGameLocalization loc = app.localization;
        final TrainingHubCommand view = app.commands.viewCommand;
        final boolean exists = view.isEnabled();
        final RecordSummary quiz = app.session.currentGameSummary();
        // With no current game the count is 0, which makes the card unavailable.
        final int guessable = (quiz == null ? 0 : quiz.moveCount("main"));
        // Nine arguments select the guess-card overload of buildCard.
        return TrainingHubWindow.buildCard(
                view,
                loc.GUESS_MOVE_TITLE.text(),
                loc.TRAINING_HUB_GUESS_DESCRIPTION.text(),
                gate,
                loc.TRAINING_HUB_REQUIRES_GAME.text(),
                loc.TRAINING_HUB_CURRENT_GAME_MOVES.text(),
                idle,
                exists,
                guessable);
    }

    /// The card for guessing the next move; available when the command is enabled *and* the current
    /// game has at least two main-line moves; otherwise disabled with a reason.
    static TrainingHubCard buildCard(
            final Command<?> view,
            final String title,
            final String description,
            final String gate,
            final String needsGame,
            final String formatCount,
            final boolean idle,
            final boolean exists,
            final int guessable)
    {
        // At least two main-line moves are needed; a game with one move leaves the card
        // unavailable.
        final boolean haveMoves = guessable >= 2;
        final boolean available = (exists && haveMoves);
        final String status;
        if (available)
        {
            status = "";
        }
        else
        {
            // When the command is enabled but there are too few moves, the status shows the game
            // requirement. When the command is disabled, the status shows its tooltip.
            status = exists
                    ? needsGame
                    : TrainingHubWindow.describe(view);
        }

        final String progress;
        if (!idle)
        {
            progress = gate;
        }
        else
        {
            // When idle and without enough moves, this shows the requirement text even if the
            // command is disabled.
            progress = haveMoves
                    ? String.format(formatCount, guessable)
                    : needsGame;
        }

        return new TrainingHubCard(
                view,
                UNKNOWN_ICON,
                title,
                description,
                progress,
                0,
                false,
                available,
                status);
    }

    private static TrainingHubCard repertoireCard(final BoardGameApplication app, final String gate, final boolean idle)
    {
        final BoardGameLocalization loc = app.localization;
        final ToggleCommand view = app.commands.helpCommand;
        final boolean exists = view.isEnabled();
        boolean hasVariants = false;
        boolean hasBook = false;
        int due = 0;
        // Lines and due counts are read only when idle and enabled; otherwise the defaults stay
        // false and 0.
        if (idle && exists)
        {
            final List<OpeningLine> lines = OpeningVariants.collect(app.session.repertoire(), app.workspace);
            hasVariants = !lines.isEmpty();
            final OpeningBookLookup book = app.session.openingBook();
            if (hasVariants && book != null)
            {
                hasBook = true;
                final List lineKeys = new ArrayList<>();
                for (final OpeningLine line : lines)
                {
                    lineKeys.add(line.key());
                }
                // Lines are counted as due against today's local date, given as an epoch day.
                due = book.countDue(lineKeys, LocalDate.now().toEpochDay());
            }
        }

        // Eleven arguments select the repertoire overload; changing a parameter list can bind a
        // call to a different card variant.
        return TrainingHubWindow.buildCard(
                view,
                loc.TRAIN_REPERTOIRE.text(),
                loc.TRAINING_HUB_REPERTOIRE_DESCRIPTION.text(),
                gate,
                loc.TRAINING_HUB_REQUIRES_REPERTOIRE.text(),
                loc.TRAINING_HUB_LINES_DUE.text(),
                idle,
                exists,
                hasVariants,
                hasBook,
                due);
    }

    /// The card for training the repertoire; available when its command is enabled. With opening
    /// lines and an opening book present it shows the number of lines due and is marked pending when
    /// any are due; without opening lines it shows why.
    static TrainingHubCard buildCard(
            final Command<?> view,
            final String title,
            final String description,
            final String gate,
            final String needsRepertoire,
            final String formatDue,
            final boolean idle,
            final boolean exists,
            final boolean hasVariants,
            final boolean hasBook,
            final int due)
    {
        final String progress;
        boolean pending = false;
        if (!idle)
        {
            progress = gate;
        }
        else
        {
            final boolean live = exists && hasVariants;
            if (!live)
            {
                progress = needsRepertoire;
            }
            else if (hasBook)
            {
                progress = String.format(formatDue, due);
                // Pending is set only when an opening book is present and at least one line is
                // due.
                pending = due > 0;
            }
            else
            {
                // With lines but no opening book, no progress text is shown.
                progress = "";
            }
        }

        // Availability depends on the command alone; having lines or a book only changes the
        // progress text.
        final String status = exists ? "" : describe(view);
        return new TrainingHubCard(
                view,
                STAR_ICON,
                title,
                description,
                progress,
                1,
                pending,
                exists,
                status);
    }

    private static TrainingHubCard endgameCard(final BoardGameApplication app, final String gate, final boolean idle)
    {
        final BoardGameLocalization loc = app.localization;
        final SwitchBoardAction view = app.commands.toolsCommand;
        final boolean exists = view.isEnabled();
        // Seven arguments select the endgame overload; the six-argument one builds the insights
        // card.
        return TrainingHubWindow.buildCard(
                view,
                loc.ENDGAME_DRILLS.text(),
                loc.TRAINING_HUB_ENDGAME_DESCRIPTION.text(),
                gate,
                loc.TRAINING_HUB_REQUIRES_DATABASE.text(),
                idle,
                exists);
    }

    /// The card for endgame drills; available when its command is enabled, otherwise disabled with a reason.
    static TrainingHubCard buildCard(
            final Command<?> view,
            final String title,
            final String description,
            final String gate,
            final String needsDatabase,
            final boolean idle,
            final boolean exists)
    {
        final String progress;
        if (!idle)
        {
            progress = gate;
        }
        else if (!exists)
        {
            progress = needsDatabase;
        }
        else
        {
            progress = "";
        }

        final String status = exists ? "" : describe(view);
        return new TrainingHubCard(
                view,
                KING_ICON,
                title,
                description,
                progress,
                2,
                false,
                exists,
                status);
    }

    private static TrainingHubCard insightsCard(final BoardGameApplication app, final String gate, final boolean idle)
    {
        final BoardGameLocalization loc = app.localization;
        final InsightsDialogAction view = app.commands.editCommand;
        final boolean exists = view.isEnabled();
        return TrainingHubWindow.buildCard(
                view,
                loc.TOOLS_MY_INSIGHTS.text(),
                loc.TRAINING_HUB_INSIGHTS_DESCRIPTION.text(),
                gate,
                idle,
                exists);
    }

    /// The card for the insights view, or `null` when loading has finished and its command is
    /// disabled; while loading it is shown with the loading text.
    static TrainingHubCard buildCard(
            final Command<?> view,
            final String title,
            final String description,
            final String gate,
            final boolean idle,
            final boolean exists)
    {
        // Omit rather than offer a dead card
        if (idle && !exists)
        {
            // listCards drops this null, so the insights card is simply absent.
            return null;
        }

        // While loading, the loading text shows even for a disabled command; once idle and enabled
        // there is no progress text.
        final String progress = idle ? "" : gate;
        final String status = exists ? "" : describe(view);
        return new TrainingHubCard(
                view,
                GRID_ICON,
                title,
                description,
                progress,
                3,
                false,
                exists,
                status);
    }

    /// The command's tooltip, used as a disabled card's status line; the empty string for a command
    /// carrying no tooltip.
    ///
    private static String describe(final Command<?> view)
    {
        if (!(view instanceof TooltipProvider provider))
        {
            // A command that is not a TooltipProvider yields an empty status line.
            return "";
        }

        final String tip = provider.getTooltip();
        return (tip == null ? "" : tip);
    }
}
