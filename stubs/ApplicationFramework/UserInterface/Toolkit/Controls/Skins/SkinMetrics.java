// Stand-in for SkinMetrics
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public enum SkinMetrics {
    STANDARD
}
