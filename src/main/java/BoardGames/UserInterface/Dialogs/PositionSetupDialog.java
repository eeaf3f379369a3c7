package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonAction;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckField;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckFieldStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceField;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceFieldBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.Column;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.FixedHeightBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.FixedHeightBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Grid;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.MessageText;
import ApplicationFramework.UserInterface.Toolkit.Controls.PopupKey;
import ApplicationFramework.UserInterface.Toolkit.Controls.RadioChangeEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.RadioChangeListener;
import ApplicationFramework.UserInterface.Toolkit.Controls.RadioGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.RadioOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.Row;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPane;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPaneBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ScrollPolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skin;
import ApplicationFramework.UserInterface.Toolkit.Controls.SkinOverride;
import ApplicationFramework.UserInterface.Toolkit.Controls.Skins.PlainSkin;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticLink;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.StyledText;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Components.board.BoardComponentFactory;
import BoardGames.UserInterface.Components.board.BoardModel;
import BoardGames.UserInterface.Components.board.BoardPanelDriver;
import BoardGames.UserInterface.Themes.DesignMeasures;
import BoardGames.UserInterface.Themes.ThemeManager;

import BoardGamesCore.GameRecord.Position.IllegalPositionException;
import BoardGamesCore.GameRecord.Position.PieceKind;
import BoardGamesCore.GameRecord.Position.Position;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameTypes.Chess.ChessDefinition;
import BoardGamesCore.GameTypes.Chess.positions.ChessPosition;
import BoardGamesCore.GameTypes.GameDefinition;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.strings.LocalizedString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * The position setup dialog: a board to edit, a piece palette, the side to move, the chess castling and
 * en-passant rights, and buttons that reset, empty or reverse the position. Its result is the edited position.
 */
public final class PositionSetupDialog extends BoardGameDialog<Position<?, ?, ?>> {

    /** The dialog's id. */
    static final String SETUP_ID = "positionSetup";

    /** The dialog's key. */
    static final String SETUP_KEY = "positionSetup";

    /** The preferred content-area width. */
    static final int PREFERRED_WIDTH = 1094;

    /** The preferred content-area height. */
    static final int PREFERRED_HEIGHT = 851;

    /** White's king-side castling bit. */
    static final int CASTLE_WHITE_KINGSIDE = 0x80;

    /** White's queen-side castling bit. */
    static final int CASTLE_WHITE_QUEENSIDE = 0x100;

    /** Black's king-side castling bit. */
    static final int CASTLE_BLACK_KINGSIDE = 0x200;

    /** Black's queen-side castling bit. */
    static final int CASTLE_BLACK_QUEENSIDE = 0x400;

    /** The error reported when the board could not be opened; the dialog stays open without it. */
    static final String BOARD_OPEN_FAILED_MESSAGE =
            "Position setup could not open its board and stays open without it";

    /** The error reported when the board stopped working. */
    static final String BOARD_STOPPED_MESSAGE = "Position setup's board stopped working";

    /** The low bits of a chess position's rights that hold the en-passant square. */
    private static final int PIECE_INDEX_MASK = 0x3F;

    /** The en-passant choices: the clear entry, then the files "a" through "h". */
    private static final List<String> FILE_LABELS = List.of(
            "-", "a", "b", "c", "d", "e", "f", "g", "h");

    /** The shared predicate that accepts every application — the default currency check. */
    private static final Predicate<BoardGameApplication> ALWAYS_CURRENT = new AlwaysCurrentPredicate();

    /** The position the dialog was opened with, seeding the live {@link #position}. */
    private final Position<?, ?, ?> seed;

    /** Whether the position being edited is still the one the dialog showed on open. */
    private final Predicate<BoardGameApplication> stillCurrent;

    /** The position being edited, shown on the board. */
    Position<?, ?, ?> position;

    /** The palette's piece model. */
    private GameBoard paletteModel;

    /** The board host that forwards board edits to this dialog. */
    private PositionSetupBoardHost boardHost;

    /** The setup board's display, null before it opens and after it is closed. */
    private BoardModel boardComponent;

    /** The setup board control, null when the board could not be opened. */
    private BoardPanelDriver boardView;

    /** The dialog's content, attached after the controls are built. */
    private ContentPane content;

    /** The palette panel itself, held to track the selection. */
    private PositionSetupPalette palette;

    /** The Black/White selector for the side to move. */
    private RadioGroup turnSelector;

    /** The "Black" option's key, compared back on a turn change. */
    private SemanticKey blackSemantic;

    /** The "White" option's key. */
    private SemanticKey whiteSemantic;

    /** The castling toggles, created only for chess positions. */
    private CheckField whiteKingSideCheck;

    private CheckField whiteQueenSideCheck;

    private CheckField blackKingSideCheck;

    private CheckField blackQueenSideCheck;

    /** The en-passant file selector, created only for chess positions. */
    private ChoiceField enPassantControl;

    /** The en-passant options' keys, in the order of {@link #FILE_LABELS}. */
    private List<SemanticKey> enPassantKeys;

    /** True once the dialog has finished; a board failure is no longer shown then. */
    private boolean finished;

    /** The selected palette entry's index, or -1 when none is selected. */
    private int selectedIndex;

    /** The castling flags — {@link #CASTLE_WHITE_KINGSIDE} etc. — read from the position and written
     * back by {@link #writeFlagsToPosition}. */
    private int castlingFlags;

    /** The selected en-passant file: 0 for the clear entry, otherwise an index into {@link #FILE_LABELS}. */
    private int enPassantIndex;

    /** Creates the dialog for {@code openingPosition}, the position {@code position} is seeded from. */
    public PositionSetupDialog(BoardGameApplication application, Position<?, ?, ?> openingPosition) {
        // The default currency check never refuses, so onReload then only checks that the position
        // is valid.
        this(application, openingPosition, ALWAYS_CURRENT);
    }

    /**
     * Creates the dialog, with a predicate that holds while the position being edited is still the one
     * the dialog showed on open.
     *
     * @param application     the shared application state
     * @param openingPosition the position {@link #position} is seeded from
     * @param stillCurrent    whether the edited position may still be applied
     */
    public PositionSetupDialog(BoardGameApplication application, Position<?, ?, ?> openingPosition,
                               Predicate<BoardGameApplication> stillCurrent) {
        super(application, SETUP_ID, application.localization.POSITION_SETUP_TITLE,
                SETUP_KEY, true);

        // A null opening position or predicate fails here, at construction, not later when content
        // is built.
        this.seed = Objects.requireNonNull(openingPosition, "seed");
        this.stillCurrent = Objects.requireNonNull(stillCurrent, "stillCurrent");
    }

    /** Builds the board with its sidebar, and the status line below them. */
    protected List<Control> createContent() {
        // The live position is rebuilt from the seed each time content is created. It must be set
        // before the board and sidebar are built: the turn selector and the chess controls read
        // it.
        position = seed.copy();
        paletteModel = GameBoard.create(application);
        // Read before the palette panel is built, since the palette is created with this index as
        // its first selection.
        selectedIndex = paletteModel.getSelectedIndex();

        ImageSet paletteImages = ImageSet.load(ImageSet.load(application), paletteModel);

        String wrapBanner = getTitleText();
        // Built before the sidebar because it creates boardHost. Every later pushPosition goes
        // through boardHost.
        Control boardSide = createBoardControl(wrapBanner);
        Control sidePanel = createPalettePanel(paletteImages);

        GameDefinition gameType = application.gameType.getDefinition();
        int fieldWidth = gameType.getColumnCount();
        int fieldHeight = gameType.getRowCount();

        SemanticKey layoutSemantic = semanticKey("content");
        BoardSidebarLayout layout = new BoardSidebarLayout(layoutSemantic, wrapBanner, boardSide, fieldWidth, fieldHeight, sidePanel);

        SemanticKey statusSemantic = semanticKey("status");
        // Created last, so showStatus and showMessage must not run before createContent reaches
        // this line.
        statusLabel = new Label(statusSemantic, wrapBanner, "");

        return List.of(layout, statusLabel);
    }

    /** Preferred size for the dialog's content area. */
    protected Size preferredSize() {
        return Size.of(PREFERRED_WIDTH, PREFERRED_HEIGHT);
    }

    /** Keeps the dialog's content and links the board's accessible control into it. */
    protected void attachContent(ContentPane attachedContent) {
        content = attachedContent;
        BoardPanelDriver accessibilityBoard = boardView;
        // boardView stays null when the board failed to open. The fallback message then has no
        // accessible control to link.
        if (accessibilityBoard == null) {
            return;
        }
        accessibilityBoard.bindTo(attachedContent.getScope());
        Control edgeHost = accessibilityBoard.getView();
        if (edgeHost == null) {
            return;
        }
        SemanticKey host = edgeHost.getSemanticKey();
        attachedContent.addLink(new SemanticLink(host));
    }

    /** Attaches the turn-changed listener to the turn selector. */
    protected void attachTurnListener() {
        // Must run once createContent has created turnSelector.
        turnSelector.setChangeListener((RadioChangeListener) this::onTurnChanged);
    }

    /**
     * Makes the edited position the dialog's result; an invalid position, or one that is no longer
     * current, shows its reason below the board instead.
     */
    @Override
    protected void onReload() {
        BoardGameLocalization ro = application.localization;
        // Validity is checked first, so an invalid position shows that reason even when it is also
        // no longer current.
        if (!position.isValid()) {
            showMessage(ro.POSITION_SETUP_INVALID.text());
            return;
        }
        if (!stillCurrent.test(application)) {
            showMessage(ro.BOARD_REFUSED_VIEW_CHANGED.text());
            return;
        }
        // The result is the live edited position, not the seed it was opened with.
        setResult(position);
    }

    /** Records that the dialog has finished and closes the board. */
    protected void markFinished() {
        // Set before the board is closed, so a board-stopped notice still waiting on the UI queue
        // shows nothing.
        finished = true;
        closeBoard();
    }

    /**
     * The dialog's content root.
     *
     * @return the dialog content
     */
    ContentPane getContent() {
        return content;
    }

    /**
     * Clears board square {@code moveIndex}; unless {@code nonDragged} is set or no palette entry is
     * selected, then places the selected piece there. Squares outside the board are ignored.
     */
    void applyMoveIndex(int moveIndex, boolean nonDragged) {
        GameDefinition gameType = application.gameType.getDefinition();
        // Squares count from 1. With 64 squares, 1 through 64 are accepted and 0, negatives and 65
        // are ignored.
        if (moveIndex <= 0 || moveIndex > gameType.getSquareCount()) {
            return;
        }
        // The square is always cleared. A click (nonDragged true) therefore only empties it, and a
        // drop replaces what was there.
        position.clearSquare(moveIndex);
        if (!nonDragged && selectedIndex != -1) {
            applyPosition(moveIndex);
        }
        // Derived chess state is refreshed after every square edit.
        if (isChessPosition()) {
            position.updateDerivedState();
        }

        // This also replaces any message shown after a refused submit with the status text.
        pushPosition();
    }

    /**
     * Creates the setup board, or a message in its place when it cannot be opened.
     *
     * @param wrapBanner the accessible name of the board control
     */
    private Control createBoardControl(String wrapBanner) {
        SemanticKey boardSemantic = semanticKey("board");
        GameType gameType = application.gameType;
        boardHost = new PositionSetupBoardHost(this, gameType);

        try {
            final boolean playerIsFirst = application.settings
                    .PLAYER_IS_FIRST.get();
            // The board is given the negated PLAYER_IS_FIRST setting.
            boardComponent = BoardComponentFactory.createAnimatedBoardView(application,
                    boardHost, wrapBanner, !playerIsFirst);
            SetupBoardListener boardListener = new SetupBoardListener(this);
            BoardPanelDriver createdView = BoardPanelDriver.create(boardSemantic, boardComponent, boardListener);
            boardView = createdView;
            return createdView.getView();
        } catch (RuntimeException failure) {
            DialogMessages.reportError(application, BOARD_OPEN_FAILED_MESSAGE, failure);
            closeBoard();
            String outcome = fallbackOutcome();
            // The fallback text serves as both the visible text and the accessible name.
            return new MessageText(boardSemantic, outcome, outcome);
        }
    }

    /** Names the outcome when the board is unavailable, so the dialog stays open and usable without it. */
    private String fallbackOutcome() {
        BoardGameLocalization ro = application.localization;
        String appearanceTitle =
                DialogMessages.cleanTitle(ro.OPTIONS_CHANGE_APPEARANCE.text());
        return DialogMessages.formatMessage(
                ro.POSITION_SETUP_BOARD_UNAVAILABLE.text(), appearanceTitle);
    }

    /** Closes the setup board's display if it is open. */
    private void closeBoard() {
        BoardModel board = boardComponent;
        if (board == null) {
            return;
        }
        // Cleared before dispose, so a second closeBoard call, for example from markFinished after
        // a failed open, disposes nothing twice.
        boardComponent = null;
        board.dispose();
    }

    /** Reports a board failure and hands it on to {@link BoardStopHandler}. */
    void onBoardFailure(Throwable failure) {
        DialogMessages.reportError(application, BOARD_STOPPED_MESSAGE, failure);
        // The stop is shown later from the UI queue, not within this call.
        application.getScheduler().post(new BoardStopHandler(this));
    }

    /** Shows that the board stopped, unless the dialog has finished; a message being shown keeps its
     *  place until the next change. */
    final void onBoardStopped() {
        if (finished) {
            return;
        }
        // statusText is updated even while a message shows, so the stopped notice appears once
        // pushPosition replaces the message.
        statusText = application.localization.POSITION_SETUP_BOARD_STOPPED.text();
        if (!showingMessage) {
            showStatus(statusText);
        }
    }

    /** Places the selected palette piece on board square {@code board_square_index}. */
    private void applyPosition(int board_square_index) {
        // Precondition: selectedIndex is not -1 and lies within the palette's entries.
        // applyMoveIndex checks the -1 case.
        BoardCell entry = paletteModel.getEntries().get(selectedIndex);
        Side side = entry.getSide();
        PieceKind piece_kind = entry.getKind();
        try {
            // The square was already cleared, so a refused piece leaves it empty.
            position.setPiece(board_square_index, side, piece_kind);
        } catch (IllegalPositionException ignored) {
            // A square the position refuses for this piece stays empty.
        }
    }

    /** Records the palette's new selection and shows it in the palette. */
    private void setPaletteIndex(Integer index) {
        // The index is unboxed, so a null selection throws here.
        selectedIndex = index;
        palette.bindSelection(index.intValue());
    }

    /** Sets the side to move from the turn selector, then pushes the position. */
    private void onTurnChanged(RadioChangeEvent event) {
        // Any key other than the Black option's counts as White.
        Side newSide = event.getSelectedKey().equals(blackSemantic)
                ? Side.BLACK
                : Side.WHITE;
        // switchSideToMove toggles, so it is called only when the side actually differs.
        if (position.getSideToMove() != newSide) {
            position.switchSideToMove();
        } else {
            // The selector was only set to match the position (updateSideHighlight), whose flags
            // are not read back yet: writing the stored ones would overwrite its rights.
            return;
        }
        if (isChessPosition()) {
            // The en-passant square's rank depends on the side to move, so the flags are rewritten
            // after a turn change.
            writeFlagsToPosition();
        }

        pushPosition();
    }

    /** Sets or clears one castling right by its bit, then pushes the position. */
    void setCastlingFlag(int bit, boolean isSet) {
        // For example, flags 0x180 with the queen-side bit 0x100 cleared become 0x80.
        castlingFlags = isSet ? castlingFlags | bit : castlingFlags & ~bit;
        writeFlagsToPosition();
        pushPosition();
    }

    /** Records the en-passant selector's chosen file, then pushes the position. */
    private void onEnPassantSelected(ChoiceEvent event) {
        SemanticKey semantic = event.getKey();
        // A key not among the en-passant options gives -1 and is ignored.
        int selected = enPassantKeys.indexOf(semantic);
        if (selected < 0) {
            return;
        }
        enPassantIndex = selected;
        writeFlagsToPosition();
        pushPosition();
    }

    /** Replaces the position with the game's start setup, then refreshes the controls and the board. */
    private void onStartPositionPicked(ButtonEvent event) {
        // Replaces the live position object. The board host reads the field each time, so it sees
        // the new position.
        position = application.gameType.getPositionFactory().startPosition();
        // The flags are read back from the new position, not written into it.
        refreshControls();
    }

    /** Replaces the position with an empty board, then refreshes the controls and the board. */
    private void onEmptyPositionPicked(ButtonEvent event) {
        position = application.gameType.getPositionFactory().emptyPosition();
        refreshControls();
    }

    /** Reverses the side to move, then refreshes the turn selector and the board. */
    private void onReverseTurnPicked(ButtonEvent event) {
        // Castling flags and the en-passant file are kept. Rewriting them moves the en-passant
        // square to the rank for the new side.
        position.switchSideToMove();
        updateSideHighlight();
        if (isChessPosition()) {
            writeFlagsToPosition();
        }

        pushPosition();
    }

    /** Reverses the colours of the position, then refreshes the controls and the board. */
    private void onReverseColoursPicked(ButtonEvent event) {
        // Here the flags are read back from the reversed position rather than written, since the
        // rights change with the colours.
        position.reverseColours();
        updateSideHighlight();
        if (isChessPosition()) {
            position.updateDerivedState();
            readFlagsFromPosition();
        }

        pushPosition();
    }

    /** Reflects the current position in every displayed control, then sends it to the board. */
    private void refreshControls() {
        updateSideHighlight();
        if (isChessPosition()) {
            readFlagsFromPosition();
        }

        pushPosition();
    }

    /** Shows the position on the board and replaces a showing message with the status text. */
    private void pushPosition() {
        // The board is refreshed first. A showing message is then dropped in favour of the status
        // text.
        boardHost.refreshPosition(position);

        if (!showingMessage) {
            return;
        }
        showingMessage = false;
        showStatus(statusText);
    }

    /** The status text shown while no message is showing; empty until the board stops. */
    private String statusText = "";

    /** Whether {@link #showStatus} is showing a message instead of the status text. */
    private boolean showingMessage;

    /** The status line below the board. */
    private Label statusLabel;

    /** Shows a message in the status line until the position next changes. */
    private void showMessage(String message) {
        // The flag makes the next pushPosition replace this message with the status text.
        showingMessage = true;
        showStatus(message);
    }

    /** Shows the given text as the status line's entire content. */
    private void showStatus(String text) {
        // An empty text falls back to the dialog's title as the accessible name.
        String label = text.isEmpty() ? getTitleText() : text;
        // The visible text stays as given, even when empty. Only the accessible name falls back to
        // the title.
        StyledText content = StyledText.of(text);
        statusLabel.setText(content);
        statusLabel.setAccessibleName(label);
    }

    /** Selects the side to move in the turn selector. */
    private void updateSideHighlight() {
        // Selecting programmatically may fire onTurnChanged if the listener is attached. That is
        // harmless: the side already matches, so onTurnChanged returns at once.
        SemanticKey highlighted = position.isBlackToMove() ? blackSemantic : whiteSemantic;
        turnSelector.select(highlighted);
    }

    /** Reads the castling flags and the en-passant file from the chess position into the controls. */
    private void readFlagsFromPosition() {
        // Precondition: isChessPosition() is true and the chess controls exist. Otherwise the cast
        // or the check fields fail.
        ChessPosition chessPosition = (ChessPosition) (Object) position;
        castlingFlags = computeCastlingFlags(chessPosition);
        enPassantIndex = computeEnPassantIndex(chessPosition);
        boolean whiteKingSide = (castlingFlags & CASTLE_WHITE_KINGSIDE) != 0;
        whiteKingSideCheck.setChecked(whiteKingSide);
        boolean whiteQueenSide = (castlingFlags & CASTLE_WHITE_QUEENSIDE) != 0;
        whiteQueenSideCheck.setChecked(whiteQueenSide);
        boolean blackKingSide = (castlingFlags & CASTLE_BLACK_KINGSIDE) != 0;
        blackKingSideCheck.setChecked(blackKingSide);
        boolean blackQueenSide = (castlingFlags & CASTLE_BLACK_QUEENSIDE) != 0;
        blackQueenSideCheck.setChecked(blackQueenSide);
        // enPassantIndex lies in 0..8, matching the nine keys.
        SemanticKey enPassantKey = enPassantKeys.get(enPassantIndex);
        enPassantControl.select(enPassantKey);
    }

    /** Writes the castling flags and the en-passant square into the chess position. */
    private void writeFlagsToPosition() {
        ChessPosition chessPosition = (ChessPosition) (Object) position;
        int flags = castlingFlags;
        // The square index is masked to the low six bits (0..63), which lie below the castling
        // bits 0x80..0x400. For example, file index 5 with White to move names square "e6".
        if (enPassantIndex > 0) {
            // The en-passant square is on the third rank when Black is to move, else on the sixth.
            flags |= ((ChessDefinition) (Object) application.gameType.getDefinition()).getSquareIndex(
                    FILE_LABELS.get(enPassantIndex) + (chessPosition.isBlackToMove() ? 3 : 6)) & PIECE_INDEX_MASK;
        }
        // Every bit of rights is replaced: only the castling bits and the en-passant square
        // remain.
        chessPosition.rights = flags;
        // Derived state is refreshed after the rights change.
        chessPosition.updateDerivedState();
    }

    /** Builds the sidebar: the piece palette beside the editing controls. */
    private Control createPalettePanel(ImageSet images) {
        BoardGameLocalization ro = application.localization;
        final String piecesBanner = getTitleText();
        String pieces = ro.PIECES.text();
        SemanticKey labelSemantic = semanticKey("palette.label");
        Label paletteLabel = new Label(labelSemantic, pieces, pieces);

        SemanticKey paletteSemantic = semanticKey("palette");
        palette = new PositionSetupPalette(paletteSemantic, pieces, paletteModel, images,
                selectedIndex, this::setPaletteIndex);

        // The palette's height is fixed from its entry count.
        int paletteHeight = PositionSetupPalette.measurePalette(paletteModel.getEntries().size());
        FixedHeightBoxBuilder paletteView = FixedHeightBox.builder(semanticKey("palette.height"), pieces, palette);
        paletteView.height(paletteHeight);
        List paletteRowChildren = List.of(paletteLabel, paletteView.build());

        SemanticKey paletteRowSemantic = semanticKey("palette.column");
        Column paletteRow = new Column(
                paletteRowSemantic, pieces, paletteRowChildren);

        Control controlPanel = createSidebarControls();
        List paletteRowChildrens = List.of(paletteRow, controlPanel);

        SemanticKey rowSemantic = semanticKey("sidebar.row");
        Row paletteRowContainer = new Row(
                rowSemantic, piecesBanner, paletteRowChildrens);

        ScrollPaneBuilder facade = ScrollPane.builder(
                semanticKey("sidebar"),
                piecesBanner,
                paletteRowContainer
        );

        SkinOverride colours = new SkinOverride(ScrollPane.STYLE, (Skin) PlainSkin.instance());
        facade.policy(ScrollPolicy.VERTICAL);
        facade.fitWidth(true);
        facade.skin(colours);
        // The current theme decides whether the controls column is handed to the pane.
        if (DesignMeasures.isSetupKeepsWholeSidebar(ThemeManager.instance().currentTheme().getSheet())) {
            // When pinned, the controls column is handed to the scroll pane as well as being in
            // the scrolled row.
            facade.pin(controlPanel);
        }

        return facade.build();
    }

    /** Builds the turn selector, the chess controls and the utility buttons. */
    private Control createSidebarControls() {
        BoardGameLocalization ro = application.localization;
        String piecesBanner = getTitleText();

        List<Control> sidebarChildren = new ArrayList<>();
        String turn = ro.POSITION_SETUP_TURN.text();
        SemanticKey turnLabelSemantic = semanticKey("turn.label");
        sidebarChildren.add(new Label(turnLabelSemantic, turn, turn));
        turnSelector = createTurnSelector(turn);
        attachTurnListener();
        sidebarChildren.add(turnSelector);

        if (isChessPosition()) {
            addChessControls(sidebarChildren);
        }

        List<Control> utilityButtons = createUtilityButtons();
        SemanticKey utilitiesSemantic = semanticKey("utilities");
        // Two columns, so the four buttons form a 2 by 2 grid.
        Grid utilityRow = new Grid(utilitiesSemantic, piecesBanner, utilityButtons, 2);
        SemanticKey utilitiyRowSemantic = semanticKey("utilities.row");
        sidebarChildren.add(new Row(utilitiyRowSemantic, piecesBanner, List.of(utilityRow)));

        SemanticKey controlsContainerSemantic = semanticKey("sidebar.controls");
        return new Column(controlsContainerSemantic, piecesBanner, sidebarChildren);
    }

    /** Creates the Black/White turn selector. */
    private RadioGroup createTurnSelector(String semantic) {
        BoardGameLocalization ro = application.localization;
        String blackText = ro.BLACK.text();
        blackSemantic = semanticKey("turn.black");
        RadioOption blackOption = new RadioOption(blackSemantic, blackText, blackText);
        String whiteText = ro.WHITE.text();
        whiteSemantic = semanticKey("turn.white");
        List turnOptions = List.of(blackOption,
                new RadioOption(whiteSemantic, whiteText, whiteText));
        // The initial selection comes from the live position, which must already be set.
        SemanticKey initialTurnSemantic = position.isBlackToMove() ? blackSemantic : whiteSemantic;
        SemanticKey turnSemantic = semanticKey("turn");
        return new RadioGroup(turnSemantic, semantic, turnOptions,
                initialTurnSemantic);

    }

    /** Appends the chess-only controls — the castling toggles and the en-passant row, under their labels —
     * after reading the position's current flags and en-passant file. */
    private void addChessControls(List<Control> sidebarChildren) {
        BoardGameLocalization ro = application.localization;
        ChessPosition chessPosition = (ChessPosition) (Object) position;
        // Read first, because each toggle takes its initial state from castlingFlags and the
        // selector takes its initial entry from enPassantIndex.
        castlingFlags = computeCastlingFlags(chessPosition);
        enPassantIndex = computeEnPassantIndex(chessPosition);
        String chess = ro.POSITION_SETUP_CHESS_SPECIAL.text();
        SemanticKey chessLabelSemantic = semanticKey("chess.label");
        sidebarChildren.add(new Label(chessLabelSemantic, chess, chess));

        whiteKingSideCheck = createCastlingToggle("castling.whiteKingSide", ro.POSITION_SETUP_WHITE_KINGSIDE, CASTLE_WHITE_KINGSIDE);
        sidebarChildren.add(whiteKingSideCheck);
        whiteQueenSideCheck = createCastlingToggle("castling.whiteQueenSide", ro.POSITION_SETUP_WHITE_QUEENSIDE, CASTLE_WHITE_QUEENSIDE);
        sidebarChildren.add(whiteQueenSideCheck);
        blackKingSideCheck = createCastlingToggle("castling.blackKingSide", ro.POSITION_SETUP_BLACK_KINGSIDE, CASTLE_BLACK_KINGSIDE);
        sidebarChildren.add(blackKingSideCheck);
        blackQueenSideCheck = createCastlingToggle("castling.blackQueenSide", ro.POSITION_SETUP_BLACK_QUEENSIDE, CASTLE_BLACK_QUEENSIDE);
        sidebarChildren.add(blackQueenSideCheck);

        String enPassant = ro.POSITION_SETUP_EN_PASSANT.text();
        SemanticKey enPassantLabelSemantic = semanticKey("enPassant.label");
        sidebarChildren.add(new Label(enPassantLabelSemantic, enPassant, enPassant));

        enPassantControl = createEnPassantSelector(enPassant);
        SemanticKey enPassantRowSemantic = semanticKey("enPassant.row");
        sidebarChildren.add(new Row(
                enPassantRowSemantic, enPassant, List.of(enPassantControl)));
    }

    /** Creates one castling toggle for the given bit. */
    private CheckField createCastlingToggle(String semantic, LocalizedString label,
                                            int flag) {
        String text = label.text();
        boolean isSet = (castlingFlags & flag) != 0;
        SemanticKey semantics = semanticKey(semantic);
        StyledText message = StyledText.of(text);
        // Each handler carries its own bit, so one handler class serves all four toggles.
        CastlingToggleHandler handler = new CastlingToggleHandler(this, flag);
        return CheckField.builder(semantics, message, isSet)
                .description(text)
                .onToggle(handler)
                .style(CheckFieldStyle.STANDARD)
                .build();
    }

    /**
     * Builds the en-passant selector: the clear entry and the eight files, with the current
     * {@link #enPassantIndex} selected.
     */
    private ChoiceField createEnPassantSelector(String semantic) {
        int fileCount = FILE_LABELS.size();
        List<SemanticKey> choiceKeys = new ArrayList<>(fileCount);
        List<ChoiceOption> options = new ArrayList<>(fileCount);
        for (int i = 0; i < fileCount; i++) {
            SemanticKey semantics = semanticKey("enPassant." + i);
            String label = FILE_LABELS.get(i);
            ChoiceOption option = ChoiceOption.of(semantics, label, label, true);
            choiceKeys.add(semantics);
            options.add(option);
        }
        // Key i belongs to FILE_LABELS entry i, so indexOf on a key gives the file index directly.
        enPassantKeys = List.copyOf(choiceKeys);
        PopupKey popupNeeds = new PopupKey("positionSetup.enPassant.popup");
        SemanticKey enPassantSemantic = semanticKey("enPassant");
        ChoiceFieldBuilder builder = ChoiceField.builder(enPassantSemantic, semantic, popupNeeds, options);
        // enPassantIndex must already be in 0..8 here.
        builder.select(enPassantKeys.get(enPassantIndex));
        builder.onSelect((ChoiceListener) this::onEnPassantSelected);

        return builder.build();
    }

    /** Creates the buttons that reset, empty or reverse the whole position at once. */
    private List<Control> createUtilityButtons() {
        BoardGameLocalization ro = application.localization;
        return List.of(
                createUtilityButton("start", ro.START_POSITION.text(), this::onStartPositionPicked),
                createUtilityButton("empty", ro.EMPTY_POSITION.text(), this::onEmptyPositionPicked),
                createUtilityButton("reverseTurn", ro.REVERSE_TURN.text(), this::onReverseTurnPicked),
                createUtilityButton("reverseColours", ro.REVERSE_COLOURS.text(), this::onReverseColoursPicked)
        );
    }

    /** Creates one command button with visible and assistive text from the same label. */
    private Button createUtilityButton(String semantic, String label, ButtonAction handler) {
        ButtonBuilder builder = Button.builder(semanticKey(semantic), label);
        builder.description(label);
        builder.onPress(handler);
        return builder.build();
    }

    /** The castling rights of {@code chessPosition}, as this class's flags. */
    private static int computeCastlingFlags(ChessPosition chessPosition) {
        int flags = 0;
        if (chessPosition.canWhiteCastleKingSide()) {
            flags |= CASTLE_WHITE_KINGSIDE;
        }
        if (chessPosition.canWhiteCastleQueenSide()) {
            flags |= CASTLE_WHITE_QUEENSIDE;
        }
        if (chessPosition.canBlackCastleKingSide()) {
            flags |= CASTLE_BLACK_KINGSIDE;
        }
        if (chessPosition.canBlackCastleQueenSide()) {
            flags |= CASTLE_BLACK_QUEENSIDE;
        }
        return flags;
    }

    /** The file of the position's en-passant square, as an index into {@link #FILE_LABELS} — 0
     * (clear) when there is none, or its square has no name on a known file. */
    private int computeEnPassantIndex(ChessPosition chessPosition) {
        // 0 means there is no en-passant square, which is consistent with squares counting from 1.
        int target = chessPosition.rights & PIECE_INDEX_MASK;
        if (target == 0) {
            return 0;
        }
        String name = application.gameType.getDefinition().getSquareName(target);
        if (name == null || name.isEmpty()) {
            return 0;
        }
        // For example, "e3" gives 'e' - 'a' + 1 = 5, the "e" entry. An upper-case first letter
        // gives the same index.
        int position = Character.toLowerCase(name.charAt(0)) - 'a' + 1;
        int lastFile = FILE_LABELS.size() - 1; // 0 is the clear entry
        // A first letter outside a..h, for example "i" (9), falls back to the clear entry.
        return position >= 1 && position <= lastFile ? position : 0;
    }

    /** True when the live position is a chess position. */
    private boolean isChessPosition() {
        return (Object) position instanceof ChessPosition;
    }
}
