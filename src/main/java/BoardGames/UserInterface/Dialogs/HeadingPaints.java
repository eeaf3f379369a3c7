package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.LineColour;
import ApplicationFramework.UserInterface.Toolkit.Controls.LinePaints;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeAccent;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.Objects;

/**
 * The paints a {@link HeadingRenderer} draws a heading's lines with, from the theme sheet: the
 * foreground colour for enabled text and the disabled text colour for disabled text.
 */
final class HeadingPaints implements LinePaints {
	private final ThemeSheet sheet;

	HeadingPaints(ThemeSheet sheet) {
		this.sheet = Objects.requireNonNull(sheet, "sheet");
	}

	@Override
	public Object paintOf(LineColour colour) {
		ThemeAccent accent = switch (Objects.requireNonNull(colour, "colour")) {
			case TEXT -> sheet.get(StyleKeys.FOREGROUND);
			case DISABLED_TEXT -> sheet.get(StyleKeys.DISABLED_TEXT_COLOR);
		};
		return accent.paint();
	}
}
