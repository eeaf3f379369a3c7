// Stand-in for the game core's ActiveGame: the game being played, with the listeners of its board and status
package BoardGamesCore.Game.Session;

import BoardGamesCore.Engine.EngineListener;
import BoardGamesCore.Game.GameListener;
import BoardGamesCore.Game.PositionListener;
import BoardGamesCore.Game.RecordListener;
import BoardGamesCore.Game.StatusListener;
import BoardGamesCore.Game.TextListener;
import BoardGamesCore.GameRecord.Notation.MoveNotation;
import BoardGamesCore.GameRecord.Position.Side;
import BoardGamesCore.GameRecord.records.GameEntry;
import BoardGamesCore.GameTypes.GameType;
import BoardGamesCore.game.session.GameEvents;

import java.util.function.Consumer;

public class ActiveGame extends GameEntry {
    /** The variant played: its notation and the side of the first player (the side that moves first, the first clock's). */
    public record Variant(MoveNotation<?, ?> notation, Side playerSide) {
    }

    private GameEvents listeners = new GameEvents();
    private boolean highlighted;
    private Side playerSide = Side.WHITE;

    public ActiveGame(GameType<?, ?, ?, ?, ?, ?, ?> gameType) {
        super(gameType);
        if (gameType != null) playerSide = gameType.definition().startingSide();
    }

    /** Whether the game is shown highlighted (it needs the user's attention: the user is to move). */
    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setPlayerSide(Side side) {
        this.playerSide = side;
    }

    /** Reads this game's positions from their keys. */
    public BoardGamesCore.GameRecord.Position.PositionCodec positionParser() {
        return gameType.getPositionCodec();
    }

    public Variant variant() {
        return new Variant(gameType.notations().engineNotation(), playerSide);
    }

    public void addListener(PositionListener listener) {
        add(listener);
    }

    public void removeListener(PositionListener listener) {
        remove(listener);
    }

    public void addListener(StatusListener listener) {
        add(listener);
    }

    public void removeListener(StatusListener listener) {
        remove(listener);
    }

    public void addListener(TextListener listener) {
        add(listener);
    }

    public void removeListener(TextListener listener) {
        remove(listener);
    }

    public void addListener(RecordListener listener) {
        add(listener);
    }

    public void removeListener(RecordListener listener) {
        remove(listener);
    }

    public void addListener(EngineListener listener) {
        add(listener);
    }

    public void removeListener(EngineListener listener) {
        remove(listener);
    }

    public void addListener(GameListener listener) {
        add(listener);
    }

    public void removeListener(GameListener listener) {
        remove(listener);
    }

    private void add(Object listener) {
        listeners.register(listener);
    }

    private void remove(Object listener) {
        listeners.unregister(listener);
    }

    /** Takes over the listeners of the game this one replaces (the session's copy of the game shown). */
    public void keepListeners(ActiveGame replaced) {
        if (replaced != null) listeners = replaced.listeners;
    }

    /** Calls every listener of the given kind. */
    public <T> void fire(Class<T> kind, Consumer<T> call) {
        listeners.fire(kind, call);
    }
}
