// Stand-in for Value_spinner: a slot a virtual control is given (a virtual layout is one)
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class Value_spinner {
}
