// Stand-in for the game core's GameEventListener: a listener of the game session's events in any of its roles
package BoardGamesCore.session;

/**
 * Marks a listener of the game session; ListenerManager.addListener(GameEventListener) registers it
 * for each listener role it implements (SessionListener, GameListener, PositionListener, HistoryListener).
 */
public interface GameEventListener {
}
