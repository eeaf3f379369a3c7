// Stand-in for ConfigTransform
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class ConfigTransform<T> {
}
