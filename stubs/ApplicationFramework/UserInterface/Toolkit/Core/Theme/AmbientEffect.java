// Stand-in for the toolkit's AmbientEffect: a theme's ambient background (its layers, animation period, fade-in time and inset)
package ApplicationFramework.UserInterface.Toolkit.Core.Theme;

import java.util.List;

public record AmbientEffect(List<AmbientLayer> layers, long periodMillis, int fadeInMillis, int inset) {
    public AmbientEffect {
        layers = List.copyOf(layers);
    }
}
