package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * The lines of an online tournament card: the tournament's id and name, its rules line, the
 * second line, the tone of the first line, the players state, the tone of the state and the
 * card's accessible label.
 */
record CaptionSpec(long id, String name, String rules, String secondText, ContentKind firstKind, String state,
        ContentKind secondKind, String label) {
}
