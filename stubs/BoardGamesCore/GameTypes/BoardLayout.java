// Stand-in for the game core's BoardLayout: how a game's board is laid out for showing: its size, and whether it is shown turned (black's side first)
package BoardGamesCore.GameTypes;

/** @param flipped whether black's side is shown first: the game starts with black to move */
public record BoardLayout(int width, int height, boolean flipped) {
    public boolean isFlipped() {
        return flipped;
    }
}
