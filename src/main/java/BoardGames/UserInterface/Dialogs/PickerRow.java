package BoardGames.UserInterface.Dialogs;

import ApplicationFramework.UserInterface.Toolkit.Core.Raster.RasterImage;

import BoardGames.UserInterface.Components.Portrait;

import BoardGamesCore.LegendProfile;

import java.util.List;
import java.util.Objects;

/**
 * One row of the legend picker: a profile position with its name, and, once the details task has
 * reached it, its country, rating, flag image and profile, then its portrait and detail lines.
 *
 * @param id        the profile position, which is also the row's key
 * @param name      the legend's display name
 * @param country   the country code; blank while unknown
 * @param rating    the rating; 0 while unknown
 * @param image     the country's flag image, or {@code null}
 * @param details   the loaded profile, or {@code null} while not loaded
 * @param thumbnail the portrait shown in the extended table, or {@code null}
 * @param tags      the detail lines shown after the name in the extended table
 */
record PickerRow(int id, String name, String country, int rating, RasterImage image,
        LegendProfile details, Portrait thumbnail, List<String> tags) {

    PickerRow {
        Objects.requireNonNull(name, "name");
        country = country == null ? "" : country;
        tags = tags == null ? List.of() : List.copyOf(tags);
    }

    /** A row with its profile but no portrait or detail lines yet. */
    PickerRow(int id, String name, String country, int rating, RasterImage image, LegendProfile details) {
        this(id, name, country, rating, image, details, null, List.of());
    }

    /** A row that has only its name so far. */
    static PickerRow of(int id, String name) {
        return new PickerRow(id, name, "", 0, null, null, null, List.of());
    }

    /** The key the table maps rows by: the profile position. */
    int key() {
        return id;
    }

    /** The text of the label column. */
    String title() {
        return name;
    }

    /** The text of the secondary column: the country. */
    String secondaryLabel() {
        return country;
    }

    /** The number of the count column: the rating. */
    int count() {
        return rating;
    }

    boolean hasIcon() {
        return image != null;
    }

    /** The image drawn in the secondary column; check {@link #hasIcon()} first. */
    RasterImage icon() {
        return image;
    }
}
