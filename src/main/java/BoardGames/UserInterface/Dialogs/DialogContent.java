/*
 * Hosts one control inside a dialog as a selectable, focusable control. It measures by the
 * content's desired size but arranges the content over the host's full bounds.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;

final class DialogContent extends ControlHost {
	private final Control content;

	DialogContent(Object role, String label, Control content) {
		super(role, label, content);
		this.content = content;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	protected boolean isFocusable() {
		return true;
	}

	protected Size measureContent(LayoutContext context, Constraints constraints) {
		return this.content.desiredSize(context, constraints);
	}

	protected void layoutContent(LayoutContext context) {
        Rect bounds = getBounds();
        // The content is stretched to the whole bounds, so its desired size affects only
        // measurement; CenteredDialogContent instead arranges its content at the desired size.
        this.content.arrange(bounds, context);
	}
}
