// Stand-in for the game core's EngineListener: told what the engine is doing
package BoardGamesCore.Engine;

import BoardGamesCore.Engine.Events.TurnEvent;
import BoardGamesCore.Engine.Protocol.EngineMessage;
import BoardGamesCore.Engine.search.EngineMove;

/** A listener overrides what it cares for; the engine calls each of these as it works. */
public interface EngineListener {
    /** The engine started a task that keeps it busy, named by the label. */
    default void onBusyStarted(String label) {
    }

    /** The engine has nothing to do. */
    default void onIdle() {
    }

    /** A message came from the engine, and was handled. */
    default void onMessage(EngineMessage message) {
    }

    default void onMessageDone(EngineMessage message) {
    }

    /** A line of text came from the engine. */
    default void onEngineMessage(String message) {
    }

    /** The engine found a move, and the move was played. */
    default void onEngineMove(EngineMove move) {
    }

    default void onEngineMoveDone(EngineMove move) {
    }

    /** The engine started to analyse the position. */
    default void onAnalysisStarted() {
    }

    /** A player's turn started or ended. */
    default void onTurnStarted(TurnEvent event) {
        onTurnStarted((BoardGamesCore.Engine.Events.EngineEvent) event);
    }

    default void onTurnEnded(TurnEvent event) {
        onTurnEnded((BoardGamesCore.Engine.Events.EngineEvent) event);
    }

    /** The same, as listeners that read the turn as an engine event take it. */
    default void onTurnStarted(BoardGamesCore.Engine.Events.EngineEvent event) {
    }

    default void onTurnEnded(BoardGamesCore.Engine.Events.EngineEvent event) {
    }

    /** The engine's game was set back to its start. */
    default void onSessionReset() {
    }
}
