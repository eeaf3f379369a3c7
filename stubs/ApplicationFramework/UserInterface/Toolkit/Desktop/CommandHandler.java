// Stand-in for the desktop toolkit's CommandHandler: what answers the window's application commands (about, preferences)
package ApplicationFramework.UserInterface.Toolkit.Desktop;

/** The content provider of a window handles its commands. */
public interface CommandHandler {
}
