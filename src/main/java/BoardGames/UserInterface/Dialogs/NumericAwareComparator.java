package BoardGames.UserInterface.Dialogs;

import java.util.Comparator;

/// A `java.util.Comparator` of `String` that orders values numerically when both sides are
/// numeric and falls back to a case-insensitive textual comparison otherwise.
///
final class NumericAwareComparator implements Comparator<String> {

    /// Returns a negative, zero, or positive value as `left` is numerically (or, failing that,
    /// lexicographically) less than, equal to, or greater than `right`.
    ///
    public int compareNumericOrText(final String left, final String right)
    {
        // Both sides must parse for numeric order; if either side is not a number, the pair is
        // compared as text. So "2" sorts before "10" here, unlike plain text order.
        try
        {
            final float l = Float.parseFloat(left);
            final float r = Float.parseFloat(right);
            // Float.compare puts NaN above every number and -0.0 below 0.0.
            return Float.compare(l, r);
        }
        catch (final NumberFormatException ignored)
        {
            return left.compareToIgnoreCase(right);
        }
    }

    @Override
    public int compare(final String left, final String right)
    {
        return compareNumericOrText(left, right);
    }
}
