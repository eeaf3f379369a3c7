package BoardGames.UserInterface.Components;

/**
 * The vertical layout of a heap card, measured once per paint: the title row's height, where the
 * bar starts and how tall it is, where the subtitle starts, and the card's whole height, all in
 * pixels from the card's top.
 */
final class MeasuredLayout {
    final int titleHeight;
    final int barTop;
    final int barHeight;
    final int subtitleTop;
    final int height;

    MeasuredLayout(int titleHeight, int barTop, int barHeight, int subtitleTop, int height) {
        this.titleHeight = titleHeight;
        this.barTop = barTop;
        this.barHeight = barHeight;
        this.subtitleTop = subtitleTop;
        this.height = height;
    }
}
