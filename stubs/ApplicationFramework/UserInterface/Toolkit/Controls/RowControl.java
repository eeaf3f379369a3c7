// Stand-in for the toolkit's RowControl: a row of a list or card that a skin paints
package ApplicationFramework.UserInterface.Toolkit.Controls;

/** A row (a label and its value) that a skin registered under the row's style key paints. */
public interface RowControl extends Skinnable {
}
