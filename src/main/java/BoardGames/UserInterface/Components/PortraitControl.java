package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Batch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.Image;
import ApplicationFramework.UserInterface.Toolkit.Controls.LayoutContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.Painter;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.NodeId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticDescriptor;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticState;

import java.util.Objects;
import java.util.Set;

/** A control showing a {@link Portrait} at its natural aspect ratio, letterboxed
 *  inside a fixed-size box and framed. The portrait changes only through
 *  {@link PortraitUpdate} mutations. */
final class PortraitControl extends Control {

	/** Size of the box a portrait is fitted into. */
	static final int PORTRAIT_WIDTH = 36;
	/**
	 * Together with PORTRAIT_WIDTH this is the size measure prefers, and the largest box
	 * fitPortrait centres inside the bounds.
	 */
	static final int PORTRAIT_HEIGHT = 28;

	/** The portrait being displayed, or {@code null} when none is set. It is replaced
	 *  by {@link PortraitUpdate}. */
	Portrait portrait;


	/** Creates a control displaying the given portrait, which may be {@code null} to
	 *  start empty. */
	PortraitControl(NodeId id, String description, Portrait portrait) {
		super(id, description);
		this.portrait = portrait;
	}

	/** Adds a mutation replacing the displayed portrait. */
	void addPortrait(Batch batch, Portrait portrait) {
		Objects.requireNonNull(batch, "batch");
		// A null portrait is allowed and clears the display once the update is applied.
		enqueue(batch, id() + ".portrait", new PortraitUpdate(this, portrait));
	}

	/** Returns the currently displayed portrait, or {@code null} when none. */
	Portrait getPortrait() {
		return portrait;
	}

	/** Returns the rectangle, centred within {@code bounds}, that an image of the given
	 *  size is drawn into so it is letterboxed at its natural aspect ratio.
	 *
	 *  <p>An image larger than the region is scaled down uniformly to the largest size
	 *  that fits both dimensions. An image that is smaller than the region is never
	 *  scaled up; it is centred at its own size. A {@code bounds} that is itself empty,
	 *  or an image with a non-positive dimension, yields an empty rectangle. */
	static Rect fitRect(Rect bounds, int imageWidth, int imageHeight) {
		int regionWidth = bounds.width();
		int regionHeight = bounds.height();
		int originX = bounds.x();
		int originY = bounds.y();
		if (imageWidth <= 0 || imageHeight <= 0 || regionWidth <= 0 || regionHeight <= 0) {
			return new Rect(originX, originY, 0, 0);
		}

		int drawWidth = imageWidth;
		int drawHeight = imageHeight;
		/* Shrink to fit only if the image exceeds the region in either dimension; never
		 * enlarge a smaller image. Comparing imageWidth/imageHeight against
		 * regionWidth/regionHeight by cross-multiplication picks the limiting axis, which
		 * then lands exactly on the region while the other axis falls inside it. */
		if (imageWidth > regionWidth || imageHeight > regionHeight) {
			// The products are taken in long so large dimensions cannot overflow int. For example,
			// a 72x28 image in a 36x28 region gives 2016 > 1008, so the width limits: the result
			// is 36x14. A 20x40 image gives 560 <= 1440, so the height limits: the result is
			// 14x28.
			if (((long) imageWidth) * regionHeight <= ((long) regionWidth) * imageHeight) {
				drawHeight = regionHeight;
				// Math.max keeps an extreme aspect ratio from rounding to zero, e.g. 1x1000 in
				// 36x28 gives 28/1000 = 0 and becomes 1. The result is never larger than the
				// region, so toIntExact cannot throw.
				drawWidth = Math.max(1, Math.toIntExact((long) imageWidth * regionHeight / imageHeight));
			} else {
				drawWidth = regionWidth;
				drawHeight = Math.max(1, Math.toIntExact((long) imageHeight * regionWidth / imageWidth));
			}
		}

		// Integer division puts an odd leftover pixel on the right or bottom, e.g. a width of 35
		// in 36 gets offset 0.
		int drawX = originX + (regionWidth - drawWidth) / 2;
		int drawY = originY + (regionHeight - drawHeight) / 2;
		return new Rect(drawX, drawY, drawWidth, drawHeight);
	}

	@Override
	protected SemanticDescriptor createDescriptor() {
		return new SemanticDescriptor(id(), SemanticRole.IMAGE, description(), true,
				SemanticState.none(), Set.of());
	}

	@Override
	protected boolean isOpaque() {
		return false;
	}

	@Override
	public Size measure(LayoutContext font, Constraints content) {
		/* Prefers the fixed portrait box size. */
		return content.constrain(PORTRAIT_WIDTH, PORTRAIT_HEIGHT);
	}

	@Override
	protected void paint(Painter graphics) {
		Rect bounds = bounds();
		if (bounds.isEmpty()) {
			return;
		}

		// The field is read once so that the null check and the drawing use the same portrait.
		Portrait current = portrait;
		if (current == null) {
			return;
		}

		paintPortrait(graphics, fitPortrait(bounds), current);
	}

	/** Returns the fixed-size portrait box centred within {@code bounds}. */
	private static Rect fitPortrait(Rect bounds) {
		int regionWidth = bounds.width();
		int regionHeight = bounds.height();
		// When the bounds are smaller than the 36x28 box, the box shrinks to them, and fitRect
		// then scales the image into that smaller box.
		int drawWidth = Math.min(PORTRAIT_WIDTH, regionWidth);
		int drawHeight = Math.min(PORTRAIT_HEIGHT, regionHeight);
		int originX = bounds.x();
		int originY = bounds.y();
		int drawX = originX + (regionWidth - drawWidth) / 2;
		int drawY = originY + (regionHeight - drawHeight) / 2;
		return new Rect(drawX, drawY, drawWidth, drawHeight);
	}

	/** Draws the letterboxed portrait inside its frame, then draws the frame. */
	private static void paintPortrait(Painter graphics, Rect bounds, Portrait portrait) {
		Rect imageRect = fitRect(bounds, portrait.width(), portrait.height());
		if (imageRect.isEmpty()) {
			return;
		}

		int border = borderFor(imageRect);
		Image sprite = portrait.createSprite();
		// Each pushClip must be matched by the popClip below, before the frame is drawn.
		graphics.pushClip(imageRect, border);
		graphics.drawImage(sprite, imageRect, 1.0F);
		graphics.popClip();
		// The frame is drawn last so it lies over the image edges.
		graphics.drawFrame(imageRect, border, DefaultSkin.borderColor(graphics.theme().palette()), 1);
	}

	/** Returns the skin's frame size for an image rectangle. */
	private static int borderFor(Rect imageRect) {
		return DefaultSkin.skinSize(imageRect);
	}
}
