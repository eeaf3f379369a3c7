package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.BaseControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.BindingHost;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlParent;
import ApplicationFramework.UserInterface.Toolkit.Controls.MeasureContext;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Constraints;
import ApplicationFramework.UserInterface.Toolkit.Core.Geometry.Extent;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsNode;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsProperties;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticsRole;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;

import java.util.Set;

/**
 * Five-segment difficulty gauge. The active band is set through a
 * {@link DifficultyBandAction} bound under the gauge's key with the
 * {@code .difficultyBand} suffix; the segments up to and including that band
 * are shown filled.
 */
final class DifficultyGauge extends BaseControl {
	static final StyleValue<DifficultyGauge> DESCRIPTOR =
			new StyleValue<>("evaluationsDifficultyGauge", DifficultyGauge.class);

	/**
	 * Number of difficulty segments in the gauge.
	 */
	static final int BAND_COUNT = 5;

	/**
	 * Unit sizes scaled by ThemeMetricsSpec.dimension. DifficultyGaugePainter repeats 8 and 4 as
	 * literals, so changes must be made in both places for measuring and painting to agree.
	 */
	static final int BAND_SIZE = 8;
	static final int BAND_GAP = 4;

	/**
	 * Currently-active difficulty band: {@code -1} = none active,
	 * {@code 0..4} = highest active band index. Written by
	 * {@link #addDifficultyBinding} via {@link DifficultyBandAction}.
	 */
	int difficultyBand = -1;

	DifficultyGauge(SemanticKey key, String label, ControlParent parent) {
		super(key, label, parent);
	}

	static Extent measureBands(ThemeSheet theme, Constraints c) {
		int bandSize = ThemeMetricsSpec.dimension(theme, BAND_SIZE);
		int gap = ThemeMetricsSpec.dimension(theme, BAND_GAP);
		// At unit scale: 5 * 8 + 4 * 4 = 56 px wide, one band (8 px) high.
		int intrinsicW = BAND_COUNT * bandSize + (BAND_COUNT - 1) * gap;
		return c.fixed(intrinsicW, bandSize);
	}

	/**
	 * Read-only view of {@link #difficultyBand} translated to a "number of
	 * filled segments" count: {@code 0} when no band is active,
	 * {@code difficultyBand + 1} otherwise.
	 */
	int getDifficultyBand() {
		// Maps band -1 to 0 filled segments and band 4 to all 5.
		if (this.difficultyBand == -1 ) return 0;
		return this.difficultyBand + 1;
	}

	/**
	 * Registers the action that sets the difficulty band to {@code difficultyBand}.
	 */
	void addDifficultyBinding(BindingHost list, int difficultyBand) {
		// Each call binds one action for one fixed band value under the shared key suffix.
		bind(list, this.key() + ".difficultyBand", new DifficultyBandAction(this, difficultyBand));
	}

	@Override protected StyleValue<?> getDescriptor() { return DESCRIPTOR; }

	@Override protected boolean isRenderable() { return true; }

	@Override protected Extent measureContent(MeasureContext ctx, Constraints c) {
		return measureBands(ctx.theme(), c);
	}

	@Override protected SemanticsNode createSemantics() {
		return new SemanticsNode(key(), SemanticsRole.GAUGE, label(), true, SemanticsProperties.empty(), Set.of());
	}
}
