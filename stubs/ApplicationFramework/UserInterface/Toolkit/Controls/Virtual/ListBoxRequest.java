// Stand-in for ListBoxRequest
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class ListBoxRequest {
}
