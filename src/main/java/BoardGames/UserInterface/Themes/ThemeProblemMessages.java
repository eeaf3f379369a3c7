/*
 * Builds the table of user-facing texts for theme problems from a BoardGameLocalization.
 * buildProblems walks a fixed list that pairs each ThemeProblem constant with one localized field;
 * addLocalizedProblem reads that field's text and hands it to addProblem, which puts the pair into
 * the single builder obtained at the start. Any pair the builder rejects with
 * IllegalArgumentException is dropped, so one bad text does not stop the rest. Three further
 * entries are composed from localized texts, literal line breaks and brace markers before being
 * added. The class keeps no state between calls, and each call returns whatever build() gives for
 * its own builder.
 */
package BoardGames.UserInterface.Themes;

import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ThemeProblem;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ProblemMessages;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.ProblemMessagesBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Configuration.HistoryShareResult;

import BoardGamesCore.Settings.BoardGameLocalization;

import java.util.Objects;

/**
 * Holds only static helpers. The private constructor below stops it being instantiated, and it
 * declares no fields, so separate calls share nothing through this class.
 */
final class ThemeProblemMessages {

    private ThemeProblemMessages() {
    }

    /**
     * Returns the messages for the given localization. Every text is read from the localization
     * during this call, so a later change to what its fields return is not reflected in the result
     * until this method is called again.
     */
    static ProblemMessages buildProblems(BoardGameLocalization localization) {
        // Fails fast, with "localization" as the exception message, before any builder is
        // obtained. Without this check the first field access below would still throw
        // NullPointerException, but with no message.
        Objects.requireNonNull(localization, "localization");

        // Every put below goes into this one builder. A rejected entry is skipped rather than
        // ending the build, so the builder may hold fewer keys than this list names.
        ProblemMessagesBuilder builder = ProblemMessages.builder();

        // Each line pairs one problem key with the localized field of the matching name, and reads
        // that field's current text right away. The key and the field are matched only by what is
        // written on the line, so a wrong pairing still compiles and shows the wrong text for that
        // problem.
        addLocalizedProblem(builder, ThemeProblem.SCHEMA_VERSION, localization.THEME_PROBLEM_SCHEMA_VERSION);
        addLocalizedProblem(builder, ThemeProblem.REQUIRED_IDENTITY, localization.THEME_PROBLEM_REQUIRED_IDENTITY);
        addLocalizedProblem(builder, ThemeProblem.RESERVED_IDENTITY, localization.THEME_PROBLEM_RESERVED_IDENTITY);
        addLocalizedProblem(builder, ThemeProblem.BLANK_BASE, localization.THEME_PROBLEM_BLANK_BASE);
        addLocalizedProblem(builder, ThemeProblem.BLANK_STYLE, localization.THEME_PROBLEM_BLANK_STYLE);
        addLocalizedProblem(builder, ThemeProblem.BLANK_BASE_STYLE, localization.THEME_PROBLEM_BLANK_BASE_STYLE);
        addLocalizedProblem(builder, ThemeProblem.NOT_OVERLAY, localization.THEME_PROBLEM_NOT_OVERLAY);
        addLocalizedProblem(builder, ThemeProblem.UNKNOWN_PROPERTY, localization.THEME_PROBLEM_UNKNOWN_PROPERTY);
        addLocalizedProblem(builder, ThemeProblem.EXPECTED_OBJECT, localization.THEME_PROBLEM_EXPECTED_OBJECT);
        addLocalizedProblem(builder, ThemeProblem.WHOLE_TOKEN_REFERENCE, localization.THEME_PROBLEM_WHOLE_TOKEN_REFERENCE);
        addLocalizedProblem(builder, ThemeProblem.UNSUPPORTED_REFERENCE, localization.THEME_PROBLEM_UNSUPPORTED_REFERENCE);
        addLocalizedProblem(builder, ThemeProblem.EXPECTED_STRING, localization.THEME_PROBLEM_EXPECTED_STRING);
        addLocalizedProblem(builder, ThemeProblem.EXPECTED_COLOR, localization.THEME_PROBLEM_EXPECTED_COLOR);
        addLocalizedProblem(builder, ThemeProblem.BLANK_FONT, localization.THEME_PROBLEM_BLANK_FONT);
        addLocalizedProblem(builder, ThemeProblem.EXPECTED_FRACTION, localization.THEME_PROBLEM_EXPECTED_FRACTION);
        addLocalizedProblem(builder, ThemeProblem.EXACT_INTEGER, localization.THEME_PROBLEM_EXACT_INTEGER);
        addLocalizedProblem(builder, ThemeProblem.EXPECTED_INTEGER, localization.THEME_PROBLEM_EXPECTED_INTEGER);
        addLocalizedProblem(builder, ThemeProblem.EXPECTED_FLAG, localization.THEME_PROBLEM_EXPECTED_FLAG);
        addLocalizedProblem(builder, ThemeProblem.TIMING_TOGETHER, localization.THEME_PROBLEM_TIMING_TOGETHER);
        addLocalizedProblem(builder, ThemeProblem.POSITIVE_DURATION, localization.THEME_PROBLEM_POSITIVE_DURATION);
        addLocalizedProblem(builder, ThemeProblem.FRAME_OUTLASTS_CYCLE, localization.THEME_PROBLEM_FRAME_OUTLASTS_CYCLE);
        addLocalizedProblem(builder, ThemeProblem.MISSING_LIGHT_FIELD, localization.THEME_PROBLEM_MISSING_LIGHT_FIELD);
        addLocalizedProblem(builder, ThemeProblem.INTEGER_RANGE, localization.THEME_PROBLEM_INTEGER_RANGE);
        addLocalizedProblem(builder, ThemeProblem.INTEGER_MINIMUM, localization.THEME_PROBLEM_INTEGER_MINIMUM);
        addLocalizedProblem(builder, ThemeProblem.FONT_STYLE, localization.THEME_PROBLEM_FONT_STYLE);
        addLocalizedProblem(builder, ThemeProblem.GRADIENT_AXIS, localization.THEME_PROBLEM_GRADIENT_AXIS);
        addLocalizedProblem(builder, ThemeProblem.UNDERLINE_STYLE, localization.THEME_PROBLEM_UNDERLINE_STYLE);
        addLocalizedProblem(builder, ThemeProblem.DUPLICATE_IDENTITY, localization.THEME_PROBLEM_DUPLICATE_IDENTITY);
        addLocalizedProblem(builder, ThemeProblem.OVERLAY_NOT_THEME, localization.THEME_PROBLEM_OVERLAY_NOT_THEME);
        addLocalizedProblem(builder, ThemeProblem.THEME_CYCLE, localization.THEME_PROBLEM_THEME_CYCLE);
        addLocalizedProblem(builder, ThemeProblem.THEME_DEPTH, localization.THEME_PROBLEM_THEME_DEPTH);
        addLocalizedProblem(builder, ThemeProblem.MISSING_BASE, localization.THEME_PROBLEM_MISSING_BASE);
        addLocalizedProblem(builder, ThemeProblem.OVERLAY_BASE, localization.THEME_PROBLEM_OVERLAY_BASE);
        addLocalizedProblem(builder, ThemeProblem.WRONG_FAMILY_REGISTRATION, localization.THEME_PROBLEM_WRONG_FAMILY_REGISTRATION);
        addLocalizedProblem(builder, ThemeProblem.UNKNOWN_FAMILY, localization.THEME_PROBLEM_UNKNOWN_FAMILY);
        addLocalizedProblem(builder, ThemeProblem.ROW_HEIGHT, localization.THEME_PROBLEM_ROW_HEIGHT);
        addLocalizedProblem(builder, ThemeProblem.SPACING, localization.THEME_PROBLEM_SPACING);
        addLocalizedProblem(builder, ThemeProblem.RADIUS, localization.THEME_PROBLEM_RADIUS);
        addLocalizedProblem(builder, ThemeProblem.UNKNOWN_MATERIAL, localization.THEME_PROBLEM_UNKNOWN_MATERIAL);
        addLocalizedProblem(builder, ThemeProblem.FONT_SIZE, localization.THEME_PROBLEM_FONT_SIZE);
        addLocalizedProblem(builder, ThemeProblem.UNPAINTED_STATE, localization.THEME_PROBLEM_UNPAINTED_STATE);
        addLocalizedProblem(builder, ThemeProblem.UNCHANGED_STATE_KEY, localization.THEME_PROBLEM_UNCHANGED_STATE_KEY);
        addLocalizedProblem(builder, ThemeProblem.UNPAINTED_STATE_KEY, localization.THEME_PROBLEM_UNPAINTED_STATE_KEY);
        addLocalizedProblem(builder, ThemeProblem.UNKNOWN_STATE, localization.THEME_PROBLEM_UNKNOWN_STATE);
        addLocalizedProblem(builder, ThemeProblem.STATE_COLORS_ONLY, localization.THEME_PROBLEM_STATE_COLORS_ONLY);
        addLocalizedProblem(builder, ThemeProblem.UNKNOWN_STYLE, localization.THEME_PROBLEM_UNKNOWN_STYLE);
        addLocalizedProblem(builder, ThemeProblem.REQUIRED_FAMILY, localization.THEME_PROBLEM_REQUIRED_FAMILY);
        addLocalizedProblem(builder, ThemeProblem.WRONG_STYLE_FAMILY, localization.THEME_PROBLEM_WRONG_STYLE_FAMILY);
        addLocalizedProblem(builder, ThemeProblem.STYLE_CYCLE, localization.THEME_PROBLEM_STYLE_CYCLE);
        addLocalizedProblem(builder, ThemeProblem.STYLE_DEPTH, localization.THEME_PROBLEM_STYLE_DEPTH);
        addLocalizedProblem(builder, ThemeProblem.ZOOM_OVERFLOW, localization.THEME_PROBLEM_ZOOM_OVERFLOW);
        addLocalizedProblem(builder, ThemeProblem.AT_LEVEL, localization.THEME_PROBLEM_AT_LEVEL);
        addLocalizedProblem(builder, ThemeProblem.AT_ZOOM, localization.THEME_PROBLEM_AT_ZOOM);
        addLocalizedProblem(builder, ThemeProblem.TOKEN_CYCLE, localization.THEME_PROBLEM_TOKEN_CYCLE);
        addLocalizedProblem(builder, ThemeProblem.TOKEN_CYCLE_STEP, localization.THEME_PROBLEM_TOKEN_CYCLE_STEP);
        addLocalizedProblem(builder, ThemeProblem.TOKEN_CYCLE_STEPS, localization.THEME_PROBLEM_TOKEN_CYCLE_STEPS);
        addLocalizedProblem(builder, ThemeProblem.UNKNOWN_TOKEN, localization.THEME_PROBLEM_UNKNOWN_TOKEN);
        addLocalizedProblem(builder, ThemeProblem.UNKNOWN_REFERENCE, localization.THEME_PROBLEM_UNKNOWN_REFERENCE);
        addLocalizedProblem(builder, ThemeProblem.SELF_REFERENCE, localization.THEME_PROBLEM_SELF_REFERENCE);
        addLocalizedProblem(builder, ThemeProblem.REFERENCE_TYPE, localization.THEME_PROBLEM_REFERENCE_TYPE);
        addLocalizedProblem(builder, ThemeProblem.WASH_TOGETHER, localization.THEME_PROBLEM_WASH_TOGETHER);
        addLocalizedProblem(builder, ThemeProblem.WASH_ORDER, localization.THEME_PROBLEM_WASH_ORDER);
        addLocalizedProblem(builder, ThemeProblem.LIGHT_PREDECESSOR, localization.THEME_PROBLEM_LIGHT_PREDECESSOR);
        addLocalizedProblem(builder, ThemeProblem.POSITIVE_VALUE, localization.THEME_PROBLEM_POSITIVE_VALUE);
        addLocalizedProblem(builder, ThemeProblem.NONNEGATIVE_VALUE, localization.THEME_PROBLEM_NONNEGATIVE_VALUE);
        addLocalizedProblem(builder, ThemeProblem.MAXIMUM_VALUE, localization.THEME_PROBLEM_MAXIMUM_VALUE);
        addLocalizedProblem(builder, ThemeProblem.COLOR_KIND, localization.THEME_PROBLEM_COLOR_KIND);
        addLocalizedProblem(builder, ThemeProblem.INTEGER_KIND, localization.THEME_PROBLEM_INTEGER_KIND);
        addLocalizedProblem(builder, ThemeProblem.FONT_KIND, localization.THEME_PROBLEM_FONT_KIND);
        addLocalizedProblem(builder, ThemeProblem.MOTION_KIND, localization.THEME_PROBLEM_MOTION_KIND);
        addLocalizedProblem(builder, ThemeProblem.WASH_KIND, localization.THEME_PROBLEM_WASH_KIND);
        addLocalizedProblem(builder, ThemeProblem.RECORD_KIND, localization.THEME_PROBLEM_RECORD_KIND);
        // ONE_MORE and MANY_MORE are separate keys, each mapped to its own field, so the two texts
        // are kept apart and can differ.
        addLocalizedProblem(builder, ThemeProblem.ONE_MORE, localization.THEME_PROBLEM_ONE_MORE);
        addLocalizedProblem(builder, ThemeProblem.MANY_MORE, localization.THEME_PROBLEM_MANY_MORE);
        addLocalizedProblem(builder, ThemeProblem.INTEGER_OVERFLOW, localization.THEME_PROBLEM_INTEGER_OVERFLOW);
        // Their text fields carry the THEME_PROBLEM_ prefix too.
        addLocalizedProblem(builder, ThemeProblem.INPUT_TOO_LONG, localization.THEME_PROBLEM_INPUT_TOO_LONG);
        // No part of this method loops over ThemeProblem's constants. A key whose line is removed,
        // or a new constant with no line added here, compiles without error and simply gets no
        // text from this method.
        addLocalizedProblem(builder, ThemeProblem.ASSIGNMENT_EQUALS, localization.THEME_PROBLEM_ASSIGNMENT_EQUALS);
        addLocalizedProblem(builder, ThemeProblem.ASSIGNMENT_VALUE, localization.THEME_PROBLEM_ASSIGNMENT_VALUE);
        addLocalizedProblem(builder, ThemeProblem.REFERENCE_STRING, localization.THEME_PROBLEM_REFERENCE_STRING);
        addLocalizedProblem(builder, ThemeProblem.KEY_TRAILING_DOT, localization.THEME_PROBLEM_KEY_TRAILING_DOT);
        addLocalizedProblem(builder, ThemeProblem.KEY_UNTERMINATED_QUOTE, localization.THEME_PROBLEM_KEY_UNTERMINATED_QUOTE);
        addLocalizedProblem(builder, ThemeProblem.KEY_QUOTED_STRING, localization.THEME_PROBLEM_KEY_QUOTED_STRING);
        addLocalizedProblem(builder, ThemeProblem.KEY_UNQUOTED_CHARACTERS, localization.THEME_PROBLEM_KEY_UNQUOTED_CHARACTERS);
        addLocalizedProblem(builder, ThemeProblem.KEY_TOO_DEEP, localization.THEME_PROBLEM_KEY_TOO_DEEP);
        addLocalizedProblem(builder, ThemeProblem.KEY_SEPARATOR, localization.THEME_PROBLEM_KEY_SEPARATOR);
        addLocalizedProblem(builder, ThemeProblem.KEY_EMPTY, localization.THEME_PROBLEM_KEY_EMPTY);
        addLocalizedProblem(builder, ThemeProblem.KEY_PARENT_VALUE, localization.THEME_PROBLEM_KEY_PARENT_VALUE);
        addLocalizedProblem(builder, ThemeProblem.KEY_DUPLICATE, localization.THEME_PROBLEM_KEY_DUPLICATE);
        addLocalizedProblem(builder, ThemeProblem.VALUE_TOO_DEEP, localization.THEME_PROBLEM_VALUE_TOO_DEEP);
        addLocalizedProblem(builder, ThemeProblem.VALUE_EXPECTED, localization.THEME_PROBLEM_VALUE_EXPECTED);
        addLocalizedProblem(builder, ThemeProblem.VALUE_KIND_EXPECTED, localization.THEME_PROBLEM_VALUE_KIND_EXPECTED);
        addLocalizedProblem(builder, ThemeProblem.OBJECT_KEY, localization.THEME_PROBLEM_OBJECT_KEY);
        addLocalizedProblem(builder, ThemeProblem.OBJECT_COLON, localization.THEME_PROBLEM_OBJECT_COLON);
        addLocalizedProblem(builder, ThemeProblem.OBJECT_DUPLICATE, localization.THEME_PROBLEM_OBJECT_DUPLICATE);
        addLocalizedProblem(builder, ThemeProblem.OBJECT_SEPARATOR, localization.THEME_PROBLEM_OBJECT_SEPARATOR);
        addLocalizedProblem(builder, ThemeProblem.ARRAY_SEPARATOR, localization.THEME_PROBLEM_ARRAY_SEPARATOR);
        addLocalizedProblem(builder, ThemeProblem.NUMBER_INCOMPLETE, localization.THEME_PROBLEM_NUMBER_INCOMPLETE);
        addLocalizedProblem(builder, ThemeProblem.NUMBER_LEADING_ZERO, localization.THEME_PROBLEM_NUMBER_LEADING_ZERO);
        addLocalizedProblem(builder, ThemeProblem.NUMBER_INTEGER_DIGIT, localization.THEME_PROBLEM_NUMBER_INTEGER_DIGIT);
        addLocalizedProblem(builder, ThemeProblem.NUMBER_FRACTION_DIGIT, localization.THEME_PROBLEM_NUMBER_FRACTION_DIGIT);
        addLocalizedProblem(builder, ThemeProblem.NUMBER_EXPONENT_DIGIT, localization.THEME_PROBLEM_NUMBER_EXPONENT_DIGIT);
        addLocalizedProblem(builder, ThemeProblem.NUMBER_TOO_LONG, localization.THEME_PROBLEM_NUMBER_TOO_LONG);
        addLocalizedProblem(builder, ThemeProblem.NUMBER_INVALID, localization.THEME_PROBLEM_NUMBER_INVALID);
        addLocalizedProblem(builder, ThemeProblem.NUMBER_CANONICAL_LIMIT, localization.THEME_PROBLEM_NUMBER_CANONICAL_LIMIT);
        addLocalizedProblem(builder, ThemeProblem.STRING_EXPECTED, localization.THEME_PROBLEM_STRING_EXPECTED);
        addLocalizedProblem(builder, ThemeProblem.STRING_UNICODE, localization.THEME_PROBLEM_STRING_UNICODE);
        addLocalizedProblem(builder, ThemeProblem.STRING_CONTROL, localization.THEME_PROBLEM_STRING_CONTROL);
        addLocalizedProblem(builder, ThemeProblem.STRING_ESCAPE_INCOMPLETE, localization.THEME_PROBLEM_STRING_ESCAPE_INCOMPLETE);
        addLocalizedProblem(builder, ThemeProblem.STRING_ESCAPE_UNSUPPORTED, localization.THEME_PROBLEM_STRING_ESCAPE_UNSUPPORTED);
        addLocalizedProblem(builder, ThemeProblem.STRING_UNTERMINATED, localization.THEME_PROBLEM_STRING_UNTERMINATED);
        addLocalizedProblem(builder, ThemeProblem.UNICODE_ESCAPE_INCOMPLETE, localization.THEME_PROBLEM_UNICODE_ESCAPE_INCOMPLETE);
        addLocalizedProblem(builder, ThemeProblem.UNICODE_ESCAPE_HEXADECIMAL, localization.THEME_PROBLEM_UNICODE_ESCAPE_HEXADECIMAL);
        addLocalizedProblem(builder, ThemeProblem.LITERAL_INVALID, localization.THEME_PROBLEM_LITERAL_INVALID);
        addLocalizedProblem(builder, ThemeProblem.VALUE_TRAILING_CONTENT, localization.THEME_PROBLEM_VALUE_TRAILING_CONTENT);
        // The FILE_ entries close the plain one-field list. After them, only the three composed
        // texts follow.
        addLocalizedProblem(builder, ThemeProblem.FILE_TOO_LARGE, localization.THEME_PROBLEM_FILE_TOO_LARGE);
        addLocalizedProblem(builder, ThemeProblem.FILE_NOT_TEXT, localization.THEME_PROBLEM_FILE_NOT_TEXT);
        addLocalizedProblem(builder, ThemeProblem.FILE_UNREADABLE, localization.THEME_PROBLEM_FILE_UNREADABLE);

        // Read once here and stored with a single trailing space added. For example, a localized
        // text of Line is stored as "Line ", with the space as its last character.
        String problemLine = localization.THEME_PROBLEM_PROBLEM_LINE.text();
        addProblem(builder, ThemeProblem.PROBLEM_LINE, problemLine + " ");

        // Stored as the literal {0}, then a line break, then the localized sentence. For a
        // sentence S the stored text is "{0}\nS", so whatever takes the place of {0} sits on its
        // own line above S.
        String overlayContext = localization.THEME_PROBLEM_OVERLAY_CONTEXT.text();
        addProblem(builder, ThemeProblem.OVERLAY_CONTEXT, "{0}\n" + overlayContext);

        // Intro, line break, the literal {2}, line break, then the next step. With intro A and
        // step B the stored text is "A\n{2}\nB". Only index 2 is written into this text; no {0} or
        // {1} appears in it.
        String presetText = localization.THEME_PROBLEM_PRESET_INTRO.text() + "\n{2}\n"
                + localization.THEME_PROBLEM_PRESET_NEXT_STEP.text();
        // Added through addProblem directly, like the two entries above it, because the text is
        // already a composed String rather than one LocalizedText.
        addProblem(builder, ThemeProblem.PRESET_HINT, presetText);

        // Called only after every put has been attempted. No put is retried, so a key whose text
        // was rejected gets no second attempt within this call.
        return builder.build();
    }

    /**
     * Turns a localized field into a plain String for addProblem. It passes the text on unchanged:
     * no trimming, joining or placeholder handling happens here.
     */
    private static void addLocalizedProblem(
            ProblemMessagesBuilder builder,
            ThemeProblem key,
            CommonLibrary.Properties.Text.LocalizedText message) {
        // message must not be null. A null field throws NullPointerException at this call, before
        // addProblem runs, so the catch in addProblem never sees it and the exception leaves
        // buildProblems.
        addProblem(builder, key, message.text());
    }

    /**
     * The single place where entries enter the builder. It is shared by the localized entries and
     * the three composed ones, so all of them are handled the same way when the builder rejects a
     * text.
     */
    private static void addProblem(ProblemMessagesBuilder builder, ThemeProblem key, String text) {
        // Only IllegalArgumentException is swallowed, so buildProblems moves on to the next entry
        // after a rejected text. Any other exception from put, NullPointerException included,
        // propagates out of buildProblems and no ProblemMessages is returned.
        try {
            builder.put(key, text);
        } catch (IllegalArgumentException ex) {
            // a text the builder rejects is skipped
        }
    }
}
