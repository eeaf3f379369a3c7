// Stand-in for RowMarker
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public interface RowMarker {
}
