package BoardGames.UserInterface.Components;

import CommonLibrary.Properties.localization.LocalizationField;

/**
 * Supplies the caption field of a level.
 */
interface LevelCaptionSource
{
    /**
     * Returns the localization field for the requested level.
     */
    LocalizationField captionFor(BoardGamesCore.Engine.levels.LevelType level);
}
