// Stand-in for ConfigContext
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class ConfigContext {
}
