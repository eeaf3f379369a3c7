// Stand-in for the game core's SeatListener (Game): told when seats at the table change
package BoardGamesCore.Game;


public interface SeatListener {
    default void onSeatChanged(String resource, int ownerRate, int humanCount) {
    }

    default void onSeatCleared(String resource) {
    }
}
