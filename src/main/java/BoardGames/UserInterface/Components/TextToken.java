package BoardGames.UserInterface.Components;

/**
 * One token of a move text as a token document reads it. Type 1 is a word (a move or a number),
 * type 2 a comment, type 3 a label followed by ": ".
 */
interface TextToken {

    int getType();

    String getText();

    /** Whether the token is a move, which the document records with its variant and ply. */
    boolean isMove();

    String getVariantId();

    int getPly();

    boolean isHighlighted();
}
