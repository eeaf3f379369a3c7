// Stand-in for the toolkit's SectionSelectedEvent
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class SectionSelectedEvent {
}
