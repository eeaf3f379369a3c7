// Stand-in for the game core's TextListener (Game): told when the game's text changes
package BoardGamesCore.Game;


public interface TextListener {
    default void onTextChanged(String text) {
    }
}
