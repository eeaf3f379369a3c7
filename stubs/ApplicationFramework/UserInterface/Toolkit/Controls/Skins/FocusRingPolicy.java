// Stand-in for FocusRingPolicy
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class FocusRingPolicy {
}
