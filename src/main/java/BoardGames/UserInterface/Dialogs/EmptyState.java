/*
 * Declares a record with no components and no members of its own.
 */
package BoardGames.UserInterface.Dialogs;

record EmptyState() {
}
