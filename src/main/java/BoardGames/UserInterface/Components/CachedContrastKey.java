package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;

/**
 * The key of one entry in {@link ContrastColours}' cache of searched colours: the base and role
 * palette colours, the theme's background and surface, and the chip palette. Equal inputs give an
 * equal key, so a theme change never reuses a stale result.
 */
record CachedContrastKey(Colour base, Colour basePalette, Colour background, Colour surface, ChipPalette palette) {
}
