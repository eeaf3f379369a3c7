/*
 * Holds a bounded, immutable map from name to a pair of display profile and directory record,
 * built from raw profile or identity sources with decoded portraits. Each update method copies the
 * current map into a LinkedHashMap, changes it, trims the oldest entries down to MAX_ENTRIES and
 * returns a new cache that wraps an unmodifiable view. Existing instances therefore never change
 * and can be shared. Lookups go through find, which treats null and empty names as absent. The
 * map's iteration order is the eviction order: trim walks it from the oldest key.
 */
package BoardGames.UserInterface.Components.Tabs;

import ApplicationFramework.UserInterface.Toolkit.Core.Raster.Raster;
import BoardGames.UserInterface.Components.IdentityProfile;
import BoardGames.UserInterface.Components.Portrait;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/** Bounded immutable cache of identity presentation entries keyed by name. */
final class IdentityCache {

    /** Maximum number of name-keyed presentation entries. */
    static final int MAX_ENTRIES = 512;

    /** Shared empty index. */
    private static final Map<String, CacheEntry> EMPTY_MAP = Map.of();

    /**
     * Starting point for every populated cache, which can only be derived from it through the with
     * methods.
     */
    private static final IdentityCache EMPTY = new IdentityCache(EMPTY_MAP);

    /** Immutable name-keyed index; insertion order is eviction order. */
    private final Map<String, CacheEntry> entries;

    /**
     * Takes the map as given without copying; the with methods pass an unmodifiable view of a
     * freshly built map.
     */
    private IdentityCache(Map<String, CacheEntry> entries) {
        this.entries = entries;
    }

    /** Returns the shared empty cache. */
    static IdentityCache empty() {
        return EMPTY;
    }

    /** Returns one immutable display projection, or null when absent. */
    IdentityProfile getIdentity(String name) {
        CacheEntry entry = find(name);
        return entry == null ? null : entry.profile();
    }

    /** Returns one directory record, or null when absent. */
    IdentityRecord getRecord(String name) {
        CacheEntry entry = find(name);
        return entry == null ? null : entry.record();
    }

    /** Returns the number of names represented by this cache. */
    int size() {
        return entries.size();
    }

    /**
     * Null and empty names are answered as absent before the lookup, which also matters because
     * the Map.of empty index throws on a null key.
     */
    private CacheEntry find(String name) {
        if (name == null || name.isEmpty()) {

            return null;
        }
        return entries.get(name);
    }

    /** Returns a copied snapshot enriched from one rendered profile, or this when no change occurs. */
    IdentityCache withProfile(ProfileSource profile, long requestId) {
        ProfileSource source =
            Objects.requireNonNull(profile, "profile");

        // Unresolved sources and empty keys leave the cache unchanged and return this same
        // instance.
        if (!source.isResolved()) {

            return this;
        }
        String name = source.key();
        if (name.isEmpty()) {

            return this;
        }
        // An entry that already has either portrait is kept as it is, so a later profile cannot
        // overwrite it; only an imageless entry may be replaced.
        CacheEntry existing = entries.get(name);
        if (existing != null
            && (existing.profile().thumbnail() != null || existing.profile().largePortrait() != null)) {

            return this;
        }
        CacheEntry entry = buildEntry(source, requestId);
        IdentityProfile value =
            entry.profile();

        String display =
            value.initials();

        // A profile with no image and blank initials has nothing to display, so it is not stored.
        if (value.thumbnail() == null && value.largePortrait() == null && display.isBlank()) {

            return this;
        }
        LinkedHashMap<String, CacheEntry> next = new LinkedHashMap<>(entries);
        // Calling put on an existing key keeps that key's old position in a LinkedHashMap, so
        // replacing an imageless entry does not refresh its eviction order, unlike withIdentities.
        next.put(name, entry);
        // No names are protected here; adding one entry to a full cache evicts only the oldest
        // one.
        trim(next, Set.of());
        Map<String, CacheEntry> copy =
            Collections.unmodifiableMap(next);

        return new IdentityCache(copy);
    }

    /** Returns a copy updated with the given identity records; planned names survive trimming. */
    IdentityCache withIdentities(List<IdentityRecordSource> identities,
                                 List<String> plannedNames, long requestId) {
        // Set.copyOf collapses duplicate planned names. More than MAX_ENTRIES distinct names could
        // not all survive trimming, so the call is refused before anything is copied.
        Set<String> retained =
            Set.copyOf(plannedNames);

        if (retained.size() > MAX_ENTRIES) {

            throw new IllegalArgumentException("identity window exceeds cache bound");
        }

        LinkedHashMap<String, CacheEntry> next = new LinkedHashMap<>(entries);
        // A later item with the same key replaces an earlier one, and each item ends up in the
        // newest position.
        for (IdentityRecordSource identity : identities) {

            String canonicalKey = identity.key();
            String displayName = identity.displayName();
            if (displayName.isBlank()) {

                displayName = canonicalKey;
            }

            String title = identity.title();

            byte[] thumbnailBytes = identity.thumbnailBytes();

            byte[] largeBytes = identity.largeBytes();

            // The thumbnail is scaled from the decoded raster, while the large portrait is decoded
            // directly from its own bytes.
            Portrait thumbnail =
                ThumbnailFactory.createSmallThumbnail(requestId, ThumbnailFactory.decodeRaster(thumbnailBytes));

            Portrait large =
                Portrait.decode(requestId, largeBytes);

            String initials = identity.initials();

            IdentityProfile identityProfile = new IdentityProfile(
                displayName, title, false, null, thumbnail, large,
                initials);
            // The record is null when the source has no details, so getRecord can return null for
            // a name that is present.
            IdentityRecord identityRecord =
                buildRecord(identity, displayName, requestId);
            CacheEntry entry = new CacheEntry(identityProfile, identityRecord);

            // Removing first moves the entry to the newest position.
            next.remove(canonicalKey);
            next.put(canonicalKey, entry);
        }
        trim(next, retained);
        Map<String, CacheEntry> copy =
            Collections.unmodifiableMap(next);

        return new IdentityCache(copy);
    }

    /**
     * Returns null without details; otherwise the exact label is the source's initials and the
     * payload pairs the request id with the raw detail bytes.
     */
    private static IdentityRecord buildRecord(IdentityRecordSource identity,
                                              String name, long requestId) {
        Optional<IdentityDetail> details =
            identity.details();

        if (details.isEmpty()) {

            return null;
        }
        IdentityDetail detail = details.orElseThrow();
        String exactLabel = identity.initials();
        int teamId =
            detail.teamId();

        String teamLabel = detail.teamLabel();

        String title = identity.title();

        String searchKey =
            detail.searchKey();

        byte[] payloadBytes = detail.payloadBytes();
        IdentityPayload payload =
            new IdentityPayload(requestId, payloadBytes);

        return new IdentityRecord(
            name, exactLabel, teamId, teamLabel, title, searchKey, payload);
    }

    /** Evicts the oldest entries not in retained until the map is within bound. */
    private static void trim(Map<String, CacheEntry> entries, Set<String> retained) {

        // Walks keys oldest first, removing names that are not retained while over the bound. With
        // 514 entries whose two oldest are retained, the third and fourth oldest are removed. The
        // final check throws if the bound still cannot be met.
        Iterator<String> iterator = entries.keySet().iterator();

        while (entries.size() > MAX_ENTRIES && iterator.hasNext()) {

            String name = iterator.next();

            if (!retained.contains(name)) {

                iterator.remove();
            }
        }

        if (entries.size() > MAX_ENTRIES) {

            throw new IllegalStateException("identity cache could not preserve its bound");
        }
    }

    /**
     * Decodes the image bytes once; both the profile's small thumbnail and the record holder's
     * large thumbnail come from that raster. The profile's large portrait is decoded separately
     * from portraitBytes.
     */
    private static CacheEntry buildEntry(ProfileSource rawProfile, long cacheRequestId) {

        String actualName =
            rawProfile.displayName();

        // A blank display name becomes a single space in the profile, while the record keeps the
        // raw name.
        String displayName =
            actualName.isBlank() ? " " : actualName;

        String inscription =
            rawProfile.inscription();

        Portrait initialPortrait =
            Portrait.decode(cacheRequestId, rawProfile.portraitBytes());

        Raster profileRaster =
            ThumbnailFactory.decodeRaster(rawProfile.imageBytes());

        Portrait thumbnail =
            ThumbnailFactory.createSmallThumbnail(cacheRequestId, profileRaster);

        String initials =
            rawProfile.initials();

        IdentityProfile identityProfile = new IdentityProfile(
            displayName, inscription, false, null, thumbnail, initialPortrait,
            initials);
        // Negative team ids are clamped to 0.
        int teamId =
            Math.max(0, rawProfile.teamId());

        String teamLabel = rawProfile.teamLabel();
        String searchKey =
            NameNormalizer.normalize(rawProfile.searchName());

        Portrait largePortrait =
            ThumbnailFactory.createLargeThumbnail(cacheRequestId, profileRaster);

        IdentityHolder identityPayload =
            new IdentityHolder(largePortrait);

        IdentityRecord identityRecord = new IdentityRecord(
            actualName,
            initials,
            teamId,
            teamLabel,
            inscription,
            searchKey,
            identityPayload);

        return new CacheEntry(identityProfile, identityRecord);
    }
}
