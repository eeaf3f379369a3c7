package BoardGames.UserInterface.Components;

/**
 * What the status bar reads to build its game rows: the game identifier, whether the game is at its
 * first move, the players (or {@code null}), the variant, the timer text and the move position
 * ("current / total").
 */
interface RowInput {

    String identifier();

    boolean isFirstMove();

    PlayerPair players();

    String variant();

    String timerText();

    int current();

    int total();
}
