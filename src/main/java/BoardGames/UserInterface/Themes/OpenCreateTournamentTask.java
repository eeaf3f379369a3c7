/*
 * Turns a theme request (dark flag, layout name, colour variant name, colour-blind flag and extra
 * style catalogues) into a toolkit Theme. createThemeWithMoves checks the accessibility settings
 * first: high contrast yields a theme built from those settings unless a macOS accent identity
 * meets a live macOS accent. Otherwise resolveTheme sends the Windows and macOS accent pairs to
 * the native builders and every other identity to buildStandardTheme, which draws its colours from
 * one of twenty hard-coded palettes. Each builder edits a spec sheet into a wrapped look-and-feel,
 * assembles an ordered catalogue list with the BoardGames catalogue ahead of the caller's, and
 * hands both to ThemeBuilder.build. A single volatile slot holds the last request key and its
 * theme for both the regular and high-contrast paths, so only an exact repeat of the last request
 * reuses the built instance.
 */
package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.MacOsThemeFactory;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.NativeLayoutSettings;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeCatalogue;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeCatalogueBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeStyleBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.BuiltTheme;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeVariant;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.StyleMapFactory;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.WindowsThemeFactory;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.CommonControlKeys;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleValue;
import ApplicationFramework.UserInterface.Toolkit.Controls.ThemeWrapper;
import ApplicationFramework.UserInterface.Toolkit.Controls.HighContrastThemeFactory;
import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Core.AccessibilitySettings;
import ApplicationFramework.UserInterface.Toolkit.Core.Render.Colour;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMetricsSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ColourScheme;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Luminance;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeMode;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSheet;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSpecData;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSpecFactory;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.ThemeSchema;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.FontSpec;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.SpacingSpec;

import BoardGames.UserInterface.Components.MovesTheme;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/// Creates BoardGames themes.
///
/// Each theme is built from a [ThemeSchema], wrapped by [ThemeWrapper] and
/// created via [Theme#create]. Themes that opt into moves receive their
/// catalogues after the BoardGames catalogue. The most recently built theme
/// is cached in a single slot.
public final class OpenCreateTournamentTask
{
    // Layout theme names
    private static final String ContourName = "Contour";
    /**
     * Layout names are compared with equals against the caller's string, so matching is exact and
     * case-sensitive; Relief selects four palettes and Aurora eight (four variants, each dark and
     * light).
     */
    private static final String ReliefName = "Relief";
    private static final String AuroraName = "Aurora";

    // Colour variant names
    private static final String StandardName = "Standard";
    /**
     * Never looked up as a palette: it fills both the layout and the colour-variant slot of the
     * high-contrast cache key.
     */
    private static final String HighContrastName = "High Contrast";
    /**
     * Windows accent is chosen only by the exact pair (Windows, Windows accent); either name
     * paired with anything else is not an accent identity, goes to lookupPalette, finds no entry
     * and throws IllegalArgumentException.
     */
    private static final String WindowsName = "Windows";
    private static final String WindowsAccentName = "Windows accent";
    /**
     * Same rule for macOS: only the exact pair (macOS, macOS accent) counts as the macOS accent
     * identity.
     */
    private static final String MacOsName = "macOS";
    private static final String MacOsAccentName = "macOS accent";
    // Native-accent stylesheets expressed as toolkit theme schema text.
    private static final String WindowsLightSchema =
        """
        schema-version = 1
        id = "boardgames:windows-light"
        extends = "toolkit:native-compact"
        """;
    private static final String WindowsDarkSchema = """
        schema-version = 1
        id = "boardgames:windows-dark"
        extends = "toolkit:native-compact"
        """;
    private static final String MacOsLightSchema =
        """
        schema-version = 1
        id = "boardgames:macos-light"
        extends = "builtin:native"
        """;
    private static final String MacOsDarkSchema = """
        schema-version = 1
        id = "boardgames:macos-dark"
        extends = "builtin:native"
        """;

    private static final String ColourBlindPaletteSchema =
        """
        schema-version = 1
        id = "boardgames:colour-blind-palette"
        color-blind-palette = true
        """;


    /// Shared metrics for all themes.
    private static final ThemeMetricsSpec ThemeMetrics = new ThemeMetricsSpec(
        24, 4
    );

    /// Shared spacing for all themes.
    private static final SpacingSpec ThemeSpacing = SpacingSpec.of(4);

    /// Default font: Dialog at 12 pt with a 16 px line height.
    private static final FontSpec DefaultFont = new FontSpec("Dialog", 12, 16);

    /// Percentage applied to each channel of the shade colour:
    /// dark base colours are scaled to 82 %, light ones to 95 %.
    private static final int LightnessDarkFactor = 82;

    private static final int LightnessLightFactor = 95;


    /**
     * One shared instance is put under FOCUS_INDICATOR in every palette-based catalogue; the
     * native-accent and high-contrast catalogues do not set that key.
     */
    private static final StartupHandler FocusIndicator =
        new StartupHandler();

    // Shared chip background value for the palette-based catalogues.
    private static final ChipBackgroundPainter ChipBackground =
        new ChipBackgroundPainter();

    /**
     * Single-entry cache written by buildTheme and buildHighContrastTheme. Readers copy it into a
     * local once, so the key check and the returned theme come from the same entry; writers
     * replace the whole entry without locking, so two threads that miss together may both build
     * and the later write is the one kept.
     */
    private static volatile CachedThemeEntry CachedTheme;


    /**
     * Only static members are used; the private constructor keeps callers from creating instances.
     */
    private OpenCreateTournamentTask()
    {
        super();
    }

    /// Creates or returns the cached toolkit theme for the given identity parts.
    public static Theme createTheme(
        boolean isDark,
        String layout,
        String colourVariant)
    {
        // Colour-blind palette off and no extra catalogues.
        return createTheme(isDark, layout, colourVariant, false);
    }

    public static Theme createTheme(
        boolean isDark,
        String layout,
        String colourVariant,
        boolean useColourBlindPalette)
    {
        // An empty catalogue list makes applyMoves return before any chip-contrast check.
        return createThemeWithMoves(isDark, layout, colourVariant, useColourBlindPalette, List.of());
    }

    /// Creates or returns the cached toolkit theme. The given catalogues are
    /// added after the BoardGames catalogue.
    ///
    /// When the system reports high contrast and the identity is not an
    /// applicable macOS accent, a high-contrast theme is built instead.
    /// The most recent result is cached so repeating the same request reuses
    /// the built [Theme] instance.
    public static Theme createThemeWithMoves(
        boolean isDark,
        String layout,
        String colourVariant,
        boolean useColourBlindPalette,
        List<ThemeCatalogue> themeCatalogues)
    {
        // Both are read on every call, before any cache lookup. The scale goes into every request
        // key, the settings only into the high-contrast key, so a scale change always leads to a
        // rebuild rather than a cache hit.
        final int ui_scaling = UiScale.effectiveScale();
        final var settings = NativeThemeContext.settings();

        // High contrast overrides the requested identity except for macOS accent with a live macOS
        // accent; a Windows accent identity still gets the high-contrast theme. Example: settings
        // report high contrast and the identity is (Aurora, Polaris), so the test passes and the
        // high-contrast theme is returned.
        if (settings.isHighContrast() && !isNativeAccentApplicable(layout, colourVariant))
        {
            // Validates the identity; throws for an unknown layout/variant.
            ensureSchema(isDark, layout, colourVariant);

            // The caller's isDark and themeCatalogues are not passed on: darkness comes from
            // settings, and the high-contrast theme activates only its own catalogue, so
            // applyMoves never runs on this path.
            return buildHighContrastTheme(
                useColourBlindPalette, ui_scaling, settings
            );
        }

        return resolveTheme(isDark, layout, colourVariant,
            useColourBlindPalette, themeCatalogues, ui_scaling);
    }

    /// `true` when the identity is macOS accent ([#isMacOsAccent]) and the
    /// current native context reports a macOS accent.
    static boolean isNativeAccentApplicable(String layout, String colourVariant)
    {
        if (!isMacOsAccent(layout, colourVariant))
        {
            return false;
        }

        // Both conditions are needed: a macOS accent identity on a context without that accent
        // returns false, and the high-contrast branch above then takes over.
        return NativeThemeContext.current().hasMacOsAccent();
    }

    /// Resolves to the requested BoardGames theme. Native-accent identities
    /// ([#isNativeAccent]) use the current [NativeThemeContext].
    static Theme resolveTheme(
        boolean isDark,
        String layout,
        String colourVariant,
        boolean useColourBlindPalette,
        List<ThemeCatalogue> themeCatalogues,
        int ui_scaling)
    {
        // Non-accent identities pass a null source, which buildTheme reads as a palette theme;
        // NativeThemeContext.current() is read only for the two accent pairs.
        if (!isNativeAccent(layout, colourVariant))
        {
            return buildTheme(
                isDark, layout, colourVariant, useColourBlindPalette,
                themeCatalogues, ui_scaling,
                null
            );
        }

        // The same current() value is stored in the cache key, so the key records which context
        // the theme was built from.
        return buildTheme(
            isDark, layout, colourVariant, useColourBlindPalette,
            themeCatalogues, ui_scaling,
            NativeThemeContext.current()
        );
    }

    /// Variant that uses the given [NativeThemeContext] rather than reading
    /// [NativeThemeContext#current()]. The context is only used for
    /// native-accent identities.
    static Theme resolveThemeWithSource(
        boolean isDark,
        String layout,
        String colourVariant,
        boolean useColourBlindPalette,
        List<ThemeCatalogue> themeCatalogues,
        int ui_scaling,
        NativeThemeContext source)
    {
        // Same routing as resolveTheme, but the given source is replaced by null for non-accent
        // identities, so it neither enters the key nor triggers a native build.
        return buildTheme(
            isDark, layout, colourVariant, useColourBlindPalette,
            themeCatalogues, ui_scaling,
            isNativeAccent(layout, colourVariant) ? source : null
        );
    }

    // ------------------------------------------------------------------
    // Theme creation and cache
    // ------------------------------------------------------------------

    /// Builds the theme, reading the cache first. `accentSource` is `null`
    /// for standard themes and the native context for accent themes.
    private static Theme buildTheme(
        boolean isDark,
        String layout,
        String colourVariant,
        boolean useColourBlindPalette,
        List<ThemeCatalogue> themeCatalogues,
        int ui_scaling,
        NativeThemeContext accentSource)
    {
        // The copy freezes the caller's list, so later edits by the caller cannot change a cached
        // key, and every builder receives this copy. List.copyOf throws NullPointerException for a
        // null list or a null element.
        final var immutableId =
            List.copyOf(themeCatalogues);

        // The last argument, the accessibility settings, is null here; only buildHighContrastTheme
        // fills it. The source context is kept in the key alongside the identity, flag, catalogues
        // and scale.
        final var key = new ThemeRequestKey(
            isDark, layout, colourVariant, useColourBlindPalette,
            immutableId, ui_scaling,
            accentSource, null
        );

        // Read the volatile slot once so the match test and the returned theme refer to one entry
        // even if another thread replaces the slot meanwhile.
        final CachedThemeEntry hit =
            CachedTheme;

        // A hit returns the stored instance as is: no rebuild and no second chip-contrast check.
        if (hit != null && hit.key().matches(key))
        {
            return hit.theme();
        }

        final Theme theme;

        // A null source always means a palette identity. A non-null source is only passed for the
        // Windows or macOS accent pair, so testing for macOS alone is enough to tell the two
        // native builders apart.
        if (accentSource == null)
        {
            theme = buildStandardTheme(
                isDark, layout, colourVariant, useColourBlindPalette,
                immutableId, ui_scaling
            );
        }
        else
        {
            theme = isMacOsAccent(layout, colourVariant)
                ? buildMacOsTheme(
                    isDark, useColourBlindPalette,
                    immutableId, ui_scaling,
                    accentSource
                )
                : buildWindowsTheme(
                    isDark, useColourBlindPalette,
                    immutableId, ui_scaling,
                    accentSource
                );
        }

        // The result is stored under the requested key even when a native builder fell back to
        // Contour / Standard, so repeating the accent request returns that fallback until another
        // request replaces the slot.
        CachedTheme =
            new CachedThemeEntry(key, theme);

        return theme;
    }

    private static Theme buildStandardTheme(
        boolean isDark,
        String layout,
        String colourVariant,
        boolean useColourBlindPalette,
        List<ThemeCatalogue> themeCatalogues,
        int ui_scaling)
    {
        // Throws IllegalArgumentException for an identity with no palette, before anything is
        // built; a null layout or variant also ends there, because every test calls equals on a
        // constant.
        final ThemePalette palette =
            lookupPalette(isDark, layout, colourVariant);

        // forMode(useColourBlindPalette) picks the schema used for both the look-and-feel and
        // ThemeBuilder.build; the palette's accent and background are still read from the palette
        // itself.
        final ThemeSchema activeSchema =
            palette.schema()
                .forMode(useColourBlindPalette);

        // Second lookup over the same twenty identities; it can only throw if its list and
        // lookupPalette's list have drifted apart.
        final String lafName = lookupLookAndFeelName(isDark, layout, colourVariant);

        // Only Contour / Standard takes its background from StartupContext, chosen by the
        // colour-blind flag; every other palette uses palette.background().
        final Colour startupBackground =
            ContourName.equals(layout)
                && StandardName.equals(colourVariant)
                    ? StartupContext.backgroundFor(useColourBlindPalette)
                    : palette.background();

        // The look-and-feel receives the colour-blind-adjusted schema, the same one passed to
        // ThemeBuilder.build below.
        final Theme laf = createAccentLookAndFeel(lafName, activeSchema);

        // One value store is handed both to the catalogue builder and to ThemeBuilder.build, so
        // both work on the same map.
        final Map<String, StyleValue<?>> valueStore =
            StyleMapFactory.create();

        final ThemeCatalogue styleCatalogue =
            createAccentCatalogue(lafName, isDark, palette, startupBackground, valueStore);

        final List<ThemeCatalogue> activating =
            new ArrayList<>();

        // Order matters: the BoardGames catalogue goes first and the caller's catalogues follow in
        // their given order, so the caller's last catalogue is the one applyMoves later checks.
        activating.add(styleCatalogue);
        activating.addAll(themeCatalogues);
        final BuiltTheme built = ThemeBuilder.build(
            lafName,
            activeSchema,
            activating,
            laf,
            valueStore,
            ui_scaling
        );
        // Must run after the build because validateChipContrast takes the built theme; with no
        // caller catalogues it does nothing.
        applyMoves(built, themeCatalogues);

        return built.theme();
    }

    private static Theme buildHighContrastTheme(
        boolean useColourBlindPalette,
        int ui_scaling,
        AccessibilitySettings settings)
    {
        // Darkness is taken from the system settings, not from the caller.
        final boolean isDark = settings.isDark();

        final List<ThemeCatalogue> themeCatalogues =
            List.of();

        // Layout and variant are both HighContrastName, no source is set, the catalogue list is
        // always empty, and the settings object itself is stored in the key.
        final ThemeRequestKey key = new ThemeRequestKey(
            isDark,
            HighContrastName,
            HighContrastName,
            useColourBlindPalette,
            themeCatalogues,
            ui_scaling,
            null,
            settings
        );

        final CachedThemeEntry hit = CachedTheme;

        if (hit != null && hit.key().matches(key))
        {
            return hit.theme();
        }

        // The factory derives the schema from the settings; forMode then applies the colour-blind
        // flag as on the other paths.
        final ThemeSchema schema =
            HighContrastThemeFactory.create(settings)
                .forMode(useColourBlindPalette);

        // The name follows the appearance of the final schema after forMode, not the isDark value
        // read above.
        final String lafName = schema.appearance().isDark()
            ? "High Contrast Dark"
            : "High Contrast Light";

        // Uses the plain look-and-feel: colours through applyColours and default measures, with no
        // accent flag involved.
        final Theme laf = createLookAndFeel(lafName, schema);
        final Map<String, StyleValue<?>> valueStore = StyleMapFactory.create();
        final ThemeCatalogue moveCatalogue =
            createHighContrastCatalogue(lafName, valueStore);

        // Only the high-contrast catalogue is activated; no palette catalogue and no caller
        // catalogue take part.
        final Theme theme = ThemeBuilder.build(
            lafName,
            schema,
            List.of(moveCatalogue),
            laf,
            valueStore,
            ui_scaling
        ).theme();

        CachedTheme = new CachedThemeEntry(key, theme);

        return theme;
    }

    /// Builds the catalogue used by high-contrast themes: font styles and
    /// the common control styles only.
    private static ThemeCatalogue createHighContrastCatalogue(
        String lafName,
        Map<String, StyleValue<?>> valueStore)
    {
        // Every BoardGames catalogue is named with this prefix plus the look-and-feel name, so the
        // name tells which theme it belongs to.
        final ThemeCatalogueBuilder styleBuilder =
            ThemeCatalogue.builder("BoardGamesThemeCatalogue " + lafName, valueStore);

        // Unlike the other two catalogue builders, no BACKGROUND, APPEARANCE or ACCENT value is
        // put here, leaving those to the high-contrast schema.
        final ThemeStyleBuilder moves =
            styleBuilder.styles();

        moves.put(
            StyleKeys.REGULAR_FONT_STYLE,
            FontStyleTransform.regularFontStyle
        );

        moves.put(
            StyleKeys.CONDENSED_FONT_STYLE,
            FontStyleTransform.condensedFontStyle
        );

        // Common styles go on the CommonControlKeys keys rather than the root styles.
        applyCommonStyles(styleBuilder);

        return styleBuilder.build();
    }

    private static void applyCommonStyles(ThemeCatalogueBuilder ownerBuilder)
    {
        // Puts FONT_STYLE_SOURCE for every key in CommonControlKeys.ALL; all three catalogue
        // builders call this, so each BoardGames catalogue carries it.
        ownerBuilder.withKeys(CommonControlKeys.ALL)
            .put(StyleKeys.FONT_STYLE_SOURCE, FontStyleSource.instance);
    }

    /**
     * The sheet is made from the schema, its data edited in place and then turned back into a
     * sheet, so every edit has to happen before toSheet to be included. The four look-and-feel
     * builders follow this shape and differ only in which HeapTrafficLights, SeatInk and
     * DesignMeasures calls they make.
     */
    private static Theme createLookAndFeel(String lafName, ThemeSchema schema)
    {
        final ThemeSheet sheet =
            ThemeSpecFactory.create(schema);

        final ThemeSpecData spec =
            sheet.data();

        HeapTrafficLights.applyColours(spec, sheet);
        DesignMeasures.applyDefaults(spec);

        return ThemeWrapper.wrap(
            Theme.create(
                lafName,
                spec.toSheet()
            )
        ).build();
    }

    /**
     * Both names must match exactly; this test and isMacOsAccent can never both be true, since
     * they require different layouts.
     */
    static boolean isWindowsAccent(String layout, String colourVariant)
    {
        return WindowsName.equals(layout)
            && WindowsAccentName.equals(colourVariant);
    }

    /// `true` when the layout and colour variant select macOS accent.
    static boolean isMacOsAccent(String layout, String colourVariant)
    {
        return MacOsName.equals(layout)
            && MacOsAccentName.equals(colourVariant);
    }

    /// `true` when the identity selects one of the native-accent themes
    /// (Windows or macOS accent).
    static boolean isNativeAccent(String layout, String colourVariant)
    {
        // Both tests are evaluated; any identity passing neither is treated as a palette identity
        // by the callers.
        final boolean windows = isWindowsAccent(layout, colourVariant);
        final boolean macOs = isMacOsAccent(layout, colourVariant);

        return windows || macOs;
    }

    /// Builds a theme using the Windows accent and the given dark/light
    /// mode. Falls back to Contour / Standard when the context reports no
    /// Windows accent.
    private static Theme buildWindowsTheme(
        boolean isDark,
        boolean useColourBlindPalette,
        List<ThemeCatalogue> themeCatalogues,
        int ui_scaling,
        NativeThemeContext source)
    {
        // The fallback keeps isDark, the colour-blind flag, the catalogues and the scale but swaps
        // the identity to Contour / Standard, which both lookup tables list for dark and light, so
        // this branch does not throw on identity.
        if (!source.hasWindowsAccent())
        {
            return buildStandardTheme(
                isDark, ContourName, StandardName,
                useColourBlindPalette, themeCatalogues, ui_scaling
            );
        }

        // Context for the requested darkness; it feeds both the schema factory and
        // ThemeBuilder.build.
        final var context =
            source.settingsFor(isDark);

        final ThemeVariant variant =
            isDark
                ? WindowsThemeCatalogue.WINDOWS_DARK
                : WindowsThemeCatalogue.WINDOWS_LIGHT;

        // The theme name comes from the variant constant, not from lookupLookAndFeelName.
        final String lafName =
            variant.name();

        // forMode applies the colour-blind flag to the schema derived from the native context.
        final ThemeSchema schema =
            WindowsThemeFactory.create(context)
                .forMode(useColourBlindPalette);

        // Windows uses its own look-and-feel builder with accent-dependent colours and zoomed
        // measures.
        final Theme laf = createWindowsLookAndFeel(lafName, schema);
        final Map<String, StyleValue<?>> valueStore = StyleMapFactory.create();

        final List<ThemeCatalogue> themeCatalogueList =
            new ArrayList<>();

        // Resulting order: colour-blind catalogue when the flag is set, then the BoardGames
        // catalogue, then the caller's; with the flag off the BoardGames catalogue comes first.
        if (useColourBlindPalette)
        {
            themeCatalogueList.add(
                WindowsThemeCatalogue.COLOUR_BLIND_PALETTE.catalogue()
            );
        }

        // The schema appearance's accent colour is passed in and stored as BACKGROUND by
        // createCatalogue.
        final ThemeCatalogue activeThemeCatalogue =
            createCatalogue(
                lafName,
                schema.appearance().accent(),
                valueStore
            );

        themeCatalogueList.add(activeThemeCatalogue);
        themeCatalogueList.addAll(themeCatalogues);

        // Unlike the macOS build, NativeLayoutSettings.defaults() is passed ahead of the variant;
        // both native builds also pass the context.
        final BuiltTheme built = ThemeBuilder.build(
            lafName,
            List.of(NativeLayoutSettings.defaults(), variant),
            themeCatalogueList,
            laf,
            valueStore,
            ui_scaling,
            context
        );

        // Checks the caller's last catalogue against the built theme; skipped when the caller gave
        // none.
        applyMoves(built, themeCatalogues);

        return built.theme();
    }

    /// Companion to [#buildWindowsTheme] for the macOS accent. Falls back to
    /// Contour / Standard when the context reports no macOS accent.
    private static Theme buildMacOsTheme(
        boolean isDark,
        boolean useColourBlindPalette,
        List<ThemeCatalogue> themeCatalogues,
        int ui_scaling,
        NativeThemeContext source)
    {
        // Same fallback as the Windows path: Contour / Standard with the caller's other settings,
        // cached under the macOS accent key.
        if (!source.hasMacOsAccent())
        {
            return buildStandardTheme(
                isDark, ContourName, StandardName,
                useColourBlindPalette, themeCatalogues, ui_scaling
            );
        }

        // Context for the requested darkness, used for the schema and for ThemeBuilder.build.
        final var context =
            source.settingsFor(isDark);

        final ThemeVariant variant =
            isDark
                ? MacOsThemeCatalogue.MACOS_DARK
                : MacOsThemeCatalogue.MACOS_LIGHT;

        final String lafName = variant.name();
        // The schema comes from the macOS factory and then gets the colour-blind flag through
        // forMode.
        final ThemeSchema schema = MacOsThemeFactory.create(context).forMode(useColourBlindPalette);

        // macOS look-and-feel applies colours unconditionally and default measures.
        final Theme laf = createMacOsLookAndFeel(lafName, schema);
        final Map<String, StyleValue<?>> valueStore = StyleMapFactory.create();

        final List<ThemeCatalogue> themeCatalogueList =
            new ArrayList<>();

        // Uses the same colour-blind catalogue as the Windows path, placed first in the list.
        if (useColourBlindPalette)
        {
            themeCatalogueList.add(
                WindowsThemeCatalogue.COLOUR_BLIND_PALETTE.catalogue()
            );
        }

        final ThemeCatalogue activeThemeCatalogue =
            createCatalogue(lafName, schema.appearance().accent(), valueStore);

        themeCatalogueList.add(activeThemeCatalogue);
        themeCatalogueList.addAll(themeCatalogues);

        // Only the variant is passed as layout settings here.
        final BuiltTheme built = ThemeBuilder.build(
            lafName,
            List.of(variant),
            themeCatalogueList,
            laf,
            valueStore,
            ui_scaling,
            context
        );

        applyMoves(built, themeCatalogues);

        return built.theme();
    }

    /**
     * Chip contrast is checked once per build, after ThemeBuilder.build and before the theme is
     * returned.
     */
    private static void applyMoves(
        BuiltTheme built,
        List<ThemeCatalogue> themeCatalogues)
    {
        // No caller catalogues, nothing to check. Otherwise only the last caller catalogue is
        // checked against the whole built theme; earlier caller catalogues are not.
        if (themeCatalogues.isEmpty())
        {
            return;
        }

        MovesTheme.validateChipContrast(built, themeCatalogues.getLast().catalogue());
    }

    /// Builds the catalogue used by the native-accent themes: the given
    /// background, the font styles and the common control styles.
    private static ThemeCatalogue createCatalogue(
        String lafName,
        Colour startupBackground,
        Map<String, StyleValue<?>> valueStore)
    {
        // Catalogue for the native-accent themes; the native builders call this, not
        // createAccentCatalogue.
        final ThemeCatalogueBuilder styleBuilder =
            ThemeCatalogue.builder("BoardGamesThemeCatalogue " + lafName, valueStore);

        final ThemeStyleBuilder root =
            styleBuilder.styles();

        // The colour given here is the schema appearance's accent, stored as BACKGROUND; no
        // APPEARANCE, ACCENT, chip or focus values are set.
        root.put(
            StyleKeys.BACKGROUND,
            startupBackground
        );

        root.put(
            StyleKeys.REGULAR_FONT_STYLE,
            FontStyleTransform.regularFontStyle
        );

        root.put(
            StyleKeys.CONDENSED_FONT_STYLE,
            FontStyleTransform.condensedFontStyle
        );

        applyCommonStyles(styleBuilder);

        return styleBuilder.build();
    }

    /// Builds the Windows-accent look-and-feel with zoomed metrics.
    private static Theme createWindowsLookAndFeel(String lafName, ThemeSchema schema)
    {
        // Same sheet, data and sheet sequence as createLookAndFeel, but colours use
        // applyColoursOrBase with schema.useAccent(), and measures come from applyZoomed instead
        // of applyDefaults.
        final ThemeSheet sheet =
            ThemeSpecFactory.create(schema);

        final ThemeSpecData spec =
            sheet.data();

        HeapTrafficLights.applyColoursOrBase(spec, sheet, schema.useAccent());
        DesignMeasures.applyZoomed(spec);

        return ThemeWrapper.wrap(
            Theme.create(
                lafName,
                spec.toSheet()
            )
        ).build();
    }

    /**
     * macOS look-and-feel: colours through applyColoursAlways, then default measures.
     */
    private static Theme createMacOsLookAndFeel(String lafName, ThemeSchema schema)
    {
        final ThemeSheet sheet =
            ThemeSpecFactory.create(schema);

        final ThemeSpecData spec =
            sheet.data();

        HeapTrafficLights.applyColoursAlways(spec, sheet);
        DesignMeasures.applyDefaults(spec);

        return ThemeWrapper.wrap(
            Theme.create(
                lafName,
                spec.toSheet()
            )
        ).build();
    }

    /// Builds the catalogue for the palette-based themes: dark themes get the
    /// dark appearance, then the given background, the font styles, the
    /// common control styles, the palette accent, the chip background and the
    /// focus indicator.
    private static ThemeCatalogue createAccentCatalogue(
        String lafName,
        boolean isDark,
        ThemePalette palette,
        Colour dominant,
        Map<String, StyleValue<?>> valueStore)
    {
        // Catalogue for palette themes only; it is the one catalogue builder that sets APPEARANCE,
        // ACCENT, CHIP_BACKGROUND and FOCUS_INDICATOR.
        final ThemeCatalogueBuilder styleBuilder =
            ThemeCatalogue.builder("BoardGamesThemeCatalogue " + lafName, valueStore);

        final ThemeStyleBuilder root =
            styleBuilder.styles();

        // Only dark themes put APPEARANCE; light themes leave the key unset instead of writing a
        // light value.
        if (isDark)
        {
            root.put(
                StyleKeys.APPEARANCE,
                StyleKeys.DARK_APPEARANCE
            );
        }

        // dominant is the background chosen in buildStandardTheme: the StartupContext colour for
        // Contour / Standard, the palette background otherwise.
        root.put(
            StyleKeys.BACKGROUND,
            dominant
        );

        root.put(
            StyleKeys.REGULAR_FONT_STYLE,
            FontStyleTransform.regularFontStyle
        );

        root.put(
            StyleKeys.CONDENSED_FONT_STYLE,
            FontStyleTransform.condensedFontStyle
        );

        // Common styles are added in the middle; the later puts still go to the root builder taken
        // above.
        applyCommonStyles(styleBuilder);

        // The palette accent is the accentHex passed to createPalette, converted to an opaque
        // colour.
        final Colour ink = palette.accent();

        root.put(StyleKeys.ACCENT, ink);

        // One shared painter instance serves every palette catalogue.
        root.put(StyleKeys.CHIP_BACKGROUND, ChipBackground);

        root.put(
            StyleKeys.FOCUS_INDICATOR,
            FocusIndicator
        );

        return styleBuilder.build();
    }

    /// Builds the look-and-feel for the palette-based themes, including the
    /// derived seat ink and default metrics.
    private static Theme createAccentLookAndFeel(String lafName, ThemeSchema schema)
    {
        // Palette look-and-feel: same sheet, data and sheet pattern as the others, with an extra
        // ink step.
        final ThemeSheet sheet =
            ThemeSpecFactory.create(schema);

        final ThemeSpecData spec =
            sheet.data();

        // Colours are written into spec first, so the SeatInk step below works from the colours
        // this call has set.
        HeapTrafficLights.applyColoursFrom(spec, sheet, schema.useAccent());
        // The only look-and-feel builder that calls SeatInk; measures follow last.
        SeatInk.applyDerivedInk(spec, sheet);
        DesignMeasures.applyDefaults(spec);

        return ThemeWrapper.wrap(
            Theme.create(
                lafName,
                spec.toSheet()
            )
        ).build();
    }

    // ------------------------------------------------------------------
    // Palette lookup
    // ------------------------------------------------------------------

    /// Native-accent themes consume one of two identity shapes:
    /// - `(layout = WindowsName, colourVariant = WindowsAccentName)`
    ///   → [#windowsSchema].
    /// - `(layout = MacOsName, colourVariant = MacOsAccentName)`
    ///   → [#macOsSchema].
    static ThemeSchema
    resolveSchema(boolean isDark, String layout, String colourVariant)
    {
        // Non-accent identities go straight to the palette's schema, which throws for unknown
        // identities; NativeThemeContext.current() is read only for the two accent pairs.
        if (!isNativeAccent(layout, colourVariant))
        {
            return defaultSchema(isDark, layout, colourVariant);
        }

        return resolveSchemaWithSource(
            isDark, layout, colourVariant,
            NativeThemeContext.current()
        );
    }

    /// Same shape as [#resolveSchema]; uses an explicit
    /// [NativeThemeContext]. Standard (non-accent) themes ignore `context`.
    static ThemeSchema
    resolveSchemaWithSource(boolean isDark, String layout, String colourVariant, NativeThemeContext context)
    {
        // Windows accent falls back to the Contour / Standard schema when the context has no
        // Windows accent.
        if (isWindowsAccent(layout, colourVariant))
        {
            return windowsSchema(isDark, context);
        }

        // macOS accent follows the same rule with hasMacOsAccent.
        if (isMacOsAccent(layout, colourVariant))
        {
            return macOsSchema(isDark, context);
        }

        // Reached only for non-accent identities, since the two tests above cover both accent
        // pairs; context is unused here and may be null.
        return defaultSchema(isDark, layout, colourVariant);
    }

    /// Validates the requested BoardGames theme identity without retaining the
    /// palette. Native-accent identities are not checked here.
    static void ensureSchema(boolean isDark, String layout, String colourVariant)
    {
        // The two accent pairs return without any check, so they never throw here.
        if (isNativeAccent(layout, colourVariant))
        {
            return;
        }

        // The palette is discarded; the call is made only for the IllegalArgumentException it
        // throws on an unknown identity.
        lookupPalette(isDark, layout, colourVariant);
    }

    private static ThemeSchema
    defaultSchema(boolean isDark, String layout, String colourVariant)
    {
        // Returns the palette's base schema, without the forMode step applied during theme builds.
        return lookupPalette(isDark, layout, colourVariant).schema();
    }

    private static ThemeSchema
    windowsSchema(boolean isDark, NativeThemeContext context)
    {
        // No Windows accent in the context: use the Contour / Standard schema for the same
        // darkness.
        if (!context.hasWindowsAccent())
        {
            return defaultSchema(isDark, ContourName, StandardName);
        }

        // The factory takes the context's settings for the requested darkness.
        return WindowsThemeFactory.create(context.settingsFor(isDark));
    }

    private static ThemeSchema macOsSchema(boolean isDark, NativeThemeContext context)
    {
        // No macOS accent: same Contour / Standard fallback.
        if (!context.hasMacOsAccent())
        {
            return defaultSchema(isDark, ContourName, StandardName);
        }

        // The factory takes the context's settings for the requested darkness.
        return MacOsThemeFactory.create(context.settingsFor(isDark));
    }

    /// Resolves the [ThemePalette] registered for the BoardGames theme
    /// identity triple; throws [IllegalArgumentException] for an unknown one.
    static ThemePalette
    lookupPalette(boolean isDark, String layout, String colourVariant)
    {
        // Layout theme = Contour:
        // Colour variant = Standard:
        if (isDark && ContourName.equals(layout) && StandardName.equals(colourVariant))
        {
            // Each identity is one exact triple tested in turn; no two tests overlap, so order
            // does not change the result. Nocturne, Obsidian, Club Green and Walnut exist only as
            // dark palettes, so (false, Contour, Nocturne) fails every test and reaches the
            // exception.
            return contourDarkPalette();
        }

        if (!isDark && ContourName.equals(layout) && StandardName.equals(colourVariant))
        {
            return contourLightPalette();
        }

        // Colour variant = Graphite & Brass:
        if (isDark
        && ContourName.equals(layout)
        && "Graphite & Brass".equals(colourVariant))
        {
            return graphiteBrassDarkPalette();
        }

        if (!isDark
        && ContourName.equals(layout)
        && "Graphite & Brass".equals(colourVariant))
        {
            return graphiteBrassLightPalette();
        }

        if (isDark
        && ContourName.equals(layout)
        && "Nocturne".equals(colourVariant))
        {
            return nocturnePalette();
        }

        if (isDark
        && ContourName.equals(layout)
        && "Obsidian".equals(colourVariant))
        {
            return obsidianPalette();
        }

        if (isDark
        && ContourName.equals(layout)
        && "Club Green".equals(colourVariant))
        {
            return clubGreenPalette();
        }

        if (isDark
        && ContourName.equals(layout)
        && "Walnut".equals(colourVariant))
        {
            return walnutPalette();
        }

        // Layout theme = Relief:
        // Colour variant = Standard:
        if (isDark
        && ReliefName.equals(layout)
        && StandardName.equals(colourVariant))
        {
            // Relief has Standard and Brass, each in dark and light, four entries in all.
            return reliefDarkPalette();
        }

        // Colour variant = Brass:
        if (isDark
        && ReliefName.equals(layout)
        && "Brass".equals(colourVariant))
        {
            return reliefBrassPalette();
        }

        if (!isDark
        && ReliefName.equals(layout)
        && StandardName.equals(colourVariant))
        {
            return reliefLightPalette();
        }

        if (!isDark
        && ReliefName.equals(layout)
        && "Brass".equals(colourVariant))
        {
            return reliefBrassLightPalette();
        }

        // Layout theme = Aurora:
        // Colour variant = Standard:
        if (isDark
        && AuroraName.equals(layout)
        && StandardName.equals(colourVariant))
        {
            // Aurora has Standard, Polaris, Borealis and Australis, each in dark and light, eight
            // entries in all.
            return auroraDarkPalette();
        }

        // Colour variant = Polaris:
        if (isDark
        && AuroraName.equals(layout)
        && "Polaris".equals(colourVariant))
        {
            return auroraPolarisPalette();
        }

        // Colour variant = Borealis:
        if (isDark
        && AuroraName.equals(layout)
        && "Borealis".equals(colourVariant))
        {
            return auroraBorealisPalette();
        }

        // Colour variant = Australis:
        if (isDark
        && AuroraName.equals(layout)
        && "Australis".equals(colourVariant))
        {
            return auroraAustralisPalette();
        }

        if (!isDark
        && AuroraName.equals(layout)
        && StandardName.equals(colourVariant))
        {
            return auroraLightPalette();
        }

        if (!isDark
        && AuroraName.equals(layout)
        && "Polaris".equals(colourVariant))
        {
            return auroraPolarisLightPalette();
        }

        if (!isDark
        && AuroraName.equals(layout)
        && "Borealis".equals(colourVariant))
        {
            return auroraBorealisLightPalette();
        }

        if (!isDark
        && AuroraName.equals(layout)
        && "Australis".equals(colourVariant))
        {
            return auroraAustralisLightPalette();
        }

        // Message joins the three parts with slashes, e.g. false, Contour, Walnut gives "Unknown
        // BoardGames theme identity: false/Contour/Walnut".
        final String toolkit = unknownThemeMessage(isDark, layout, colourVariant);
        throw new IllegalArgumentException(toolkit);
    }

    private static String lookupLookAndFeelName(
        boolean isDark,
        String layout,
        String colourVariant)
    {
        // Layout theme = Contour:
        // Colour variant = Standard:
        if (isDark && ContourName.equals(layout) && StandardName.equals(colourVariant))
        {
            // Must list exactly lookupPalette's twenty triples; buildStandardTheme calls both, so
            // a triple known to only one of them throws from the other.
            return "ContourDarkLookAndFeel";
        }

        if (!isDark && ContourName.equals(layout) && StandardName.equals(colourVariant))
        {
            return "ContourLightLookAndFeel";
        }

        // Colour variant = Graphite & Brass:
        if (isDark
        && ContourName.equals(layout)
        && "Graphite & Brass".equals(colourVariant))
        {
            return "ContourGraphiteBrassLookAndFeel";
        }

        if (!isDark
        && ContourName.equals(layout)
        && "Graphite & Brass".equals(colourVariant))
        {
            return "ContourGraphiteBrassLightLookAndFeel";
        }

        if (isDark
        && ContourName.equals(layout)
        && "Nocturne".equals(colourVariant))
        {
            return "ContourNocturneLookAndFeel";
        }

        if (isDark
        && ContourName.equals(layout)
        && "Obsidian".equals(colourVariant))
        {
            return "ContourObsidianLookAndFeel";
        }

        if (isDark
        && ContourName.equals(layout)
        && "Club Green".equals(colourVariant))
        {
            return "ContourClubGreenLookAndFeel";
        }

        if (isDark
        && ContourName.equals(layout)
        && "Walnut".equals(colourVariant))
        {
            return "ContourWalnutLookAndFeel";
        }

        // Layout theme = Relief:
        if (isDark && ReliefName.equals(layout) && StandardName.equals(colourVariant))
        {
            // The name strings here are returned as given and become the theme name passed to
            // Theme.create and ThemeBuilder.build.
            return "ContourReliefDarkLookAndFeel";
        }

        if (isDark
        && ReliefName.equals(layout)
        && "Brass".equals(colourVariant))
        {
            return "ContourReliefBrassLookAndFeel";
        }

        if (!isDark && ReliefName.equals(layout) && StandardName.equals(colourVariant))
        {
            return "ContourReliefLightLookAndFeel";
        }

        if (!isDark
        && ReliefName.equals(layout)
        && "Brass".equals(colourVariant))
        {
            return "ContourReliefBrassLightLookAndFeel";
        }

        // Layout theme = Aurora:
        if (isDark && AuroraName.equals(layout) && StandardName.equals(colourVariant))
        {
            return "ContourAuroraLookAndFeel";
        }

        if (isDark
        && AuroraName.equals(layout)
        && "Polaris".equals(colourVariant))
        {
            return "ContourAuroraPolarisLookAndFeel";
        }

        if (isDark
        && AuroraName.equals(layout)
        && "Borealis".equals(colourVariant))
        {
            return "ContourAuroraBorealisLookAndFeel";
        }

        if (isDark
        && AuroraName.equals(layout)
        && "Australis".equals(colourVariant))
        {
            return "ContourAuroraAustralisLookAndFeel";
        }

        if (!isDark && AuroraName.equals(layout) && StandardName.equals(colourVariant))
        {
            return "ContourAuroraLightLookAndFeel";
        }

        if (!isDark
        && AuroraName.equals(layout)
        && "Polaris".equals(colourVariant))
        {
            return "ContourAuroraPolarisLightLookAndFeel";
        }

        if (!isDark
        && AuroraName.equals(layout)
        && "Borealis".equals(colourVariant))
        {
            return "ContourAuroraBorealisLightLookAndFeel";
        }

        if (!isDark
        && AuroraName.equals(layout)
        && "Australis".equals(colourVariant))
        {
            return "ContourAuroraAustralisLightLookAndFeel";
        }

        // Reached for the same unknown triples as lookupPalette, with the same message.
        final String toolkit = unknownThemeMessage(isDark, layout, colourVariant);
        throw new IllegalArgumentException(toolkit);
    }

    private static String unknownThemeMessage(
        boolean isDark,
        String layout,
        String colourVariant)
    {
        // String concatenation prints a null layout or variant as "null", so the message is built
        // even for null input.
        return "Unknown BoardGames theme identity: " + isDark + "/" + layout + "/" + colourVariant;
    }

    // ------------------------------------------------------------------
    // Palette definitions — one method per combination
    // ------------------------------------------------------------------

    /// Contour / Standard / Dark
    private static ThemePalette contourDarkPalette()
    {
        // Arguments follow createColourScheme's order: eleven 0xRRGGBB colours, of which the last
        // five land after a shade colour derived from the first; then the mode, then the accent
        // hex that becomes the palette accent.
        return createPalette(
            createColourScheme(
                0x202529,
                0x202529,
                0x3C557C,
                0xC1C1C1,
                0xA3A3A3,
                0xA3A3A3,
                0x3C557C,
                0x151D2C,
                0x3C557C,
                0x2E6FBF,
                0x8B3C3C
            ),
            ThemeMode.CONTOUR,
            0x292E35
        );
    }

    /// Contour / Standard / Light
    private static ThemePalette contourLightPalette()
    {
        // Light palettes follow the same argument layout; only the values and the shade factor
        // picked by Luminance differ.
        return createPalette(
            createColourScheme(
                0xF0F3F7,
                0xF7F9FC,
                0x4776B0,
                0x1C222A,
                0x6E7782,
                0x6E7782,
                0x4776B0,
                0xCDD5DF,
                0x4776B0,
                0x2E6FBF,
                0xE53E4D
            ),
            ThemeMode.CONTOUR,
            0xEFF2F6
        );
    }

    /// Contour / Graphite & Brass / Dark
    private static ThemePalette graphiteBrassDarkPalette()
    {
        // Graphite & Brass dark and light are the only non-Standard Contour variant with a light
        // palette.
        return createPalette(
            createColourScheme(
                0x282521,
                0x282521,
                0x6E5A38,
                0xD6CEBE,
                0x968E80,
                0x968E80,
                0x6E5A38,
                0x18140F,
                0x6E5A38,
                0x926C32,
                0x8B3C3C
            ),
            ThemeMode.CONTOUR,
            0x312D27
        );
    }

    /// Contour / Graphite & Brass / Light
    private static ThemePalette graphiteBrassLightPalette()
    {
        return createPalette(
            createColourScheme(
                0xF0EEE9,
                0xF5F1E7,
                0x92703A,
                0x2E281E,
                0x787060,
                0x787060,
                0x92703A,
                0xD2C9B8,
                0x92703A,
                0x926C32,
                0xE53E4D
            ),
            ThemeMode.CONTOUR,
            0xEDE8DD
        );
    }

    /// Contour / Nocturne / Dark
    private static ThemePalette nocturnePalette()
    {
        return createPalette(
            createColourScheme(
                0x222739,
                0x222739,
                0x425698,
                0xD4D8E6,
                0x8C92AA,
                0x8C92AA,
                0x425698,
                0x2C324C,
                0x425698,
                0x506ACA,
                0x8B3C3C
            ),
            ThemeMode.CONTOUR,
            0x2B3145
        );
    }

    /// Contour / Obsidian / Dark
    private static ThemePalette obsidianPalette()
    {
        return createPalette(
            createColourScheme(
                0x1A1E23,
                0x1A1E23,
                0x225462,
                0xA6AAB0,
                0x8A929C,
                0x8A929C,
                0x225462,
                0x282D34,
                0x225462,
                0x006274,
                0x8B3C3C
            ),
            ThemeMode.CONTOUR,
            0x23282E
        );
    }

    /// Contour / Club Green / Dark
    private static ThemePalette clubGreenPalette()
    {
        return createPalette(
            createColourScheme(
                0x1E2623,
                0x1E2623,
                0x6A6038,
                0xE2E0D0,
                0x8E9684,
                0x8E9684,
                0x6A6038,
                0x18281F,
                0x6A6038,
                0x8E7230,
                0x8B3C3C
            ),
            ThemeMode.CONTOUR,
            0x272F2C
        );
    }

    /// Contour / Walnut / Dark
    private static ThemePalette walnutPalette()
    {
        return createPalette(
            createColourScheme(
                0x27221F,
                0x27221F,
                0x76543E,
                0xE8D8CA,
                0x9E8A7C,
                0x9E8A7C,
                0x76543E,
                0x221611,
                0x76543E,
                0x9E603A,
                0x8B3C3C
            ),
            ThemeMode.CONTOUR,
            0x302B28
        );
    }

    /// Relief / Standard / Dark
    private static ThemePalette reliefDarkPalette()
    {
        // The two dark Relief palettes differ only in the third, seventh, ninth and tenth colours;
        // everything else, accent included, is the same.
        return createPalette(
            createColourScheme(
                0x1B1F25,
                0x1B1F25,
                0x526A92,
                0xC6CAD0,
                0x888E98,
                0x888E98,
                0x526A92,
                0x15181D,
                0x526A92,
                0x4074C4,
                0x8B3C3C
            ),
            ThemeMode.RELIEF,
            0x22262D
        );
    }

    /// Relief / Brass / Dark
    private static ThemePalette reliefBrassPalette()
    {
        return createPalette(
            createColourScheme(
                0x1B1F25,
                0x1B1F25,
                0x76643C,
                0xC6CAD0,
                0x888E98,
                0x888E98,
                0x76643C,
                0x15181D,
                0x76643C,
                0x967434,
                0x8B3C3C
            ),
            ThemeMode.RELIEF,
            0x22262D
        );
    }

    /// Relief / Standard / Light
    private static ThemePalette reliefLightPalette()
    {
        // Light Relief and light Aurora palettes pass a fifth argument, an explicit colour used as
        // defaultTableGround instead of the scheme's own background.
        return createPalette(
            createColourScheme(
                0xE2E5EA,
                0xE2E5EA,
                0x60769D,
                0x2C323C,
                0x6E7682,
                0x6E7682,
                0x60769D,
                0xC8CDD5,
                0x60769D,
                0x5A8CD2,
                0x8B3C3C
            ),
            ThemeMode.RELIEF,
            0xDBDEE4,
            toColour(0x4074C4)
        );
    }

    /// Relief / Brass / Light
    private static ThemePalette reliefBrassLightPalette()
    {
        return createPalette(
            createColourScheme(
                0xE2E5EA,
                0xE2E5EA,
                0x877349,
                0x2C323C,
                0x6E7682,
                0x6E7682,
                0x877349,
                0xC8CDD5,
                0x877349,
                0x96783C,
                0x8B3C3C
            ),
            ThemeMode.RELIEF,
            0xDBDEE4,
            toColour(0x967434)
        );
    }

    /// Aurora / Standard / Dark
    private static ThemePalette auroraDarkPalette()
    {
        // Worked shade for the first colour 0x0C0E12 if Luminance reports it dark: channels 12,
        // 14, 18 scaled by 82 give 10, 11, 15, so the shade is 0x0A0B0F.
        return createPalette(
            createColourScheme(
                0x0C0E12,
                0x0C0E12,
                0x526E8E,
                0xCED6E8,
                0x8690A8,
                0x8690A8,
                0x526E8E,
                0x343E5C,
                0x526E8E,
                0x6886AC,
                0x8B3C3C
            ),
            ThemeMode.AURORA,
            0x181D2B
        );
    }

    /// Aurora / Polaris / Dark
    private static ThemePalette auroraPolarisPalette()
    {
        return createPalette(
            createColourScheme(
                0x0F1422,
                0x0F1422,
                0x4C7CB0,
                0xCCD6EC,
                0x8490AC,
                0x8490AC,
                0x4C7CB0,
                0x303C60,
                0x4C7CB0,
                0x5894D0,
                0x8B3C3C
            ),
            ThemeMode.AURORA,
            0x161C2D
        );
    }

    /// Aurora / Borealis / Dark
    private static ThemePalette auroraBorealisPalette()
    {
        return createPalette(
            createColourScheme(
                0x0E161B,
                0x0E161B,
                0x387E6A,
                0xCCDADE,
                0x829496,
                0x829496,
                0x387E6A,
                0x284248,
                0x387E6A,
                0x389876,
                0x8B3C3C
            ),
            ThemeMode.AURORA,
            0x141E25
        );
    }

    /// Aurora / Australis / Dark
    private static ThemePalette auroraAustralisPalette()
    {
        return createPalette(
            createColourScheme(
                0x151221,
                0x151221,
                0x8E568A,
                0xD6CEE8,
                0x9086A8,
                0x9086A8,
                0x8E568A,
                0x40345E,
                0x8E568A,
                0xA85CA0,
                0x8B3C3C
            ),
            ThemeMode.AURORA,
            0x1D192D
        );
    }

    /// Aurora / Standard / Light
    private static ThemePalette auroraLightPalette()
    {
        // As with the other light Aurora palettes, the table ground is given explicitly through
        // toColour.
        return createPalette(
            createColourScheme(
                0xEBEFF7,
                0xEBEFF7,
                0x607696,
                0x283042,
                0x6C768C,
                0x6C768C,
                0x607696,
                0xC6CEE0,
                0x607696,
                0x26849E,
                0x8B3C3C
            ),
            ThemeMode.AURORA,
            0xE2E7F2,
            toColour(0x48709C)
        );
    }

    /// Aurora / Polaris / Light
    private static ThemePalette auroraPolarisLightPalette()
    {
        return createPalette(
            createColourScheme(
                0xE9EEF8,
                0xE9EEF8,
                0x58789D,
                0x262E40,
                0x6A748C,
                0x6A748C,
                0x58789D,
                0xC4CDE0,
                0x58789D,
                0x387CBE,
                0x8B3C3C
            ),
            ThemeMode.AURORA,
            0xE0E6F2,
            toColour(0x3478BC)
        );
    }

    /// Aurora / Borealis / Light
    private static ThemePalette auroraBorealisLightPalette()
    {
        return createPalette(
            createColourScheme(
                0xE8F0EC,
                0xE8F0EC,
                0x3D826E,
                0x24302C,
                0x687670,
                0x687670,
                0x3D826E,
                0xC4D0CA,
                0x3D826E,
                0x26926E,
                0x8B3C3C
            ),
            ThemeMode.AURORA,
            0xDFE8E4,
            toColour(0x228C68)
        );
    }

    /// Aurora / Australis / Light
    private static ThemePalette auroraAustralisLightPalette()
    {
        return createPalette(
            createColourScheme(
                0xF0EBF5,
                0xF0EBF5,
                0x966493,
                0x30283C,
                0x766C88,
                0x766C88,
                0x966493,
                0xD0C6DE,
                0x966493,
                0x9C569A,
                0x8B3C3C
            ),
            ThemeMode.AURORA,
            0xE8E2F0,
            toColour(0x965096)
        );
    }

    // ------------------------------------------------------------------
    // ColourScheme construction helper
    // ------------------------------------------------------------------

    private static ThemeSchema createSchema(ColourScheme colourScheme, ThemeMode mode)
    {
        // Every palette schema shares the same metrics, spacing and font; only the colour scheme
        // and the mode vary.
        return new ThemeSchema(colourScheme, ThemeMetrics, ThemeSpacing, mode, DefaultFont);
    }

    private static ThemePalette createPalette(ColourScheme activeSchema, ThemeMode mode, int accentHex)
    {
        // Three-argument form: the table ground defaults to the scheme's own background().
        return createPalette(activeSchema, mode, accentHex, activeSchema.background());
    }

    private static ThemePalette createPalette(
        ColourScheme activeSchema,
        ThemeMode mode,
        int accentHex,
        Colour defaultTableGround)
    {
        final ThemeSchema schema =
            createSchema(activeSchema, mode);

        // The accent int becomes an opaque Colour through toColour.
        final Colour accent =
            toColour(accentHex);

        // The schema built here is what palette.schema() later hands to forMode in
        // buildStandardTheme.
        return new ThemePalette(schema, accent, defaultTableGround);
    }

    private static ColourScheme createColourScheme(
        int h_1,
        int h_2,
        int h_3,
        int h_4,
        int h_5,
        int h_6,
        int h_7,
        int h_8,
        int h_9,
        int h_10,
        int h_11)
    {
        // Each int becomes an opaque Colour through toColour; inputs are expected in 0xRRGGBB
        // form.
        final Colour
            h_1Colour =
            toColour(h_1);

        final Colour
            h_2Colour =
            toColour(h_2);

        final Colour
            h_3Colour =
            toColour(h_3);

        final Colour
            h_4Colour =
            toColour(h_4);

        final Colour
            h_5Colour =
            toColour(h_5);

        final Colour
            h_6Colour =
            toColour(h_6);

        final Colour
            h_7Colour =
            toColour(h_7);

        final Colour
            h_8Colour =
            toColour(h_8);

        final Colour
            h_9Colour =
            toColour(h_9);

        final Colour
            h_10Colour =
            toColour(h_10);

        final Colour
            h_11Colour =
            toColour(h_11);

        // The raw int of the first colour, not its Colour, goes to shadeColour, which splits it
        // into channels itself.
        final int rgb = h_1;

        // The shade colour is derived from the first colour.
        final Colour
            shadeColour =
            shadeColour(rgb);

        // Twelve colours reach ColourScheme: the first six inputs, the derived shade seventh, then
        // the last five inputs; adding or removing a position shifts every later one.
        return new ColourScheme(
            h_1Colour,
            h_2Colour,
            h_3Colour,
            h_4Colour,
            h_5Colour,
            h_6Colour,
            shadeColour,
            h_7Colour,
            h_8Colour,
            h_9Colour,
            h_10Colour,
            h_11Colour
        );
    }

    private static Colour shadeColour(int rgb)
    {
        // Channel split: 0x202529 gives red 0x20 (32), green 0x25 (37) and blue 0x29 (41).
        final int red =
            (rgb >> 16) & 0xFF;

        final int green =
            (rgb >> 8) & 0xFF;

        final int blue = rgb & 0xFF;

        final Colour
            base =
            toColour(rgb);

        // Luminance decides which factor applies; the shade is therefore always darker than or
        // equal to the base on every channel.
        final boolean darkTheme =
            Luminance.isDark(base);

        // Example, dark case: 0x202529 scaled by 82 gives 26, 30, 34, i.e. 0x1A1E22. Light case:
        // 0xF0F3F7 scaled by 95 gives 228, 231, 235, i.e. 0xE4E7EB.
        final int lightnessPercent =
            darkTheme ? LightnessDarkFactor : LightnessLightFactor;

        // Scale each channel by the lightness percentage.
        return toColour(
                scaleChannel(red, lightnessPercent) << 16
                    | scaleChannel(green, lightnessPercent) << 8
                    | scaleChannel(blue, lightnessPercent)
            );
    }

    private static int scaleChannel(int channel, int lightnessPercent)
    {
        // Adding 50 before dividing rounds half up: 32 at 82 % is (2624 + 50) / 100 = 26. With a
        // channel at most 255 and a factor under 100 the result stays within 0..255, so shifted
        // channels never spill into each other.
        return (channel * lightnessPercent + 50) / 100;
    }

    private static Colour toColour(int rgb)
    {
        // The OR forces the top byte to 0xFF whatever rgb holds there, so 0x2E6FBF becomes
        // 0xFF2E6FBF, fully opaque.
        return new Colour(0xFF000000 | rgb);
    }
}
