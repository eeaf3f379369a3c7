/*
 * Builds board presenters for a given PositionReviewer and the SettingsStore values such boards
 * use. The four public entry points differ only in the AppearanceSource and StageOptionsSource
 * they plug in. Every path ends in assembleComponent, which makes the view model from the game
 * type's variant, one AccessibilityDescriber, the stored settings and the caller's semantic name.
 * wrapWithPresenter then adds a BoardPresenter with the application's error handler. The make
 * options methods read the application's appearance colors and settings into a SettingsStore, with
 * boolean flags fixed per method.
 */
package BoardGames.UserInterface.Components.board;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.commands.BoardActions;

import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameSettings;

import java.util.List;
import java.util.Objects;

public final class BoardComponentFactory {
    private BoardComponentFactory() {
    }

    /**
     * Turns the flag into a SetupListener that serves as the Orientation and takes the oriented
     * route, so this builds the same kind of view as createOrientedBoardView.
     */
    public static BoardModel createBoardView(
            BoardGameApplication application,
            PositionReviewer boardModel,
            String semanticName,
            boolean whiteOnTop) {
        return createOrientedBoardView(
                application,
                boardModel,
                semanticName,
                new SetupListener(whiteOnTop));
    }

    public static BoardModel createOrientedBoardView(
            BoardGameApplication application,
            PositionReviewer boardModel,
            String semanticName,
            Orientation orientation) {
        // Checked here so the exception names the parameter before any builder runs.
        BoardGameApplication boundApplication = Objects.requireNonNull(application, "application");
        return wrapWithPresenter(
                boundApplication,
                buildOrientedComponent(
                        boundApplication,
                        boardModel,
                        semanticName,
                        orientation));
    }

    /**
     * Uses a SyncPlan built from the flag as the appearance source, instead of the
     * orientation-based SyncResult.
     */
    public static BoardModel createSimpleBoardView(
            BoardGameApplication application,
            PositionReviewer boardModel,
            String semanticName,
            boolean whiteOnTop) {
        BoardGameApplication boundApplication = Objects.requireNonNull(application, "application");
        return wrapWithPresenter(
                boundApplication,
                buildComponent(
                        boundApplication,
                        boardModel,
                        semanticName,
                        new SyncPlan(
                                boundApplication,
                                whiteOnTop)));
    }

    /**
     * Uses a Bootstrap as the appearance source and wraps the usual ApplicationStageOptionsSource
     * in an OptionsAdapter. This is the only entry point whose stage options do not come straight
     * from the application source.
     */
    public static BoardModel createAnimatedBoardView(
            BoardGameApplication application,
            PositionReviewer boardModel,
            String semanticName,
            boolean playerOnTop) {
        BoardGameApplication boundApplication = Objects.requireNonNull(application, "application");
        Bootstrap orientation = new Bootstrap(
                boundApplication,
                playerOnTop);
        ApplicationStageOptionsSource optionsSource = new ApplicationStageOptionsSource(
                boundApplication);
        return wrapWithPresenter(
                boundApplication,
                assembleComponent(
                        boundApplication,
                        boardModel,
                        semanticName,
                        orientation,
                        new OptionsAdapter(optionsSource)));
    }

    /**
     * The presenter gets the handler BoardActions returns for the application; all four public
     * builders finish here.
     */
    private static BoardModel wrapWithPresenter(
            BoardGameApplication application,
            BoardViewModel boardViewModel) {
        return BoardPresenter.create(
                boardViewModel,
                BoardActions.createErrorHandler(application));
    }

    /**
     * Package-private and returns the view model without a presenter; the orientation is
     * null-checked here, before SyncResult receives it.
     */
    static BoardViewModel buildOrientedComponent(
            BoardGameApplication application,
            PositionReviewer boardModel,
            String semanticName,
            Orientation orientation) {
        BoardGameApplication boundApplication = Objects.requireNonNull(application, "application");
        Orientation boundOrientation = Objects.requireNonNull(orientation, "orientation");
        return buildComponent(
                boundApplication,
                boardModel,
                semanticName,
                new SyncResult(
                        boundApplication,
                        boundOrientation));
    }

    /**
     * Fixes the stage options to an ApplicationStageOptionsSource for the application; a path that
     * needs another source calls assembleComponent directly.
     */
    private static BoardViewModel buildComponent(
            BoardGameApplication application,
            PositionReviewer boardModel,
            String semanticName,
            AppearanceSource appearanceSource) {
        BoardGameApplication boundApplication = Objects.requireNonNull(application, "application");
        return assembleComponent(
                boundApplication,
                boardModel,
                semanticName,
                appearanceSource,
                new ApplicationStageOptionsSource(boundApplication));
    }

    /**
     * Assembles the view model the same way BoardComponent does, except that the caller's
     * PositionReviewer is the model and the caller's name replaces the localized game name. The
     * board model and name are checked up front. The options source is checked only when the stage
     * source is built, after the view model already exists.
     */
    private static BoardViewModel assembleComponent(
            BoardGameApplication application,
            PositionReviewer boardModel,
            String semanticName,
            AppearanceSource appearanceSource,
            StageOptionsSource optionsSource) {
        BoardGameApplication boundApplication = Objects.requireNonNull(application, "application");
        PositionReviewer boundBoardModel =
                Objects.requireNonNull(boardModel, "boardModel");
        String boundSemanticName =
                Objects.requireNonNull(semanticName, "semanticName");
        // The variant comes from the application's game type, not from the reviewer passed in.
        GameType gameType = boundApplication.gameType;
        BoardVariant variant = BoardVariant.forGameType(gameType);
        AccessibilityDescriber accessibilityDescriber =
                new AccessibilityDescriber(boundApplication);
        List<AccessibleSquare> accessibleSquares =
                variant.accessibleSquaresFor(
                        new BoardGameCallback(accessibilityDescriber));
        BoardViewModel boardViewModel = BoardViewModel.create(
                boundBoardModel,
                gameType,
                SettingsStore.loadOrDefault(boundApplication),
                boundSemanticName,
                boundApplication.localization.ACCESSIBILITY_EMPTY_SQUARE.text(),
                accessibleSquares,
                appearanceSource);
        boardViewModel.setLabelSource(accessibilityDescriber);
        boardViewModel.setStageSource(StageSourceFactory.create(
                boundBoardModel,
                variant,
                accessibilityDescriber,
                Objects.requireNonNull(optionsSource, "optionsSource")));

        return boardViewModel;
    }

    /**
     * Coordinates on; makeBasicOptions differs only in turning them off.
     */
    static SettingsStore makeOptions(BoardGameApplication application, boolean playerFirst) {
        return readOptions(application, playerFirst, true);
    }

    static SettingsStore makeBasicOptions(BoardGameApplication application, boolean playerFirst) {
        return readOptions(application, playerFirst, false);
    }

    /**
     * Keeps only the four color tags from the basic options. Every boolean except playerFirst is
     * false, including the slot that readOptions always sets to true.
     */
    static SettingsStore makeCompactOptions(BoardGameApplication application, boolean playerFirst) {
        SettingsStore full = readOptions(application, playerFirst, false);
        int L = full.getLegalColor();
        int T = full.getThreatenedColor();
        int S = full.getSelectionColor();
        int K = full.getLastMoveColor();
        return new SettingsStore(
                playerFirst, false, false, false, false,
                false,
                L, T, S, K);
    }

    /**
     * Colors pass through SettingsStore.colorToTag. showCoordinates fills both the second and
     * fifth constructor slots, and the fourth slot is always true on this path. Everything is read
     * at call time, so a later settings change needs a new call.
     */
    private static SettingsStore readOptions(
            BoardGameApplication application, boolean playerFirst, boolean showCoordinates) {
        BoardGameApplication boundApplication = Objects.requireNonNull(application, "application");
        BoardGameSettings setting = boundApplication.settings;
        BoardGameAppearance appearance = boundApplication.appearance;

        int L = SettingsStore.colorToTag(appearance.LEGAL_MOVE_COLOR.get());
        int T = SettingsStore.colorToTag(appearance.THREATENED_COLOR.get());
        int S = SettingsStore.colorToTag(appearance.SELECTION_COLOR.get());
        int K = SettingsStore.colorToTag(appearance.LAST_MOVE_COLOR.get());
        boolean showThreatening = setting.SHOW_THREATENED_PIECES.get();
        boolean showAnimations = setting.SHOW_CAPTURE_EFFECT.get();
        return new SettingsStore(
                playerFirst, showCoordinates, showThreatening, true, showCoordinates,
                showAnimations,
                L, T, S, K);
    }
}
