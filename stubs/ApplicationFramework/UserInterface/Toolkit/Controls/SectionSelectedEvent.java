// Stand-in for the toolkit's SectionSelectedEvent: the section of a navigator the user selected
package ApplicationFramework.UserInterface.Toolkit.Controls;

public record SectionSelectedEvent(int index, Object key) {
}
