// Stand-in for the virtual controls' ColumnStyleSource: the style of each column
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface ColumnStyleSource {
    ColumnStyle columnStyle(long column);
}
