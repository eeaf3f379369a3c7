package BoardGames.UserInterface.Components;

/**
 * Where an overlay label is drawn: the text origin and the size of the text.
 */
public record LabelBounds(int x, int y, int width, int height) {
}
