// Stand-in for the toolkit's TabPart: anything a tab lists among its controls (controls and the actions of its rows)
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A part of a tab: one of the controls or row actions that the tab collects. */
public interface TabPart {
}
