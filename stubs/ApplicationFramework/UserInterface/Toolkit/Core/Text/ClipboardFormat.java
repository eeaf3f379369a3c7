// Stand-in for the toolkit's ClipboardFormat: a kind of clipboard content (a MIME type and a description)
package ApplicationFramework.UserInterface.Toolkit.Core.Text;

public record ClipboardFormat(String mimeType, String description) {
}
