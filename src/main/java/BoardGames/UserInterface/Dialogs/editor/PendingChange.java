package BoardGames.UserInterface.Dialogs.editor;

/** A value typed into a variant field and not committed yet: the field's page index and the value. */
record PendingChange(int index, String value) {
}
