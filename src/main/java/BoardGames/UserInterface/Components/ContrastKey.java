package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;

/**
 * The nine inputs of {@link ContrastColours#updateThemeState}: while they stay equal the memoized
 * {@link ContrastResult} is reused. {@link #compute()} works the two theme-wide role colours out.
 *
 * @param secondaryForeground the theme's secondary text colour
 * @param mutedForeground     the theme's muted text colour
 * @param base                the colour the roles are mixed with
 * @param background          the theme's background
 * @param highlight           the theme's highlight fill
 * @param highlightForeground the text colour on the highlight
 * @param surface             the theme's surface
 * @param chipPrimary         the chip palette's main fill
 * @param chipSecondary       the chip palette's second fill
 */
record ContrastKey(Colour secondaryForeground, Colour mutedForeground, Colour base, Colour background,
        Colour highlight, Colour highlightForeground, Colour surface, Colour chipPrimary, Colour chipSecondary) {

    /**
     * Works the two role colours out and counts a new theme state in {@link ContrastColours#version}.
     * The primary colour is the secondary text mixed with the base; when that stands too close to
     * either chip fill, the highlight's text colour mixed with the base is used instead. The
     * secondary colour is the muted text mixed with the base; when that is a warm hue (which the
     * chips themselves use) or too close to the background or the surface, the midpoint of the
     * muted and secondary text against the background is used instead.
     */
    ContrastResult compute() {
        Colour primary = ContrastColours.blendColours(secondaryForeground, base);
        if (!ContrastColours.hasStrongContrast(primary, chipPrimary, chipSecondary)) {
            primary = ContrastColours.blendColours(highlightForeground, base);
        }

        Colour secondary = ContrastColours.blendColours(mutedForeground, base);
        if (ContrastColours.isWarmHue(secondary)
                || !ContrastColours.hasStrongContrast(secondary, background, surface)) {
            secondary = ContrastColours.midpointColour(mutedForeground, secondaryForeground, background);
        }

        synchronized (ContrastColours.class) {
            ContrastColours.version++;
        }
        return new ContrastResult(primary, secondary);
    }
}
