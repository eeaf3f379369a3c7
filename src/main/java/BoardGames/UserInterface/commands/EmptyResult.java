/*
 * A record with no components, posted by the search thread when a search throws.
 */
package BoardGames.UserInterface.commands;

record EmptyResult()
{
}
