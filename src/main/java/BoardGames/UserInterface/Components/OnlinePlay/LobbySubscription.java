/*
 * Connects one receiver to a StreamSlot, classifies each incoming event with a RouteClassifier and
 * hands it to every attached section whose route scope allows it. Sections may be attached before
 * or after subscribe. Close empties the sections and releases the slot only if subscribe had run.
 * Counters record the subscribe and unsubscribe transitions and the events that were unclassified
 * or reached no section.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import java.util.LinkedHashMap;
import java.util.Objects;

/** Attaches the shared lobby stream once and fans events out to the attached sections by route. */
public final class LobbySubscription implements AutoCloseable
{
    private final StreamSlot slot;

    private final RouteClassifier classifier;

    /**
     * Holds at most one sink per section, but events are delivered in the order of
     * OnlineSection.all(), not in insertion order.
     */
    private final LinkedHashMap<OnlineSection, RouteSink> sections = new LinkedHashMap<>();

    /**
     * Repeat subscribe calls return early and subscribe is refused after close, so this counter
     * and unsubscribeCount only ever reach 0 or 1.
     */
    private int subscribeCount;

    private int unsubscribeCount;

    private int unclassifiedCount;

    /**
     * Counts classified events whose route matched no attached section, e.g. SEEK_POSTED while
     * only EVENTS is attached.
     */
    private int undeliveredCount;

    private boolean subscribed;

    private boolean closed;

    /**
     * Binds but does not subscribe.
     */
    public LobbySubscription(final StreamSlot slot, final RouteClassifier classifier)
    {
        this.slot = Objects.requireNonNull(slot, "slot");
        this.classifier = Objects.requireNonNull(classifier, "classifier");
    }

    /** Attaches the single receiver to the slot; repeated calls do nothing. */
    public void subscribe()
    {
        if (closed)
        {
            throw new IllegalStateException("the Online lobby subscription is closed");
        }
        if (subscribed)
        {
            return;
        }
        subscribed = true;
        subscribeCount += 1;
        slot.attach(this::onEvent);
    }

    /** Registers one Play or Events section. The Ratings section is rejected. */
    public void attachSection(final OnlineSection section, final RouteSink delivery)
    {
        final OnlineSection requiredSection = Objects.requireNonNull(section, "section");
        final RouteSink sink = Objects.requireNonNull(delivery, "delivery");
        if (closed)
        {
            throw new IllegalStateException("the Online lobby subscription is closed");
        }
        // RouteScope.allows returns false for RATINGS under every scope, so a sink for it could
        // never be reached.
        if (requiredSection == OnlineSection.RATINGS)
        {
            throw new IllegalArgumentException("the Ratings section does not consume the lobby stream");
        }
        // A second sink for the same section is rejected rather than replacing the first, so
        // detachSection must run before re-attaching.
        if (sections.get(requiredSection) != null)
        {
            throw new IllegalStateException("the Online section already attached: " + requiredSection);
        }
        sections.put(requiredSection, sink);
    }

    /** Removes the delivery of a section. */
    void detachSection(final OnlineSection section)
    {
        final OnlineSection requiredSection = Objects.requireNonNull(section, "section");
        // Removing a section that is not attached does nothing.
        sections.remove(requiredSection);
    }

    boolean hasSection(final OnlineSection section)
    {
        return sections.containsKey(section);
    }

    int getSubscribeCount()
    {
        return subscribeCount;
    }

    int getUnsubscribeCount()
    {
        return unsubscribeCount;
    }

    int getUnclassifiedCount()
    {
        return unclassifiedCount;
    }

    int getUndeliveredCount()
    {
        return undeliveredCount;
    }

    private void onEvent(final Object event)
    {
        // Events that arrive after close are dropped without touching any counter.
        if (closed)
        {
            return;
        }
        final OnlineRoute route = classifier.classify(event);
        if (route == null)
        {
            unclassifiedCount += 1;
            return;
        }
        boolean delivered = false;
        // Each attached section that the route allows gets the event, so a shared route such as
        // LOBBY_SNAPSHOT reaches both Play and Events when both are attached.
        for (final OnlineSection section : OnlineSection.all())
        {
            if (!route.appliesTo(section))
            {
                continue;
            }
            final RouteSink sink = sections.get(section);
            if (sink == null)
            {
                continue;
            }
            deliver(sink, section, route, event);
            delivered = true;
        }
        if (!delivered)
        {
            undeliveredCount += 1;
        }
    }

    private static void deliver(
        final RouteSink sink,
        final OnlineSection section,
        final OnlineRoute route,
        final Object event)
    {
        // Matters for deliverTo callers, which may pass any pairing; on the onEvent path the scope
        // has already been checked.
        if (!route.appliesTo(section))
        {
            throw new IllegalArgumentException(
                "the Online section may not receive this route: " + section + " / " + route);
        }
        sink.accept(route, event);
    }

    /** Delivers one route to a named section; throws when none is attached or the route does not apply to it. */
    void deliverTo(
        final OnlineSection section,
        final OnlineRoute route,
        final Object event)
    {
        final OnlineSection requiredSection = Objects.requireNonNull(section, "section");
        final OnlineRoute requiredRoute = Objects.requireNonNull(route, "route");
        final RouteSink sink = sections.get(requiredSection);
        // Unlike onEvent, a missing sink is an error here rather than a silent skip. The closed
        // flag is not checked, but close has emptied the map, so every call after it throws.
        if (sink == null)
        {
            throw new IllegalStateException("no Online section attached: " + requiredSection);
        }
        deliver(sink, requiredSection, requiredRoute, event);
    }

    @Override public void close()
    {
        if (closed)
        {
            return;
        }
        // Setting closed first makes repeated close calls return early and makes onEvent ignore
        // anything the slot sends during detach.
        closed = true;
        sections.clear();
        if (!subscribed)
        {
            return;
        }
        subscribed = false;
        unsubscribeCount += 1;
        slot.detach();
    }
}
