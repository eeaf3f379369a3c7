package BoardGames.UserInterface.repertoire;

/**
 * A move a repertoire line offers at a ply: its notation, its rank among the book's moves (higher
 * ranks come first) and the book's annotation of it.
 */
record Annotation(int ply, String san, int rank, String annotation) {

    /** The book's annotation text, as a tooltip shows it. */
    String text() {
        return annotation;
    }

    /** What the annotation is about: the move, in its notation. */
    String source() {
        return san;
    }
}
