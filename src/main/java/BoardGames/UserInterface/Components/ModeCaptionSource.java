package BoardGames.UserInterface.Components;

import CommonLibrary.Properties.localization.LocalizationField;

/**
 * Supplies the caption field of a mode.
 */
interface ModeCaptionSource
{
    /**
     * Returns the localization field for the requested mode.
     */
    LocalizationField captionFor(BoardGamesCore.PlayMode mode);
}
