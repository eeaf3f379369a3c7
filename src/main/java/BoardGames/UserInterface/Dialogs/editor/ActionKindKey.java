package BoardGames.UserInterface.Dialogs.editor;

/**
 * The key under which a row action of the organizer table carries the kind of request it asks
 * for; all such keys are equal.
 */
record ActionKindKey() {
}
