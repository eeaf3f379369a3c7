package BoardGames.UserInterface.Components.board;

/**
 * The configured typography of square labels: a font family and size, bold and italic. A blank
 * family or a size of 0 or less means unset, and the theme's label font is used instead.
 *
 * @param family font family, blank when unset
 * @param size   font size in points, 0 or less when unset
 * @param bold   whether the labels are bold
 * @param italic whether the labels are italic
 */
record LabelFont(String family, int size, boolean bold, boolean italic) {

    LabelFont {
        family = family == null ? "" : family;
    }

    String getFamily() {
        return family;
    }

    int getSize() {
        return size;
    }

    boolean isBold() {
        return bold;
    }

    boolean isItalic() {
        return italic;
    }

}
