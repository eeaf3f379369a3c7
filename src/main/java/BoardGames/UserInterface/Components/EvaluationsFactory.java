package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;

import java.util.Objects;

/**
 * Entry point for the evaluations component: derives a theme from a base
 * theme that also carries the painters of the evaluations controls.
 *
 * <p>Stateless; static methods only.
 */
public final class EvaluationsFactory {

    /**
     * The suffix appended to the base theme's name to name the derived theme.
     */
    public static final String evaluationsSuffix = " with evaluations";

    /**
     * Returns a theme derived from {@code base}, named with
     * {@link #evaluationsSuffix} and sharing the base theme's sheet, that
     * registers the painters for the evaluations view, the difficulty gauge
     * and the footer.
     *
     * @param base the theme to derive from; must not be {@code null}
     * @return the derived theme
     */
    public static Theme addEvaluations(Theme base) {
        var confTheme = Objects.requireNonNull(base, "base");
        var themeSheet = confTheme.getSheet();
        // A base theme named "Classic" yields "Classic with evaluations"; the derived theme takes
        // the base theme's sheet.
        var uiTheme = confTheme.derive(confTheme.getName() + evaluationsSuffix, themeSheet);

        var rowPainter = new RowPainter();
        uiTheme.PaintControl(variantSource.kind, rowPainter);
        var difficultyGaugePainter = new DifficultyGaugePainter();
        uiTheme.PaintControl(DifficultyGauge.DESCRIPTOR, difficultyGaugePainter);
        var footerSkin = new EvaluationsFooterSkin();
        uiTheme.PaintControl(EvaluationsFooter.FOOTER_KIND, footerSkin);
        // All three painters are registered before build(), so the returned theme carries every
        // one of them.
        return uiTheme.build();
    }

    /**
     * No instance: every member is static.
     */
    private EvaluationsFactory() {
    }
}
