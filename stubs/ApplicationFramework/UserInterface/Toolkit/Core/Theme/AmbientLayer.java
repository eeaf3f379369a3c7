// Stand-in for the toolkit's AmbientLayer: one animated, blurred gradient layer of a theme's ambient background
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Gradient;

public record AmbientLayer(Gradient gradient, int animationFrequency, int animationStrength, int enterSpeed,
        int blurPrimary, int blurSecondary, int offsetX, int offsetY) {
}
