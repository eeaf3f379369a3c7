package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;

/**
 * The theme-wide role colours {@link ContrastColours} memoizes: role 2 takes the primary colour,
 * role 6 the secondary one.
 *
 * @param primaryColour   the colour of role 2
 * @param secondaryColour the colour of role 6
 */
record ContrastResult(Colour primaryColour, Colour secondaryColour) {
}
