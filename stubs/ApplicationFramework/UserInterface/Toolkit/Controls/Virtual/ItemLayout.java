// Stand-in for the virtual controls' ItemLayout: the layout of a chart's items; subclasses place them
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

/** A chart item layout is a value format that also places the items. */
public class ItemLayout extends ValueFormat {
}
