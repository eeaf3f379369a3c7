package BoardGames.UserInterface.Components.OnlinePlay;

/**
 * Locale-independent text formatting shared by the Online Play dialogs:
 * fixed separators and literal prefixes joined around localized parts.
 */
public final class OnlinePlayFormatter
{
  /**
   * Middle dot with two spaces on each side, wider than DOT_SEPARATOR.
   */
  public static final String STAR_SPACED_DOT = "  ·  ";
  public static final String DOT_SEPARATOR = " · ";
  public static final String BULLET_SEPARATOR = " • ";
  public static final String STAR_PREFIX = "★ ";
  public static final String STAR_PREFIX_ALT = "★ ";
  public static final String DASH = "-";
  public static final String BULLET_PREFIX = "* ";

  private OnlinePlayFormatter()
  {
    // Utility class: no instances.
  }

  /** Prefixes a name with the star marker, or returns it bare. */
  public static String withStar(String name, boolean starred)
  {
    // A null name counts as empty, and an empty name never gets the star, even when starred.
    String text = name == null ? "" : name;
    if (starred && !text.isEmpty())
      return STAR_PREFIX_ALT + text;
    return text;
  }

  /** Formats a hundredths rating, truncated, after the star marker. */
  public static String starRating(int hundredths)
  {
    // Integer division truncates toward zero: 1999 gives "★ 19", -150 gives "★ -1".
    return STAR_PREFIX + hundredths / 100;
  }

  /** Converts a hundredths rating to its rounded display number. */
  public static String ratingToDisplay(int hundredths)
  {
    // Math.round rounds halves up: 1950 gives "20", 1949 gives "19", -150 gives "-1".
    return String.valueOf(
        (int) Math.round(hundredths / 100.0));
  }

  /**
   * Formats a time span: the count with its label when the count is
   * positive, otherwise base and increment joined by a plus; empty for
   * null.
   */
  public static String formatSpan(TimeControlSpan span, String minutesLabel)
  {
    if (span == null)
      return "";
    // A positive count takes precedence over base and increment; otherwise, e.g. base 3 and
    // increment 2, the result is "3+2".
    if (span.getCount() > 0)
    {
      // A null label still leaves the trailing space, e.g. "5 ".
      String label = minutesLabel == null ? "" : minutesLabel;
      return span.getCount() + " " + label;
    }
    return span.getBase() + "+" + span.getIncrement();
  }

  /** Joins two text parts around the middle-dot separator. */
  public static String joinWithMiddleDot(String first, String second)
  {
    String a = first == null ? "" : first;
    String b = second == null ? "" : second;
    // The separator is always present, even when both parts are null.
    return a + DOT_SEPARATOR + b;
  }

  /**
   * Joins two text parts around the spaced middle-dot separator and
   * appends one more separator.
   */
  public static String joinWithSpacedDots(String first, String second)
  {
    String a = first == null ? "" : first;
    String b = second == null ? "" : second;
    return a + STAR_SPACED_DOT + b + STAR_SPACED_DOT;
  }

  /**
   * Joins two text parts around the spaced middle-dot separator without
   * the trailing separator.
   */
  public static String joinWithDots(String first, String second)
  {
    String a = first == null ? "" : first;
    String b = second == null ? "" : second;
    return a + STAR_SPACED_DOT + b;
  }

  /**
   * Builds a status line: unless [dailyMatchPoint], one of the two symbols
   * and optionally [separator]; then, when [scheme] is positive, the
   * scheme count with [dpScheme].
   */
  public static String formatStatus(
      boolean dailyMatchPoint, boolean myTurn,
      boolean includeMatchPoint, int scheme,
      String amSignSymbol, String pmSignSymbol,
      String separator, String dpScheme)
  {
    StringBuilder out = new StringBuilder();
    // For example, with myTurn, no match point and scheme 2, the result is the am symbol, " · ",
    // then "2 " and dpScheme.
    if (!dailyMatchPoint)
    {
      out.append(myTurn ? amSignSymbol : pmSignSymbol);
      if (includeMatchPoint)
        out.append(DOT_SEPARATOR).append(separator);
    }

    if (scheme > 0)
    {
      // The separator goes in only when something precedes the scheme, so the line never starts
      // with it.
      if (out.length() > 0)
        out.append(DOT_SEPARATOR);
      out.append(scheme).append(" ").append(dpScheme);
    }
    return out.toString();
  }


  /**
   * Builds a summary line: one of the two symbols, optionally the turn
   * symbol, then the category name with the step range.
   */
  public static String formatSummary(
      boolean pmSign, boolean showTurnSign, int minStep, int maxStep,
      String pmSignSymbol, String amSignSymbol,
      String turnToMoveSymbol, String categoryName)
  {
    StringBuilder out = new StringBuilder();
    out.append(pmSign ? pmSignSymbol : amSignSymbol);
    if (showTurnSign)
      out.append(DOT_SEPARATOR).append(turnToMoveSymbol);
    // For example, category "Blitz" with steps 3 and 5 ends in " · Blitz 3-5".
    out.append(DOT_SEPARATOR).append(categoryName)
        .append(" ")
        .append(minStep).append("-").append(maxStep);
    return out.toString();
  }

  /** Appends the parenthesized count to a label. */
  public static String appendCount(String label, int branchSize)
  {
    // A null label gives " (3)" for a count of 3.
    return (label == null ? "" : label) + " (" + branchSize + ")";
  }

  /**
   * Joins two names with a space, leaving out the second when it equals
   * the first ignoring case; empty parts are skipped.
   */
  public static String mergeNames(String aname, String stars)
  {
    String name = aname == null ? "" : aname;
    String star = stars == null ? "" : stars;
    StringBuilder result = new StringBuilder();
    if (!name.isEmpty())
      result.append(name);
    // "Ann" with "ANN" gives "Ann"; "" with "Bob" gives "Bob"; both empty give "".
    boolean same = !star.isEmpty() && star.equalsIgnoreCase(name);
    if (!star.isEmpty() && !same) {
      if (result.length() > 0)
        result.append(" ");
      result.append(star);
    }
    return result.toString();
  }

  /**
   * Joins two parts with the bullet separator; a blank part yields the
   * other one alone.
   */
  public static String joinWithBullet(String s1, String s2)
  {
    String s1adjusted = s1 == null ? "" : s1;
    String s2adjusted = s2 == null ? "" : s2;
    // Whitespace-only counts as blank; when both parts are blank, the second is returned
    // unchanged.
    if (s1adjusted.isBlank())
      return s2adjusted;
    if (s2adjusted.isBlank())
      return s1adjusted;
    return s1adjusted + BULLET_SEPARATOR + s2adjusted;
  }

  /** Renders a fraction with a lower-cased unit, e.g. {@code "16/16 points"}. */
  public static String formatFraction(int n, int max, String unit)
  {
    return n + "/" + max + " " + (unit == null ? "" : unit).toLowerCase();
  }

  /** Joins three parts into {@code "headline. subline. category"}. */
  public static String joinSentences(String headline, String subline,
                                      String category)
  {
    // Null parts are not replaced and render as "null".
    return headline + ". " + subline + ". " + category;
  }

  /**
   * Renders a paging label: {0} and {1} of [pattern] become the 1-based
   * first and last shown positions; {@code shownCount <= 0} renders the
   * dash.
   */
  public static String formatPageLabel(
      String pattern, int fromIndex, int shownCount)
  {
    // For example, pattern "{0}-{1}" with fromIndex 20 and shownCount 10 gives "21-30"; a null
    // pattern gives "".
    if (shownCount <= 0)
      return DASH;
    int displayedFrom = fromIndex + 1;
    int displayedTo = fromIndex + shownCount;
    String fromText = String.valueOf(displayedFrom);
    String toText = String.valueOf(displayedTo);
    String source = pattern == null ? "" : pattern;
    return source
        .replace("{0}", fromText)
        .replace("{1}", toText);
  }

  /** True when the number is strictly positive. */
  public static boolean isPositive(int number)
  {
    return number > 0;
  }
  /**
   * For example, 2 and 3 give 6; int overflow wraps around silently.
   */
  public static int sumPlusOne(int a, int b)
  {
    int sum = a + b;
    return sum + 1;
  }

  /** Renders one {@code "label: value"} line of a labeled summary. */
  public static String labelWithValue(String label, int value)
  {
    return label + ": " + value;
  }

  /** Renders one {@code "label: rating"} line, hundredths rounded to a whole number. */
  public static String labelWithRating(String prefix, int hundredths)
  {
    return prefix + ": " + ratingToDisplay(hundredths);
  }

  /** Appends a colon to a label. */
  public static String withColon(String label)
  {
    return label + ":";
  }

  /**
   * Renders the change {@code from -> to (delta)}, a zero or positive
   * delta with a plus sign.
   */
  public static String formatChange(int from, int to)
  {
    // From 1500 to 1480 gives "1500 -> 1480 (-20)"; equal values give "(+0)".
    int delta = to - from;
    String deltaText = delta >= 0 ? "+" + delta : String.valueOf(delta);
    return from + " -> " + to + " (" + deltaText + ")";
  }

  /** Renders one labeled bullet of a summary block. */
  public static String asBullet(String line)
  {
    return BULLET_PREFIX + line;
  }

  /** The rules line: the ruleset and its variant, with a dot between them where both are given. */
  public static String formatRules(String ruleset, String ruleVariant)
  {
    return joinParts(ruleset, ruleVariant, "");
  }

  /** The players line: "title: count", or "title: count/limit" where the limit is positive. */
  public static String formatPlayers(int count, int limit, String title)
  {
    String players = limit > 0 ? count + "/" + limit : String.valueOf(count);
    return title == null || title.isBlank() ? players : withColon(title) + " " + players;
  }

  /** The parts that are not blank, joined by {@link #DOT_SEPARATOR}. */
  public static String joinParts(String first, String second, String third)
  {
    StringBuilder joined = new StringBuilder();
    for (String part : new String[] {first, second, third})
    {
      if (part == null || part.isBlank())
      {
        continue;
      }
      if (joined.length() > 0)
      {
        joined.append(DOT_SEPARATOR);
      }
      joined.append(part);
    }
    return joined.toString();
  }
}
