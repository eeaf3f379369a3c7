// Stand-in for the game core's EventQueue (BoardGamesCore.concurrent)
package BoardGamesCore.concurrent;

public interface EventQueue {
}
