// Stand-in for the desktop toolkit's DialogTag: the tag a kind of dialog is known by, so one of its kind is found again
package ApplicationFramework.UserInterface.Toolkit.Desktop;

public record DialogTag(String key) {
}
