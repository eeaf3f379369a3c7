// Stand-in for TableStyleSource
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface TableStyleSource {
}
