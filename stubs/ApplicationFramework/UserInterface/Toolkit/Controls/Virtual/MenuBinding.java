// Stand-in for MenuBinding
package ApplicationFramework.UserInterface.Toolkit.Controls.Virtual;

public class MenuBinding {
}
