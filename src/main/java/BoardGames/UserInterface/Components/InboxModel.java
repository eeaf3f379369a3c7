package BoardGames.UserInterface.Components;

/**
 * The inbox chip of the status bar: the unread count, its text and whether the chip is shown.
 */
record InboxModel(int count, String text, boolean visible) {
}
