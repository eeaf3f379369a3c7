/*
 * Hosts one control inside a dialog as a selectable, focusable group, and places that control
 * centered at its own desired size. Measuring simply asks the content for its desired size. Layout
 * asks the content again for its size, this time constrained to the host's current bounds, and
 * then centers it.
 */
package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.ContentMode;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKind;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;

final class CenteredDialogContent extends ControlHost {
	private final Control content;

	CenteredDialogContent(Object role, String label, Control content) {
		// The content goes to the base class as its child, along with the GROUP semantic kind and
		// CENTERED content mode; the field keeps a direct handle for measuring and arranging.
		super(role, label, content, SemanticKind.GROUP, ContentMode.CENTERED, null);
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

	// Centers the content at its desired size within the available bounds.
	protected void layoutContent(LayoutContext context) {
        Rect bounds = getBounds();
		Constraints constraints = Constraints.of(bounds.width(),
		        bounds.height());
        Size size = this.content.desiredSize(context, constraints);
		// Integer halving of the leftover space centers the child. With bounds at x 0 and width
		// 300, a content 100 wide gets x 100. A content wider than the bounds gets a negative
		// offset and overhangs both sides equally.
		int x = bounds.x() + (bounds.width() - size.width()) / 2;
		int y = bounds.y() + (bounds.height() - size.height()) / 2;
		int width = size.width();
		int height = size.height();
        Rect childBounds = new Rect(x, y, width, height);
        this.content.arrange(childBounds, context);
	}
}
