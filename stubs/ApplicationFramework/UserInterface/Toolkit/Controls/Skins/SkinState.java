// Stand-in for the skins' SkinState: how a skinned surface stands: raised, hovered, pressed, its focus and tint
package ApplicationFramework.UserInterface.Toolkit.Controls.Skins;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Color;

/**
 * @param focus how much focus shows, 0 to 1
 * @param tint a colour laid over the surface, or {@code null}
 */
public record SkinState(boolean raised, boolean hovered, boolean selected, float focus, Color tint) {
}
