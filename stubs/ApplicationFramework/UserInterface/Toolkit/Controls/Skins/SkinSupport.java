// Stand-in for SkinSupport
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

public class SkinSupport {
    /** Whether a focus ring shows on the surface ({@link FocusRings#isVisible}), under the name the row skins use. */
    public static boolean a(ApplicationFramework.UserInterface.Toolkit.Controls.Painter<?> painter, boolean focused) {
        return FocusRings.isVisible(painter.paintContext(), focused);
    }
}
