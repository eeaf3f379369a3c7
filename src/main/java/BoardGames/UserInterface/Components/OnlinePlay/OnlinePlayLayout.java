package BoardGames.UserInterface.Components.OnlinePlay;

import static java.util.Objects.requireNonNull;

import ApplicationFramework.UserInterface.Toolkit.Controls.BandBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.BandFactory;
import ApplicationFramework.UserInterface.Toolkit.Controls.Batch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ContentNode;
import ApplicationFramework.UserInterface.Toolkit.Controls.ListControl;
import ApplicationFramework.UserInterface.Toolkit.Controls.ListControlBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.SectionLabel;
import ApplicationFramework.UserInterface.Toolkit.Controls.SectionMount;
import ApplicationFramework.UserInterface.Toolkit.Controls.SectionNavigator;
import ApplicationFramework.UserInterface.Toolkit.Controls.SectionNavigatorBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.SectionSelectedEvent;
import ApplicationFramework.UserInterface.Toolkit.Controls.StyleRule;
import ApplicationFramework.UserInterface.Toolkit.Controls.Visibility;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.Scope;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.TextFactory;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.StyleKeys;
import ApplicationFramework.UserInterface.Toolkit.Core.Theme.Tone;
import BoardGames.UserInterface.Components.DownloadProgressView;
import BoardGames.UserInterface.Components.EmptyStateText;

import java.util.List;

/**
 * <p>
 * The shell of the Online tab: a navigation with the three sections play, events and ratings, a
 * connection card, and one mount per section of which only the selected one is visible.
 * </p>
 * <p>
 * The connection card is shown while there is no connection; the section mounts are shown once
 * there is one. In the compact posture the play section is always the effective one and the
 * navigation band is hidden.
 * </p>
 */
public final class OnlinePlayLayout
{
    /**
     * Used only as the size of the root region band.
     */
    private static final int BAND_SPAN = 2;
    /**
     * Shared by the navigation band and the margin band around the non-play sections, so changing
     * it resizes both.
     */
    private static final int BAND_SIZE = 3;

    /**
     * buildStatusCard picks the pending icon while the state reports waiting, and the warning icon
     * otherwise.
     */
    private static final String PENDING_ICON = "\u23f3";
    private static final String WARNING_ICON = "\u26a0";

    private final SemanticKey playKey;
    private final SemanticKey eventsKey;
    private final SemanticKey ratingsKey;
    private final SectionNavigator navigation;
    private final SectionMount playMount;
    private final SectionMount eventsMount;
    private final SectionMount ratingsMount;
    private final DownloadProgressView connectionCard;
    private final ListControl sections;
    private final TonedPaddedPanel plate;
    private final Control navigationBand;
    private final Control region;

    private final SectionLabel playLabel;
    private final SectionLabel eventsLabel;
    private final SectionLabel ratingsLabel;
    private final OnlineIntents intents;

    /**
     * Each content is null until setSectionContent places it, and every caller skips a null
     * content.
     */
    private SectionPage playContent;

    private SectionPage eventsContent;

    private SectionPage ratingsContent;

    private OnlineOpening opening;

    private ContentNode content;

    /**
     * True between onShow and onHide; switchContent and setSectionContent call a content's onShow
     * only while it is set.
     */
    private boolean running;

    /**
     * Read by effectiveSection and needsConnectionCard, so it must be assigned before either one
     * runs.
     */
    private boolean compact;

    /**
     * Creates the shell in the non-compact posture.
     *
     * @param scope   the scope of the shell
     * @param opening the tab's first information state
     * @param intents receives section selections; must not be null
     */
    public OnlinePlayLayout(Scope scope, OnlineOpening opening, OnlineIntents intents)
    {
        this(scope, opening, intents, false);
    }

    /**
     * Creates the shell.
     *
     * @param scope   the scope of the shell
     * @param opening the tab's first information state
     * @param intents receives section selections; must not be null
     * @param compact whether the shell starts compact, showing only the play section
     */
    public OnlinePlayLayout(Scope scope, OnlineOpening opening, OnlineIntents intents, boolean compact)
    {
        Scope chrome = requireNonNull(scope, "scope");
        this.opening = requireNonNull(opening, "opening");
        this.intents = requireNonNull(intents, "intents");
        // Assigned before effectiveSection and needsConnectionCard run below, because both read
        // this field.
        this.compact = compact;

        playKey = chrome.key("online.play");
        eventsKey = chrome.key("online.events");
        ratingsKey = chrome.key("online.ratings");

        String playTitle = opening.playTitle();
        String eventsTitle = opening.eventsTitle();
        String ratingsTitle = opening.ratingsTitle();
        // The label's text and its title both take the section title; updateSection keeps the two
        // equal.
        playLabel = new SectionLabel(playKey, playTitle, playTitle);
        eventsLabel = new SectionLabel(eventsKey, eventsTitle, eventsTitle);
        ratingsLabel = new SectionLabel(ratingsKey, ratingsTitle, ratingsTitle);
        List<SectionLabel> labels = List.of(playLabel, eventsLabel, ratingsLabel);
        SemanticKey navigationKey = chrome.key("online.navigation");
        // sectionKey throws IllegalArgumentException for a selected code outside 0 to 2, so a bad
        // opening fails construction.
        SemanticKey selectedKey = sectionKey(opening.selectedSection());
        String navigationTitle = opening.navigationTitle();
        SectionNavigatorBuilder navigationBuilder = SectionNavigator.create(navigationKey, navigationTitle, labels,
                selectedKey);
        // The navigator is built compact in both postures; the shell's compact flag only hides its
        // plate and band.
        navigationBuilder.compact(true);
        navigation = navigationBuilder.build();

        SemanticKey connectionKey = chrome.key("connection.card");
        boolean hasConnection = opening.hasConnection();
        // The card starts shown only when there is no connection. The section list below uses the
        // opposite rule, so exactly one of the two is visible.
        connectionCard = new DownloadProgressView(connectionKey, buildStatusCard(opening),
                new StyleRule(true, toneFor(!hasConnection)));

        // In the compact posture this is 0 whatever is selected. For example, selected 2 while
        // compact gives 0, so only the play mount starts shown.
        int section = effectiveSection(opening.selectedSection());
        SemanticKey playMountKey = chrome.key("mount.play");
        StyleRule playStyle = makeToneStyle(section == 0);
        playMount = SectionMount.builder().key(playMountKey).text(playTitle).style(playStyle).build();
        SemanticKey eventsMountKey = chrome.key("mount.events");
        StyleRule eventsStyle = makeToneStyle(section == 1);
        eventsMount = SectionMount.builder().key(eventsMountKey).text(eventsTitle).style(eventsStyle).build();
        SemanticKey ratingsMountKey = chrome.key("mount.ratings");
        StyleRule ratingsStyle = makeToneStyle(section == 2);
        ratingsMount = SectionMount.builder().key(ratingsMountKey).text(ratingsTitle).style(ratingsStyle).build();
        List<SectionMount> mounts = List.of(playMount, eventsMount, ratingsMount);
        SemanticKey sectionsKey = chrome.key("sections");
        StyleRule sectionsStyle = new StyleRule(true, toneFor(hasConnection));
        ListControlBuilder sectionsBuilder = ListControl.of(mounts);
        sectionsBuilder.key(sectionsKey);
        sectionsBuilder.style(sectionsStyle);
        sections = sectionsBuilder.build();

        SemanticKey plateKey = chrome.key("navigation.plate");
        // The plate and band start shown only when there is a connection and the shell is not
        // compact; applyPlateState keeps this rule later.
        StyleRule bandStyle = makeToneStyle(needsConnectionCard(opening));
        plate = new TonedPaddedPanel(plateKey, navigationTitle, navigation, ContentKind.DEFAULT, bandStyle,
                CardPadding.DEFAULT, false);

        BandBuilder bandBuilder = BandFactory.band(chrome.key("navigation.band"), navigationTitle, plate);
        bandBuilder.size(BAND_SIZE);
        bandBuilder.vertical(true);
        bandBuilder.expand();
        bandBuilder.style(bandStyle);
        navigationBand = bandBuilder.build();

        // The column runs in this order: navigation band, connection card, section list.
        List<Control> bodies = List.of(navigationBand, connectionCard, sections);
        SemanticKey columnKey = chrome.key("region.column");
        ListControlBuilder columnBuilder = ListControl.of(bodies);
        columnBuilder.key(columnKey);
        columnBuilder.spacing(navigationBand, StyleKeys.COLUMN_GAP);
        ListControl regionColumn = columnBuilder.build();
        SemanticKey regionKey = chrome.key("region");
        BandBuilder regionBuilder = BandFactory.of(regionColumn);
        regionBuilder.key(regionKey);
        regionBuilder.size(BAND_SPAN);
        regionBuilder.expand();
        region = regionBuilder.build();
    }

    /**
     * Maps a selected code to the section actually shown: 0 in the compact posture, otherwise the
     * code unchanged. There is no range check here; getContent and getMount reject codes outside 0
     * to 2.
     */
    private int effectiveSection(int section)
    {
        return compact ? 0 : section;
    }

    /**
     * True only when there is a connection and the shell is not compact; this decides the
     * visibility of the plate and band.
     */
    private boolean needsConnectionCard(OnlineOpening opening)
    {
        return opening.hasConnection() && !compact;
    }

    /**
     * Builds the connection card's content.
     *
     * @param opening the information state
     * @return a new content value
     */
    private static EmptyStateText buildStatusCard(OnlineOpening opening)
    {
        boolean waiting = opening.waiting();
        String icon = waiting ? PENDING_ICON : WARNING_ICON;
        Tone tone = waiting ? StyleKeys.PENDING_TONE : StyleKeys.WARNING_TONE;
        return new EmptyStateText(icon, opening.statusTitle(), opening.statusDetail(), tone);
    }

    /**
     * Switches the compact posture and updates the plate, the mounts and the shown content.
     *
     * @param batch   an open {@link Batch Batch}; must not be null
     * @param compact {@code true} to show only the play section
     */
    public void setCompact(Batch batch, boolean compact)
    {
        Batch link = requireNonNull(batch, "batch");
        // An unchanged posture returns before the batch is touched.
        if(this.compact == compact)
        {
            return;
        }
        // previous must be computed before the field changes and current after it, because
        // effectiveSection reads the field. For example, selected 2 going compact gives 2 and then
        // 0, so ratings is hidden and play is shown.
        int selected = opening.selectedSection();
        int previous = effectiveSection(selected);
        this.compact = compact;
        int current = effectiveSection(selected);
        // Runs after the assignment, because needsConnectionCard reads the new posture.
        applyPlateState(link, opening);
        updateMounts(link, current);
        // With the play section selected both values are 0, so no content lifecycle call is made.
        if(previous != current)
        {
            switchContent(previous, current);
        }
    }

    /**
     * Places a new title of the section on its navigation label and its mount.
     *
     * @param batch   an open {@link Batch Batch}; must not be null
     * @param label   the section's navigation item; must not be null
     * @param mount   the section's mount; must not be null
     * @param title   the title that now belongs to the section; must not be null
     */
    private static void updateSection(Batch batch, SectionLabel label, SectionMount mount, String title)
    {
        label.setText(batch, TextFactory.plain(title));
        label.setTitle(batch, title);
        mount.setTitle(batch, title);
    }

    /**
     * Shows or hides the navigation plate and band for the given information state.
     *
     * @param batch   an open {@link Batch Batch}; must not be null
     * @param opening the information state that decides
     */
    private void applyPlateState(Batch batch, OnlineOpening opening)
    {
        // The plate and the band always share one visibility.
        Visibility visibility = toneFor(needsConnectionCard(opening));
        plate.setVisibility(batch, visibility);
        navigationBand.setVisibility(batch, visibility);
    }

    /**
     * Returns the shell's root control.
     *
     * @return the region band
     */
    public Control getRegion()
    {
        return region;
    }

    /**
     * Registers the selection listener on the navigation.
     *
     * @param batch an open {@link Batch Batch}; must not be null
     */
    public void attachNavigation(Batch batch)
    {
        Batch link = requireNonNull(batch, "batch");
        var listener = new SelectionListener(this);
        navigation.attachListener(link, listener);
    }

    /**
     * Shows the current section's content; does nothing if already running.
     */
    public void onShow()
    {
        // Repeated calls do nothing, so this method never calls a content's onShow twice in a row.
        if(running)
        {
            return;
        }
        running = true;
        // The content may not be placed yet; in that case setSectionContent shows it when it
        // arrives while running.
        SectionPage current = getContent(effectiveSection(opening.selectedSection()));
        if(current != null)
        {
            current.onShow();
        }
    }

    /**
     * Hides the current section's content; does nothing if not running.
     */
    public void onHide()
    {
        if(!running)
        {
            return;
        }
        running = false;
        // Uses the effective section at hide time, which is the one switchContent last showed.
        SectionPage current = getContent(effectiveSection(opening.selectedSection()));
        if(current != null)
        {
            current.onHide();
        }
    }

    /**
     * Places a section's content into its mount; sections other than play are wrapped in a margin
     * band.
     *
     * @param batch   an open {@link Batch Batch}; must not be null
     * @param section the section's code
     * @param content the filled content; must not be null
     * @throws IllegalStateException if the section already has content
     */
    public void setSectionContent(Batch batch, int section, SectionPage content)
    {
        Batch link = requireNonNull(batch, "batch");
        SectionPage fill = requireNonNull(content, "content");
        // getMount runs first, so an unknown code fails with IllegalArgumentException before the
        // duplicate check.
        SectionMount mount = getMount(section);
        // Each section takes content once; a second call fails before the mount is touched.
        if(getContent(section) != null)
        {
            throw new IllegalStateException("the Online section already has content: " + section);
        }
        // createView must not return null.
        Control subtree = requireNonNull(fill.createView(), "control");
        // Only the non-play sections get the margin band, which is sized with BAND_SIZE like the
        // navigation band.
        if(section != 0)
        {
            // margins for the non-play sections, keyed below the mount's semantics
            SemanticKey margins = mount.semantics().key("margins");
            BandBuilder marginBuilder = BandFactory.of(subtree);
            marginBuilder.key(margins);
            marginBuilder.size(BAND_SIZE);
            marginBuilder.vertical(true);
            marginBuilder.expand();
            subtree = marginBuilder.build();
        }
        mount.setContent(link, subtree);
        // The content is recorded only after setContent returns, so a throw from createView or
        // setContent leaves the section free for another attempt. The else branch is section 2,
        // because getMount has already rejected every other code.
        if(section == 0)
        {
            playContent = fill;
        }
        else if(section == 1)
        {
            eventsContent = fill;
        }
        else
        {
            ratingsContent = fill;
        }
        // Content placed after onShow must be shown here, because onShow found the slot empty at
        // that time.
        int current = effectiveSection(opening.selectedSection());
        if(running && current == section)
        {
            fill.onShow();
        }
    }

    /**
     * Applies a new information state to the titles, the connection card, the navigation selection
     * and the mounts.
     *
     * @param batch   an open {@link Batch Batch}; must not be null
     * @param arrived the freshly calculated information state; must not be null
     */
    public void updateOpening(Batch batch, OnlineOpening arrived)
    {
        Batch link = requireNonNull(batch, "batch");
        OnlineOpening next = requireNonNull(arrived, "arrived");
        // Read before opening is replaced, because it is the only record of the old selection.
        int previousSelection = opening.selectedSection();
        opening = next;

        // Each title goes to both the section's navigation label and its mount.
        String playTitle = next.playTitle();
        updateSection(link, playLabel, playMount, playTitle);
        String eventsTitle = next.eventsTitle();
        updateSection(link, eventsLabel, eventsMount, eventsTitle);
        String ratingsTitle = next.ratingsTitle();
        updateSection(link, ratingsLabel, ratingsMount, ratingsTitle);
        String navigationTitle = next.navigationTitle();
        navigation.setTitle(link, navigationTitle);
        plate.setTitle(link, navigationTitle);
        navigationBand.setTitle(link, navigationTitle);
        applyPlateState(link, next);

        // The card and the section list get opposite visibility, as in the constructor.
        connectionCard.replaceContent(link, buildStatusCard(next));
        boolean hasConnection = next.hasConnection();
        connectionCard.setVisibility(link, toneFor(!hasConnection));
        sections.setVisibility(link, toneFor(hasConnection));

        int selectedSection = next.selectedSection();
        SemanticKey selected = sectionKey(selectedSection);
        // The navigation marks the raw selection even in the compact posture, where the play mount
        // stays the one shown.
        navigation.select(link, selected);
        // Both codes are effective ones. For example, compact with the selection moving from 1 to
        // 2 gives 0 and 0, so no content switch happens.
        int previous = effectiveSection(previousSelection);
        int current = effectiveSection(selectedSection);
        updateMounts(link, current);
        if(previous != current)
        {
            switchContent(previous, current);
        }
    }

    /**
     * Returns the selected section's code from the current information state.
     *
     * @return the current section code
     */
    public int currentSection()
    {
        // This is the raw selection; in the compact posture the shown section is 0 regardless.
        return opening.selectedSection();
    }

    Control getRegionControl()
    {
        return region;
    }

    SectionNavigator getNavigation()
    {
        return navigation;
    }

    DownloadProgressView getConnectionCard()
    {
        return connectionCard;
    }

    ListControl getSectionList()
    {
        return sections;
    }

    TonedPaddedPanel getPlate()
    {
        return plate;
    }

    /**
     * The codes are 0 for play, 1 for events and 2 for ratings; any other value throws.
     */
    SectionMount getMount(int section)
    {
        if(section == 0)
        {
            return playMount;
        }
        if(section == 1)
        {
            return eventsMount;
        }
        if(section == 2)
        {
            return ratingsMount;
        }
        throw new IllegalArgumentException("unknown Online section code: " + section);
    }

    /**
     * Takes over the scene content node.
     *
     * @param content the scene content node; must not be null
     * @throws IllegalStateException if a content node is already attached
     */
    void attachContent(ContentNode content)
    {
        var node = requireNonNull(content, "content");
        // Only one content node may be taken over; a second call throws and keeps the first.
        if(this.content != null)
        {
            throw new IllegalStateException("an Online navigation control is already attached");
        }
        this.content = node;
    }

    /**
     * Converts a navigation selection into a section intent.
     *
     * @param event the selection event
     */
    void onSectionSelected(SectionSelectedEvent event)
    {
        // This only reports the intent. Mounts and contents change when the resulting state
        // arrives through updateOpening.
        int index = sectionIndexOf(event.index());
        intents.selectSection(index);
    }

    /**
     * Hides the outgoing and shows the incoming section's content while running.
     *
     * @param from the effective section before the change
     * @param to   the effective section after the change
     */
    private void switchContent(int from, int to)
    {
        // When not running nothing is shown, and onShow will show the effective section later.
        if(!running)
        {
            return;
        }
        // The outgoing content is hidden before the incoming one is shown; a section without
        // content is skipped on either side.
        SectionPage outgoing = getContent(from);
        if(outgoing != null)
        {
            outgoing.onHide();
        }
        SectionPage incoming = getContent(to);
        if(incoming != null)
        {
            incoming.onShow();
        }
    }

    private SectionPage getContent(int section)
    {
        if(section == 0)
        {
            return playContent;
        }
        if(section == 1)
        {
            return eventsContent;
        }
        if(section == 2)
        {
            return ratingsContent;
        }
        throw new IllegalArgumentException("unknown Online section code: " + section);
    }

    private void updateMounts(Batch batch, int section)
    {
        // Exactly one mount is shown for a code from 0 to 2.
        playMount.setVisibility(batch, toneFor(section == 0));
        eventsMount.setVisibility(batch, toneFor(section == 1));
        ratingsMount.setVisibility(batch, toneFor(section == 2));
    }

    /**
     * The inverse of sectionIndexOf.
     */
    private SemanticKey sectionKey(int section)
    {
        if(section == 0)
        {
            return playKey;
        }
        if(section == 1)
        {
            return eventsKey;
        }
        if(section == 2)
        {
            return ratingsKey;
        }
        throw new IllegalArgumentException("unknown Online section code: " + section);
    }

    private int sectionIndexOf(SemanticKey key)
    {
        if(playKey.equals(key))
        {
            return 0;
        }
        if(eventsKey.equals(key))
        {
            return 1;
        }
        if(ratingsKey.equals(key))
        {
            return 2;
        }
        throw new IllegalArgumentException("unknown Online Play section: " + key);
    }

    private static Visibility toneFor(boolean visible)
    {
        // true maps to SHOWN and false to HIDDEN.
        return visible ? Visibility.SHOWN : Visibility.HIDDEN;
    }

    private static StyleRule makeToneStyle(boolean visible)
    {
        return new StyleRule(true, toneFor(visible));
    }

}
