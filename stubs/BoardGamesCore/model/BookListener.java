// Stand-in for the game core's BookListener (model): told when the opening book becomes available or not
package BoardGamesCore.model;


public interface BookListener {
    default void onAvailabilityChanged(boolean available) {
    }
}
