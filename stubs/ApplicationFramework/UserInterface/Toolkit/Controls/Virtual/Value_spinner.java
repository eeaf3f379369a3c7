// Stand-in for Value_spinner
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class Value_spinner {
}
