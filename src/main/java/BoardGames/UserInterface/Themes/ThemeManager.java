package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeConfigurationException;
import ApplicationFramework.UserInterface.Toolkit.Controls.Theme;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopTransform;
import ApplicationFramework.UserInterface.Toolkit.Desktop.ThemeHost;
import ApplicationFramework.UserInterface.Toolkit.Desktop.ThemeSource;
import ApplicationFramework.UserInterface.Toolkit.Desktop.Window;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;

//
// Theme source for BoardGames Toolkit.  Keeps the current theme selection and layout, reads the
// selection from system properties and registers itself with ThemeHost.
//
public final class ThemeManager implements ThemeSource
{
    //
    // System properties that select the theme.
    //
    public static final String DARK_PROPERTY = "boardgames.theme.dark";
    public static final String STYLE_PROPERTY = "boardgames.theme.style";
    public static final String COLOUR_PROPERTY = "boardgames.theme.colour";
    public static final String COLOUR_BLIND_PROPERTY = "boardgames.theme.colourBlind";

    //
    // Longest style or colour name accepted from the properties.
    //
    private static final int MAX_NAME_LENGTH = 128;

    //
    // stateLock guards the selection, the layout and the generation; installLock guards the host
    // installation and is always taken before stateLock.
    //
    private static final Object stateLock = new Object();
    private static final Object installLock = new Object();
    //
    // Guards failureRoute and reportedFailures.
    //
    static final Object failureLock = new Object();
    //
    // The one source instance registered with ThemeHost.
    //
    private static final ThemeManager instance = new ThemeManager();

    //
    // Selection used when the properties are missing or invalid.
    //
    private static final EffectiveTheme DEFAULT_SETTINGS = new EffectiveTheme(false, "Contour", "Standard", false);
    private static EffectiveTheme current = DEFAULT_SETTINGS;
    private static ThemeResult layout = ThemeResult.EMPTY;
    //
    // Advanced when the selection or the layout is replaced.
    //
    private static long generation;

    private static boolean installed;
    private static long installedGeneration;

    private static FailureRoute failureRoute;

    static final Set<Throwable> reportedFailures =
            Collections.newSetFromMap(new WeakHashMap<>());

    private ThemeManager()
    {
    }

    public static void install(final boolean Dark,
                               final String Style,
                               final String Colour,
                               final boolean ColourBlind)
    {
        final EffectiveTheme next = new EffectiveTheme(Dark, Style, Colour, ColourBlind);
        //
        // Rejects a selection BoardGamesThemes does not know before anything changes.
        //
        OpenCreateTournamentTask.ensureSchema(next.Dark, next.Style, next.Colour);
        synchronized (installLock)
        {
            final EffectiveTheme previous;
            final boolean changed;
            synchronized (stateLock)
            {
                previous = current;
                // An equal selection neither advances the generation nor invalidates the host.
                changed = !next.equals(current);
                current = next;
                if (changed)
                {
                    generation++;
                }
            }
            try
            {
                // The first install registers even when the selection is unchanged; later installs
                // only invalidate, and only on a change.
                if (!installed)
                {
                    // Computed before registering, so an exhausted counter throws before the host
                    // sees the source. The first install yields 1, since installedGeneration
                    // starts at 0.
                    final long nextGeneration = nextGeneration();
                    ThemeHost.register(instance);
                    installed = true;
                    installedGeneration = nextGeneration;
                }
                else if (changed)
                {
                    ThemeHost.invalidate(instance);
                }
            }
            //
            // Restores the previous selection when the host rejects the change.
            //
            catch (final RuntimeException | Error e)
            {
                synchronized (stateLock)
                {
                    current = previous;
                }
                throw e;
            }
        }
    }

    /**
     * Applies the selection read from the system properties to a layout.
     *
     * @param read The layout to apply the selection to
     *
     * @return The layout for the current selection
     */
    public static ThemeResult resolveLayout(final ThemeResult read)
    {
        // Nothing is stored. The stored selection is not consulted, and UiScale.effectiveScale() is
        // read on each call.
        final ThemeResult layout = Objects.requireNonNull(read, "read");
        final EffectiveTheme settings = resolveSettings();
        return layout.applyOverrides(
                settings.Dark,
                settings.Style,
                settings.Colour,
                settings.ColourBlind,
                UiScale.effectiveScale());
    }

    /**
     * Stores the layout used when themes are built.
     *
     * @param read The layout to store
     *
     * @return true when the stored layout changed
     */
    public static boolean setLayout(final ThemeResult read)
    {
        final ThemeResult requested = Objects.requireNonNull(read, "laid");
        final boolean changed;
        synchronized (stateLock)
        {
            // Change is judged by name and text, not identity, and the new object is stored even
            // when unchanged. The host is not invalidated here; invalidate() does that.
            changed = !requested.sameNameAndText(layout);
            layout = requested;
            if (changed)
            {
                generation++;
            }
        }
        return changed;
    }

    /**
     * Whether the selection read from the system properties equals the current selection.
     *
     * @return true when both selections are equal
     */
    public static boolean isCurrent()
    {
        // The properties are read outside stateLock; only the comparison with current is locked.
        final EffectiveTheme before = resolveSettings();
        synchronized (stateLock)
        {
            return before.equals(current);
        }
    }

    //
    // Builds a theme for the given selection with the stored layout.
    //
    public static Theme createTheme(final boolean Dark,
                                    final String Style,
                                    final String Colour,
                                    final boolean ColourBlind)
    {
        final ThemeResult read;
        synchronized (stateLock)
        {
            // Only the layout is read under the lock; the theme is built afterwards so building
            // never holds stateLock.
            read = layout;
        }
        return buildTheme(Dark, Style, Colour, ColourBlind, read);
    }

    private static Theme buildTheme(final boolean Dark,
                                    final String Style,
                                    final String Colour,
                                    final boolean ColourBlind,
                                    final ThemeResult laid)
    {
        // A layout without parsed layers goes straight to the plain theme. Only
        // ThemeConfigurationException falls back; any other exception from createThemeWithMoves
        // propagates.
        final List layers = laid.parsedThemes();
        if (!layers.isEmpty())
        {
            try
            {
                return OpenCreateTournamentTask.createThemeWithMoves(Dark, Style, Colour, ColourBlind, layers);
            }
            //
            // Falls back to the theme without the parsed layers.
            //
            catch (final ThemeConfigurationException Ignored)
            {
            }
        }
        return OpenCreateTournamentTask.createTheme(Dark, Style, Colour, ColourBlind);
    }

    public static long ensureInstalled()
    {
        // The properties are read before installLock is taken.
        final EffectiveTheme settings = resolveSettings();
        synchronized (installLock)
        {
            // Once installed, returns the live generation and leaves the selection alone, even if
            // the properties have changed since.
            if (installed)
            {
                return installedGeneration;
            }
            final EffectiveTheme previous;
            synchronized (stateLock)
            {
                previous = current;
                // First installation takes the property selection and always advances the
                // generation.
                current = settings;
                generation++;
            }
            try
            {
                final long nextGeneration = nextGeneration();
                ThemeHost.register(instance);
                installed = true;
                installedGeneration = nextGeneration;
            }
            catch (final RuntimeException | Error e)
            {
                synchronized (stateLock)
                {
                    current = previous;
                }
                throw e;
            }
            return installedGeneration;
        }
    }

    public static void attachTo(final Window Toolkit, final long Generation)
    {
        final Window window = Objects.requireNonNull(Toolkit, "window");
        // Generation must be positive and the live one, otherwise this throws
        // IllegalArgumentException or IllegalStateException and no callback is registered.
        checkGeneration(Generation);
        synchronized (installLock)
        {
            if (!installed || installedGeneration != Generation)
            {
                throw new IllegalStateException(
                        "the BoardGames Toolkit theme source installation is stale");
            }
        }

        // The callback runs on normal and exceptional completion alike. If a newer generation has
        // been installed by then, the old number no longer matches and uninstall does nothing.
        final InstallationCallback callback = new InstallationCallback(Generation);
        //
        // The generation is uninstalled once the window's future completes.
        //
        window.frame().closed().whenComplete(callback);
    }

    /**
     * Routes asynchronous theme failures of a window to a handler.
     *
     * @param Toolkit The window whose failures are routed
     * @param Generation The live generation returned by {@link #ensureInstalled()}
     * @param Failures The handler receiving the failures
     */
    public static void attachWithFailures(final Window Toolkit,
                                          final long Generation,
                                          final ThemeFailureHandler Failures)
    {
        final Window window = Objects.requireNonNull(Toolkit, "window");
        final ThemeFailureHandler handler = Objects.requireNonNull(Failures, "failures");
        checkGeneration(Generation);
        synchronized (installLock)
        {
            if (!installed || installedGeneration != Generation)
            {
                throw new IllegalStateException(
                        "the BoardGames Toolkit theme source installation is stale");
            }
            // Only one route exists. Attaching replaces any earlier window's handler, and the new
            // route's lastGeneration starts again at -1.
            synchronized (failureLock)
            {
                failureRoute = new FailureRoute(window, handler);
            }
        }
    }

    /**
     * The themes the program offers: every design, colour and brightness that
     * {@link OpenCreateTournamentTask#lookupPalette} resolves, in its order.
     *
     * @return The offered themes
     */
    public static List<CommonLibrary.Styling.Themes.ThemeEntry> availableThemes()
    {
        return List.of(
                new CommonLibrary.Styling.Themes.ThemeEntry("Contour", "Standard", true),
                new CommonLibrary.Styling.Themes.ThemeEntry("Contour", "Standard", false),
                new CommonLibrary.Styling.Themes.ThemeEntry("Contour", "Graphite & Brass", true),
                new CommonLibrary.Styling.Themes.ThemeEntry("Contour", "Graphite & Brass", false),
                new CommonLibrary.Styling.Themes.ThemeEntry("Contour", "Nocturne", true),
                new CommonLibrary.Styling.Themes.ThemeEntry("Contour", "Obsidian", true),
                new CommonLibrary.Styling.Themes.ThemeEntry("Contour", "Club Green", true),
                new CommonLibrary.Styling.Themes.ThemeEntry("Contour", "Walnut", true),
                new CommonLibrary.Styling.Themes.ThemeEntry("Relief", "Standard", true),
                new CommonLibrary.Styling.Themes.ThemeEntry("Relief", "Brass", true),
                new CommonLibrary.Styling.Themes.ThemeEntry("Relief", "Standard", false),
                new CommonLibrary.Styling.Themes.ThemeEntry("Relief", "Brass", false),
                new CommonLibrary.Styling.Themes.ThemeEntry("Aurora", "Standard", true),
                new CommonLibrary.Styling.Themes.ThemeEntry("Aurora", "Polaris", true),
                new CommonLibrary.Styling.Themes.ThemeEntry("Aurora", "Borealis", true),
                new CommonLibrary.Styling.Themes.ThemeEntry("Aurora", "Australis", true),
                new CommonLibrary.Styling.Themes.ThemeEntry("Aurora", "Standard", false),
                new CommonLibrary.Styling.Themes.ThemeEntry("Aurora", "Polaris", false),
                new CommonLibrary.Styling.Themes.ThemeEntry("Aurora", "Borealis", false),
                new CommonLibrary.Styling.Themes.ThemeEntry("Aurora", "Australis", false));
    }

    /**
     * Wraps a transform for use with the selected theme.
     *
     * @param transform The transform to wrap
     *
     * @return The wrapping transform
     */
    public static DesktopTransform wrapTransform(final DesktopTransform transform)
    {
        final DesktopTransform delegate = Objects.requireNonNull(transform, "transform");
        return new SelectedThemeTransform(delegate);
    }

    /**
     * Removes one installation generation's host registration.
     *
     * @param generation The live generation returned by {@link #ensureInstalled()}
     */
    public static void uninstallGeneration(final long generation)
    {
        // Rejects non-positive values; a positive but stale generation is ignored by uninstall.
        checkGeneration(generation);
        uninstall(generation);
    }

    @Override
    public Theme currentTheme()
    {
        final EffectiveTheme settings;
        final ThemeResult read;
        // Selection and layout are read under one lock, so a built theme never pairs a selection
        // with a layout from a different update.
        synchronized (stateLock)
        {
            settings = current;
            read = layout;
        }
        return buildTheme(settings.Dark, settings.Style, settings.Colour, settings.ColourBlind, read);
    }

    @Override
    public boolean isAtmosphereWanted()
    {
        //
        // No atmosphere while the dialogs task is running; otherwise the atmosphere switch decides.
        //
        if (ShowDialogsTask.current().isRunning())
        {
            return false;
        }
        return Atmosphere.isEnabled();
    }

    //
    // Asks the host to rebuild the theme when the source is installed.
    //
    public static void invalidate()
    {
        // Does nothing before installation or after uninstall.
        synchronized (installLock)
        {
            if (!installed)
            {
                return;
            }
            ThemeHost.invalidate(instance);
        }
    }

    /** The one theme source the host is given. */
    public static ThemeManager instance()
    {
        return instance;
    }

    /** Removes the live installation, if there is one. */
    public static void uninstallCurrent()
    {
        synchronized (installLock)
        {
            if (installed)
            {
                uninstall(installedGeneration);
            }
        }
    }

    /** Whether the theme source is installed, so that a rebuild can be asked for. */
    public static boolean isReady()
    {
        synchronized (installLock)
        {
            return installed;
        }
    }

    /** Whether the result holds a theme read from a theme file rather than a built-in one. */
    public static boolean isArchiveTheme(final ThemeResult result)
    {
        return !result.parsedThemes().isEmpty();
    }

    public static Theme createCurrentTheme()
    {
        // Uses the property selection rather than the stored one, together with the stored layout.
        final EffectiveTheme settings = resolveSettings();
        final ThemeResult read;
        synchronized (stateLock)
        {
            read = layout;
        }
        return buildTheme(settings.Dark, settings.Style, settings.Colour, settings.ColourBlind, read);
    }

    @Override
    public void onFailure(final Window Toolkit, final Throwable Failure)
    {
        final Window window = Objects.requireNonNull(Toolkit, "window");
        final Throwable failure = Objects.requireNonNull(Failure, "failure");
        final long observedGeneration;
        synchronized (stateLock)
        {
            // Read first, under stateLock alone, so this method never holds stateLock and
            // failureLock together.
            observedGeneration = generation;
        }
        final ThemeFailureHandler handler;
        final boolean firstInGeneration;
        //
        // The route applies to its own window and to failures already recorded as reported.
        //
        synchronized (failureLock)
        {
            final FailureRoute route = failureRoute;
            final boolean established =
                    route != null && (route.window == window
                            || reportedFailures.contains(failure));
            // A route set up for another window still handles a failure already in
            // reportedFailures.
            handler = established ? route.handler : null;
            // True once per generation per route; a second failure with the same observed
            // generation passes false.
            firstInGeneration = handler != null && route.lastGeneration != observedGeneration;
            if (firstInGeneration)
            {
                route.lastGeneration = observedGeneration;
            }
        }
        if (handler != null)
        {
            // Called after failureLock is released, so the handler may call back into this class.
            handler.handle(failure, firstInGeneration);
            return;
        }
        //
        // Without a route the failure goes to the current thread's uncaught-exception handler.
        //
        final Thread thread = Thread.currentThread();
        // Thread.getUncaughtExceptionHandler falls back to the thread's group when no handler is
        // set.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, failure);
    }

    private static long nextGeneration()
    {
        // Keeps the increment below from wrapping to a negative value.
        if (installedGeneration == Long.MAX_VALUE)
        {
            throw new IllegalStateException(
                    "BoardGames Toolkit theme installation generation is exhausted");
        }
        return installedGeneration + 1L;
    }

    private static EffectiveTheme resolveSettings()
    {
        //
        // All values come from one snapshot of the system properties.
        //
        final PropertySnapshot values = readSystemProperties();
        final String darkValue = values.dark;
        final String styleValue = values.style;
        final String colourValue = values.colour;
        // All three must be present; a partial selection is never mixed with defaults.
        if (darkValue == null || styleValue == null || colourValue == null)
        {
            return DEFAULT_SETTINGS;
        }

        final boolean dark;
        // Dark must be exactly "true" or "false", so "TRUE" or " true" gives the defaults. Colour
        // blindness uses Boolean.parseBoolean instead: any letter case of "true" enables it, and
        // anything else, including absent, disables it.
        if ("true".equals(darkValue))
        {
            dark = true;
        }
        else if ("false".equals(darkValue))
        {
            dark = false;
        }
        else
        {
            return DEFAULT_SETTINGS;
        }

        if (!isValidName(styleValue) || !isValidName(colourValue))
        {
            return DEFAULT_SETTINGS;
        }

        final EffectiveTheme settings = new EffectiveTheme(dark, styleValue, colourValue, values.colourBlind);
        //
        // A selection BoardGamesThemes rejects falls back to the default settings.
        //
        try
        {
            OpenCreateTournamentTask.ensureSchema(settings.Dark, settings.Style, settings.Colour);
        }
        catch (final IllegalArgumentException ignored)
        {
            return DEFAULT_SETTINGS;
        }
        return settings;
    }

    private static PropertySnapshot readSystemProperties()
    {
        try
        {
            final Properties properties = System.getProperties();
            // Properties methods lock this same monitor, so the four values cannot straddle a
            // concurrent setProperty.
            synchronized (properties)
            {
                return new PropertySnapshot(
                        properties.getProperty(DARK_PROPERTY),
                        properties.getProperty(STYLE_PROPERTY),
                        properties.getProperty(COLOUR_PROPERTY),
                        Boolean.parseBoolean(properties.getProperty(COLOUR_BLIND_PROPERTY)));
            }
        }
        catch (final SecurityException ignored)
        {
            // A denied read yields all nulls, which resolveSettings turns into the defaults.
            return new PropertySnapshot(null, null, null, false);
        }
    }

    private static boolean isValidName(final String Name)
    {
        // A 128-character name passes and a 129-character one fails; whitespace-only names fail.
        return !Name.isBlank() && Name.length() <= MAX_NAME_LENGTH;
    }

    private static void checkGeneration(final long Generation)
    {
        // 0 is never issued: installedGeneration starts at 0 and the first install yields 1.
        if (Generation <= 0L)
        {
            throw new IllegalArgumentException("an installation generation must be positive");
        }
    }

    static void uninstall(final long Generation)
    {
        synchronized (installLock)
        {
            //
            // Only the matching live generation is uninstalled; stale handles do nothing.
            //
            if (!installed || installedGeneration != Generation)
            {
                return;
            }
            // Unregistering also drops the failure route and the record of reported failures.
            ThemeHost.unregister(instance);
            installed = false;
            clearFailureRoute();
        }
    }

    private static void clearFailureRoute()
    {
        synchronized (failureLock)
        {
            failureRoute = null;
            reportedFailures.clear();
        }
    }

    /**
     * Unregisters, clears the route, restores the default selection and an empty layout, and
     * advances the generation. installedGeneration is kept, so the next install issues a higher
     * number and handles from before the reset stay stale.
     */
    static void reset()
    {
        synchronized (installLock)
        {
            if (installed)
            {
                ThemeHost.unregister(instance);
            }
            installed = false;
            clearFailureRoute();

            synchronized (stateLock)
            {
                current = DEFAULT_SETTINGS;
                layout = ThemeResult.EMPTY;
                generation++;
            }
        }
    }
}
