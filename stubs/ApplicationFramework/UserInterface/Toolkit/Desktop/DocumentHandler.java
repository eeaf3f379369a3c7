// Stand-in for the desktop toolkit's DocumentHandler: what opens the documents given to a window
package ApplicationFramework.UserInterface.Toolkit.Desktop;

/** A document handler takes dropped and opened files as a {@link FileOpenListener}. */
public interface DocumentHandler {
}
