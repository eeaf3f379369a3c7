// Stand-in for NativeLayoutSettings
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class NativeLayoutSettings {
}
