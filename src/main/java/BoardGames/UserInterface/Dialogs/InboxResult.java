package BoardGames.UserInterface.Dialogs;

/**
 * The outcome of one inbox request, handed back to the dialog.
 *
 * @param requestType the action of the request
 * @param page        the controller's answer, or {@code null} when the request failed
 */
record InboxResult(int requestType, InboxPage page) {
}
