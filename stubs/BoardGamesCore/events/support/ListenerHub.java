// Stand-in for the game core's ListenerHub (BoardGamesCore.events.support)
package BoardGamesCore.events.support;

public class ListenerHub {
}
