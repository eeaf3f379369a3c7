/*
 * Paints the same difficulty gauge under a plain theme and under that theme with the evaluations
 * added. It compares pixels in the gauge's third and fourth segments.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Controls.UpdateBatch;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/** The difficulty gauge is painted by the painter the evaluations theme registers for it. */
class DifficultyGaugeThemeTest {

	/**
	 * Builds a fresh gauge with band 2 bound through a committed batch. It paints the gauge into a
	 * 56 by 8 image, the same size as the host.
	 */
	private static BufferedImage paint(Theme theme) {
		DifficultyGauge gauge = new DifficultyGauge(SemanticKey.of("evaluations.difficulty"), "Difficulty", null);
		UpdateBatch batch = new UpdateBatch();
		gauge.addDifficultyBinding(batch, 2);
		batch.commit();
		ControlHostPanel host = new ControlHostPanel(gauge);
		host.setTheme(theme);
		host.setSize(56, 8);
		BufferedImage image = new BufferedImage(56, 8, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		host.paint(g);
		g.dispose();
		return image;
	}

	@Test
	void theGaugeFillsItsActiveBandsOnlyWithTheEvaluationsTheme() {
		Theme base = Theme.create("Plain", new ThemeSheet());
		BufferedImage plain = paint(base);
		BufferedImage themed = paint(EvaluationsFactory.addEvaluations(base));
		// Band 2 is active: the third segment (x 24..31) is filled, the fourth (x 36..43) is not.
		assertEquals(0xFFFFFF, plain.getRGB(27, 4) & 0xFFFFFF);
		assertNotEquals(0xFFFFFF, themed.getRGB(27, 4) & 0xFFFFFF);
		// Full pixel values are compared here, so the active third segment must differ from the
		// inactive fourth.
		assertNotEquals(themed.getRGB(27, 4), themed.getRGB(39, 4));
	}
}
