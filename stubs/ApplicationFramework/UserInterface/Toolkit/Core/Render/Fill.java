// Stand-in for the toolkit's Fill: a paint used to fill text or shapes
package ApplicationFramework.UserInterface.Toolkit.Core.Render;

public interface Fill extends Paint {
    int red();

    int green();

    int blue();

    int alpha();

    static Fill of(int red, int green, int blue, int alpha) {
        return Color.rgba(red, green, blue, alpha);
    }
}
