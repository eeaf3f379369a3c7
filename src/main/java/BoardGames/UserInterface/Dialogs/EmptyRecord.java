/*
 * Declares a record with no components, so it carries no data.
 */
package BoardGames.UserInterface.Dialogs;

record EmptyRecord()
{
}
