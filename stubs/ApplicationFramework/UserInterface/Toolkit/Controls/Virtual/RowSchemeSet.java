// Stand-in for RowSchemeSet
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class RowSchemeSet {
}
