package BoardGames.UserInterface.commands;

import ApplicationFramework.UserInterface.Commands.Command;

/**
 * One command of the main window's catalogue, under the full name of its control.
 *
 * @param name    the control name
 * @param command the command the control runs
 */
record CatalogueEntry(String name, Command<?> command) {
}
