package BoardGames.UserInterface.Dialogs;

/**
 * How large a settings heading is drawn: level 1 is the largest.
 *
 * @param level the heading level, 1 or more
 */
record HeadingLevel(int level) {

    HeadingLevel {
        if (level < 1) {
            throw new IllegalArgumentException("a heading level is 1 or more");
        }
    }
}
