package BoardGames.UserInterface.Components;

import BoardGamesCore.Engine.EngineListener;
import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.game.AnalysisListener;
import BoardGamesCore.game.GameStateListener;
import BoardGamesCore.game.MoveListener;
import BoardGamesCore.game.NotationListener;
import BoardGamesCore.game.VariationListener;
import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;

import java.util.Objects;

/**
 * The moves feed of the Play and Analyse tab: a panel whose view is the current position page.
 * Every change that can alter the page (the mode and move format settings, the engine, moves,
 * the game state, analysis, variations, notation and online play) asks the feed to show the panel
 * again; the feed reads the page and hands it back to be rendered.
 */
final class PagePublisher implements BoardPanel<PositionPage>, PropertyListener, EngineListener,
        MoveListener, GameStateListener, AnalysisListener, VariationListener, NotationListener {
    private final PlayAnalyseController owner;

    PagePublisher(PlayAnalyseController owner) {
        this.owner = Objects.requireNonNull(owner, "owner");
    }

    @Override
    public String title() {
        return PlayAnalyseController.EVALUATIONS_TAB_NAME;
    }

    /** The current page, with any pending engine line choice handed to the model first. */
    @Override
    public PositionPage view() {
        return owner.resolvePage();
    }

    @Override
    public void setView(PositionPage page) {
        owner.onPageChanged(Objects.requireNonNull(page, "page"));
    }

    @Override
    public void onRefresh() {
        owner.refreshPage();
    }

    private void changed() {
        owner.feed.showPanel(this);
    }

    @Override
    public void propertyChanged(Property property) {
        changed();
    }

    @Override
    public void onIdle() {
        changed();
    }

    @Override
    public void onAnalysisStarted() {
        changed();
    }

    @Override
    public void onSessionReset() {
        changed();
    }

    @Override
    public void onMoveChanged(Move move, int ply) {
        changed();
    }

    @Override
    public void onGameChanged() {
        changed();
    }

    @Override
    public void onAnalysisChanged() {
        changed();
    }

    /** The engine's lines become the page's lines; showing them republishes the page. */
    @Override
    public void onEngineLines(BoardGamesCore.Engine.analysis.EngineLine lines) {
        owner.showLine(lines);
    }

    @Override
    public void onVariantChanged(String variant) {
        changed();
    }

    @Override
    public void onContentChanged() {
        changed();
    }
}
