// Stand-in for the toolkit's ControlSettings
package ApplicationFramework.UserInterface.Toolkit.Controls;

public class ControlSettings {
}
