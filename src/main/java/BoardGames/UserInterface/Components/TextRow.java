package BoardGames.UserInterface.Components;

/**
 * One row of status-bar text with its tone, and the highlighted part as offset and length
 * (0 and 0 for no highlight).
 */
record TextRow(String text, Tone tone, int highlightStart, int highlightLength) {

    /** The first of the two numbers a status chip takes: the highlight start. */
    int count() {
        return highlightStart;
    }

    /** The second of the two numbers a status chip takes: the highlight length. */
    int total() {
        return highlightLength;
    }
}
