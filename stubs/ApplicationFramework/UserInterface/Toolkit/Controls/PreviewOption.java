// Stand-in for the toolkit's PreviewOption: an option of a choice that is shown as a preview picture
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** An option of a choice shown as a preview picture. */
public interface PreviewOption {
}
