/*
 * Starts a thread it is handed; DirectThreadStarter simply calls start.
 */
package BoardGames.UserInterface.Dialogs.settings;

interface ThreadStarter
{ void start(Thread thread); }
