/*
 * Tests the portrait control and the identity panel that holds two portraits. The first test
 * checks that a portrait added in a batch appears only on commit, how an image is fitted into its
 * box, and that the control describes itself as an image. The second swaps the two sides through
 * apply in a batch and finds the portrait under the second side's key.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Rect;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticRole;

import org.junit.jupiter.api.Test;

/** A player's portrait: replaced in a batch, letterboxed into its box, and described as an image. */
class PortraitControlTest {

	@Test
	void showsTheNewPortraitFittedAndDescribedAsAnImage() {
		// Created without a portrait, so getPortrait starts as null.
		PortraitControl control = new PortraitControl(SemanticKey.of("first-portrait"), "Portrait", null);
		// All 72 * 28 pixels are zero; only the size matters for fitting.
		Portrait face = Portrait.create(1L, 72, 28, new int[72 * 28]);
		UpdateBatch batch = new UpdateBatch();
		// The portrait is only queued in the batch; the control is unchanged until commit.
		control.addPortrait(batch, face);
		assertNull(control.getPortrait());
		batch.commit();
		// Once committed, the same instance is shown. In the fits below, 72 by 28 into 36 by 28
		// scales by min(36/72, 28/28) = 0.5 to 36 by 14, centred at y = (28-14)/2 = 7. A 20 by 20
		// image keeps its size, centred at x = 8 and y = 4.
		assertSame(face, control.getPortrait());
		// A wide image is scaled down to the box's width and centred in its height.
		assertEquals(new Rect(0, 7, 36, 14), PortraitControl.fitRect(new Rect(0, 0, 36, 28), 72, 28));
		// A small one is never enlarged.
		assertEquals(new Rect(8, 4, 20, 20), PortraitControl.fitRect(new Rect(0, 0, 36, 28), 20, 20));
		// Accessibility sees the control as an image.
		assertEquals(SemanticRole.IMAGE, control.createDescriptor().role());
	}

	@Test
	void theIdentityPanelShowsEachSidesPortrait() {
		// A 10 by 10 portrait with all pixels zero.
		Portrait face = Portrait.create(2L, 10, 10, new int[100]);
		IdentityProfile first = new IdentityProfile("Stockfish", "engine", false, null, face, null);
		IdentityProfile second = new IdentityProfile("You", "", false, null, null, null);
		// The panel starts with the engine first and the portrait on the first side.
		IdentityPanel panel = IdentityPanel.create(
				ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticScope.of("identity"),
				new IdentityView(first, second, "Club match", "chess", ""),
				new IdentityLabels("Players", "First", "Second", "Portrait", "Country", "Event", "Opening", "Site"));
		UpdateBatch batch = new UpdateBatch();
		// Applying the swapped view moves the portrait to the second side; it shows only after
		// commit.
		panel.apply(batch, new IdentityView(second, first, "Club match", "chess", ""));
		batch.commit();
		// The key joins the panel's scope "identity" with "second-portrait".
		PortraitControl secondPortrait = (PortraitControl) panel.getView()
				.findByKey(SemanticKey.of("identity.second-portrait"));
		assertSame(face, secondPortrait.getPortrait());
	}
}
