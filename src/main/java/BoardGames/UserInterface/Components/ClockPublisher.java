package BoardGames.UserInterface.Components;

import BoardGamesCore.GameRecord.Move.Move;
import BoardGamesCore.game.GameStateListener;
import BoardGamesCore.game.MoveListener;
import CommonLibrary.Properties.Property;
import CommonLibrary.Properties.PropertyListener;

import java.util.Objects;

/**
 * The clocks feed of the Play and Analyse tab: a panel whose view is the current clock panel.
 * Changes of the mode, level, engine and side settings, of moves and of the game state ask the
 * feed to show the panel again; the feed reads the clocks and hands them back to be rendered.
 */
final class ClockPublisher implements BoardPanel<ClockPanel>, PropertyListener, MoveListener,
        GameStateListener {
    private final PlayAnalyseController owner;

    ClockPublisher(PlayAnalyseController owner) {
        this.owner = Objects.requireNonNull(owner, "owner");
    }

    @Override
    public String title() {
        return PlayAnalyseController.CLOCKS_LABEL;
    }

    @Override
    public ClockPanel view() {
        return owner.model.getClockState();
    }

    @Override
    public void setView(ClockPanel clocks) {
        owner.onClocksChanged(Objects.requireNonNull(clocks, "clocks"));
    }

    @Override
    public void onRefresh() {
        owner.refreshClocks();
    }

    private void changed() {
        owner.feed.showPanel(this);
    }

    @Override
    public void propertyChanged(Property property) {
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
}
