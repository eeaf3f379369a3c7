package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.ColumnPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Presence;
import ApplicationFramework.UserInterface.Toolkit.Controls.PresenceFlag;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextLabel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Visibility;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticGroup;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKey;

import java.util.List;
import java.util.Objects;

/**
 * Builds the labelled panels of the online sections: a text label keyed under a semantic group,
 * and a panel holding a title and a hint under that group, present or absent as its flag says.
 */
final class LabelPanels
{
	private LabelPanels()
	{
	}

	/** A label with the given text and render, keyed "group.name". */
	static TextLabel makeLabel(SemanticGroup group, String name, String text, StyleKey<?> render)
	{
		SemanticKey key = SemanticKey.of(group.child(name).path());
		String value = text == null ? "" : text;
		return TextLabel.builder(key, value, TextValue.of(value)).setRender(render).build();
	}

	/** A panel of the title above the hint, keyed "group.panel", starting as the flag says. */
	static Widget framedPanel(SemanticGroup group, TextLabel title, TextLabel hint, PresenceFlag presence)
	{
		Objects.requireNonNull(title, "title");
		Objects.requireNonNull(hint, "hint");
		SemanticKey key = SemanticKey.of(group.child("panel").path());
		ColumnPanel panel = ColumnPanel.builder(key, group.path(), List.of(title, hint)).build();
		if (presence != null && presence.presence() == Presence.ABSENT)
		{
			panel.setVisibility(Visibility.COLLAPSED);
		}
		return panel;
	}
}
