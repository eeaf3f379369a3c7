package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Gradient;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.GradientDirection;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColourMath;

import java.util.Objects;

/** The chip gradients {@link ContrastColours} checks colours against. */
final class ColourGradients {

    /** How far the low end of a chip gradient leans toward the colour it is drawn on. */
    private static final float REFERENCE_SHARE = 0.15F;

    private ColourGradients() {
    }

    /**
     * The vertical gradient a chip of {@code colour} is filled with when it sits on
     * {@code reference}: from the colour leaned slightly toward the reference ({@link Gradient#low()})
     * to the colour itself ({@link Gradient#high()}).
     */
    static Gradient gradientOf(Colour colour, Colour reference) {
        Objects.requireNonNull(colour, "colour");
        Objects.requireNonNull(reference, "reference");
        Colour low = ColourMath.mix(colour, reference, REFERENCE_SHARE);
        return new Gradient(low, colour, GradientDirection.VERTICAL);
    }
}
