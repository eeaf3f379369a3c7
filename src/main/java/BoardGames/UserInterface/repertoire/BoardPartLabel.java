/*
 * Supplies the main window's localized board-part title wherever a TitleResolver is expected.
 */
package BoardGames.UserInterface.repertoire;

import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.Text.LocalizedText;

record BoardPartLabel() implements TitleResolver
  {
    @Override public LocalizedText resolve(
      final BoardGameLocalization in_localization)
    {
      return in_localization.MAIN_WINDOW_PART_BOARD;
    }
  }
