package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.Components.BoardPanel;

import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.Localization.LocalizedNames;
import CommonLibrary.Properties.text.LocalizedText;

import java.util.Objects;

/// Resolves a stopped panel's title: its localized name when the panel offers one for the
/// localization, otherwise its plain title.
final class PanelTitleResolver implements TitleResolver
	{
	/// The panel whose title is resolved.
	private final BoardPanel<?> panel;
	
	/// Creates the resolver.
	/// 
	/// @param panel The panel.
	PanelTitleResolver(
			final BoardPanel<?> panel)
		{this.panel= Objects.requireNonNull(panel, "panel");}
	
	@Override
	public LocalizedText resolve(
			final BoardGameLocalization settings)
		{
		final LocalizedNames names= this.panel.localizedNames(settings);
		final String title= this.panel.title();
		
		// A panel without localized names, or with an empty one, keeps its plain title.
		if (names == null)
			return () -> title;
		
		return () -> {
			final String text= names.getText();
			return ((text == null) || (text.isBlank())) ? title : text;
			};
		}
	}
