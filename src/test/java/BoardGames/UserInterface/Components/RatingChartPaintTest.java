/*
 * Builds a rating chart and a portrait and paints each through a ControlHostPanel into an RGB
 * image. For the chart it checks the grid labels and that some painted pixel has the callout's
 * colour. For the portrait it checks that the centre pixel is the image's red.
 */
package BoardGames.UserInterface.Components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlHostPanel;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.NodeId;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A rating chart and a portrait as the window paints them. */
class RatingChartPaintTest {

	/**
	 * Sizes a host around the control, paints it into an opaque image and releases the graphics
	 * before returning the image.
	 */
	private static BufferedImage paint(Control control, int width, int height) {
		ControlHostPanel host = new ControlHostPanel(control);
		host.setSize(width, height);
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		host.paint(g);
		g.dispose();
		return image;
	}

	@Test
	void theChartIsDrawnByItsRendererOnRoundTicksAndThePortraitShowsItsPixels() {
		// Ratings 2100, 2130 and 2180 in hundredths, each with its previous rating.
		RatingChartData series = RatingChartData.of(new int[] {210000, 213000, 218000},
				new int[] {210000, 210000, 213000});
		// The series 2100, 2130 and 2180 must give labels from 2050 to 2200 in steps of 50, one
		// step beyond each end of the range.
		ChartControl chart = ChartControl.create(new NodeId("rating"), "Rating history", series,
				new ChartLabels("No games yet", " peak"));
		List<String> ticks = new ArrayList<>();
		for (int line = 0; line < chart.getControl().gridLineCount(); line++) {
			ticks.add(chart.getControl().gridLineLabel(line));
		}
		assertEquals(List.of("2050", "2100", "2150", "2200"), ticks);
		BufferedImage image = paint(chart.getControl(), 320, 160);
		// The peak's callout is drawn in the highlight colour; the stand-in's own bars never are.
		boolean callout = false;
		// Scans the whole image and stops at the first matching pixel.
		for (int x = 0; x < 320 && !callout; x++) {
			for (int y = 0; y < 160 && !callout; y++) {
				int rgb = image.getRGB(x, y);
				// A match has strong red above 200, strong green above 180 and blue below 150.
				callout = (rgb >> 16 & 0xFF) > 200 && (rgb >> 8 & 0xFF) > 180 && (rgb & 0xFF) < 150;
			}
		}
		assertTrue(callout);

		// 400 opaque red pixels in ARGB.
		int[] red = new int[20 * 20];
		java.util.Arrays.fill(red, 0xFFFF0000);
		PortraitControl portrait = new PortraitControl(SemanticKey.of("portrait"), "Portrait",
				Portrait.create(1L, 20, 20, red));
		// A 20 by 20 image is centred unscaled in a 36 by 28 box, covering x 8 to 27 and y 4 to
		// 23, so the centre 18,14 lies on it. The alpha byte is masked off before comparing.
		assertEquals(0xFF0000, paint(portrait, 36, 28).getRGB(18, 14) & 0xFFFFFF);
	}
}
