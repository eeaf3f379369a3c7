package BoardGames.UserInterface.Components;

/**
 * The vertical layout of a heap card, measured once per paint: the title row's height, where the
 * bar starts and how tall it is, where the subtitle starts, and the card's whole height, all in
 * pixels from the card's top.
 */
record MeasuredLayout(int titleHeight, int barTop, int barHeight, int subtitleTop, int height) {
}
