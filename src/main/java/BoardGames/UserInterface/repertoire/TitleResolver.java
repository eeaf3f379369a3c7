package BoardGames.UserInterface.repertoire;

import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.text.LocalizedText;

/// Resolves a stopped panel's title for a localization.
@FunctionalInterface
public interface TitleResolver
	{
	/// Resolves the title for the given localization.
	/// 
	/// @param settings The active localization.
	/// @return The localized title.
	LocalizedText resolve(
			final BoardGameLocalization settings);
	
	}
