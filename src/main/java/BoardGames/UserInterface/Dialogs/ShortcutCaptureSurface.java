package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Controls.CompositeControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyStroke;
import ApplicationFramework.UserInterface.Toolkit.Controls.KeyCaptureTarget;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutPass;
import ApplicationFramework.UserInterface.Toolkit.Controls.Widget;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Measurer;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Outcome;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticId;

import java.util.function.Consumer;

/**
 * Focused surface that captures shortcut-key presses inside the dialog scene.
 */
final class ShortcutCaptureSurface extends CompositeControl implements KeyCaptureTarget {
	/** The UI callback accepting captured shortcut keys. */
	private final Consumer<KeyStroke> shortcutHandler;

	/**
	 * Build the focused shortcut-capturing surface around the given content.
	 *
	 * @param id semantic identifier
	 * @param name accessible name
	 * @param content composed shortcut display
	 * @param shortcutHandler callback that consumes captured key events
	 */
	ShortcutCaptureSurface(SemanticId id, String name, Widget content, Consumer<KeyStroke> shortcutHandler) {
		super(id, name, content);
		this.shortcutHandler = shortcutHandler;
	}

	/**
	 * Allow this surface to take focus.
	 */
	public boolean acceptsFocus() {
		// Focus is what routes key presses to handleKey, and focusCapture depends on it.
		return true;
	}

	/**
	 * Mark the capture surface as interactive.
	 */
	@Override
	public boolean isInteractive() {
		return true;
	}

	/**
	 * Pass a keystroke to the shortcut handler through a "capture" task.
	 *
	 * @param stroke captured shortcut key
	 * @return consumed outcome so the scene treats the key as handled
	 */
	public Outcome handleKey(KeyStroke stroke) {
		// The handler is not called directly. It is registered as a "capture" task that carries
		// this stroke.
		addHandler("capture", 1L, new ShortcutCaptureHandler(shortcutHandler, stroke));
		// Every key is reported as consumed, including Escape and keys the dialog ignores, so none
		// of them reach the rest of the scene.
		return Outcome.CONSUMED;
	}

	/**
	 * Surface content fills its bounds.
	 */
	protected boolean isContainer() {
		return true;
	}

	/**
	 * Measure as the single content widget.
	 *
	 * @param pass layout pass
	 * @param measurer constructor for the returned size
	 * @return preferred size
	 */
	protected Size measureContent(LayoutPass pass, Measurer measurer) {
		// Assumes exactly one child, the content given to the constructor.
		Widget content = children().getFirst();
		return content.measure(pass, measurer);
	}

	/**
	 * Lay out the content widget at the surface bounds.
	 */
	protected void layoutChildren(LayoutPass pass) {
		Rect area = bounds();
		Widget content = children().getFirst();
		// The content gets the whole surface rectangle with no inset.
		content.place(area, pass);
	}

	/**
	 * Return the surface itself in place of the given widget.
	 *
	 * @param content the widget the caller passed in (ignored)
	 * @return the surface itself
	 */
	protected Widget wrap(Widget content) {
		// The argument is ignored, so callers always get the surface back instead of another
		// wrapper.
		return this;
	}
}
