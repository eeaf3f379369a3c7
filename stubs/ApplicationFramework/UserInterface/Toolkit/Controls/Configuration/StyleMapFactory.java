// Stand-in for StyleMapFactory
package ApplicationFramework.UserInterface.Toolkit.Controls.Configuration;

public class StyleMapFactory {
}
