/*
 * Turns an ordered list of option specs into a Settings form and keeps one option object per spec,
 * so its values can be read back later. For each spec, in order, the constructor creates a widget
 * chosen by the spec's type string, wraps it in a seat (non-path options only), then wraps it in a
 * labelled form field. It then builds a form from all the fields. Every semantic key is derived
 * from rootKey and the spec's list index. describe reads each kept option's current value in spec
 * order. Any invalid spec throws IllegalArgumentException, and no form is produced.
 */
package BoardGames.UserInterface.Dialogs.settings;

import ApplicationFramework.UserInterface.Toolkit.Controls.Alignment;
import ApplicationFramework.UserInterface.Toolkit.Controls.Button;
import ApplicationFramework.UserInterface.Toolkit.Controls.ButtonBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.ComboBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.ComboBoxBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ComboItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.Element;
import ApplicationFramework.UserInterface.Toolkit.Controls.Form;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormField;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormFieldBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.PopupId;
import ApplicationFramework.UserInterface.Toolkit.Controls.Row;
import ApplicationFramework.UserInterface.Toolkit.Controls.RowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Seat;
import ApplicationFramework.UserInterface.Toolkit.Controls.SeatBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.SizePolicy;
import ApplicationFramework.UserInterface.Toolkit.Controls.Slider;
import ApplicationFramework.UserInterface.Toolkit.Controls.SliderBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.SliderRange;
import ApplicationFramework.UserInterface.Toolkit.Controls.SpinRange;
import ApplicationFramework.UserInterface.Toolkit.Controls.Spinner;
import ApplicationFramework.UserInterface.Toolkit.Controls.SpinnerBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.TextField;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.SemanticKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Builds the control tree of the Settings dialog from the engine's
 *  declared options.
 *
 *  <p>The widget kinds follow the option's type:
 *      slider &rarr; {@link Slider}, spin &rarr; {@link Spinner},
 *      check &rarr; {@link CheckBox}, combo &rarr; {@link ComboBox},
 *      string &rarr; {@link TextField} (path strings get a browse
 *      {@link Button} beside them in a {@link Row}).</p>
 */
public final class SettingsFormBuilder
{
   private static final String SLIDER_KIND = "slider";
   private static final String SPIN_KIND = "spin";
   private static final String CHECK_KIND = "check";
   private static final String COMBO_KIND = "combo";
   private static final String STRING_KIND = "string";

   /**
    * Kept in spec order, so describe lists summaries in the same order as the form's rows.
    */
   private final List<SettingOption> options;
   private final Element form;

   /** Builds the Settings form from the given option specs.
    *  Path options get a browse button that calls the supplied
    *  browse handler. */
   public SettingsFormBuilder(
      String rootKey,
      String formKeyId,
      String browseLabel,
      List<SettingSpec> specs,
      BrowseHandler browseHandler)
   {
      Objects.requireNonNull(rootKey, "prefix");
      Objects.requireNonNull(browseLabel, "browseLabel");
      Objects.requireNonNull(browseHandler, "browseHandler");

      List<SettingOption> created = new ArrayList<>(specs.size());
      List<FormField> rows = new ArrayList<>(specs.size());

      // Keys depend on position, not on spec.key(): with rootKey "settings", the third spec gets
      // widget prefix "settings.option.2" and row key "settings.field.2", plus ".seat", ".label"
      // and ".error" variants.
      for (int index = 0; index < specs.size(); ++index)
      {
         SettingSpec spec = specs.get(index);
         SettingOption option = createOption(
            rootKey + ".option." + index, spec, browseLabel, browseHandler);

         created.add(option);

         String rowKeyId = rootKey + ".field." + index;
         Element terminal = wrapSeat(rowKeyId, spec, option.getControl());

         // The row label comes from the spec's display label; the option keeps spec.key() for
         // describe.
         rows.add(wrapLabel(rowKeyId, spec.label(), terminal));
      }

      // Immutable copy: the option list cannot grow or shrink after construction.
      this.options = List.copyOf(created);

      SemanticKey formKey = SemanticKey.of(rootKey + ".form");
      FormBuilder builder = Form.builder(rows);

      builder.key(formKey);

      this.form = builder.build();
   }

   public Element getForm()
   {
      return form;
   }

   /** Returns each option's key together with its current value. */
   public List<SettingSummary> describe()
   {
      // Each call reads the widgets' live values, so the result reflects any edits made since the
      // form was built.
      List<SettingSummary> result = new ArrayList<>(options.size());

      for (SettingOption option : options)
         result.add(new SettingSummary(option.getKey(), option.getValue()));

      // Returns an unmodifiable list, so callers cannot change the stored summaries through it.
      return List.copyOf(result);
   }

   /** Places a non-path control in a seat of its own. Path
    *  options, which already carry their browse row, pass through
    *  unchanged. */
   private static Element wrapSeat(String rowKeyId,
      SettingSpec spec, Element terminal)
   {
      // Path options already come back from createText as a text-and-browse row, so they skip the
      // seat.
      if (spec.isDirectory() || spec.isFile())
         return terminal;

      SemanticKey seatKey = SemanticKey.of(rowKeyId + ".seat");
      SeatBuilder seat = Seat.builder(terminal);

      seat.key(seatKey);
      seat.alignment(Alignment.LEADING);
      seat.sizePolicy(SizePolicy.PREFERRED);

      return seat.build();
   }

   private static SettingOption createOption(
      String keyPrefix,
      SettingSpec spec,
      String browseLabel,
      BrowseHandler browseHandler)
   {
      String kind = spec.type();

      // Type strings are compared exactly and case-sensitively; a null or unlisted type, such as
      // "Slider", reaches the exception below.
      if (SLIDER_KIND.equals(kind))
         return createSlider(keyPrefix, spec, browseHandler);

      if (SPIN_KIND.equals(kind))
         return createSpin(keyPrefix, spec);

      if (CHECK_KIND.equals(kind))
         return createCheck(keyPrefix, spec);

      if (COMBO_KIND.equals(kind))
         return createCombo(keyPrefix, spec);

      if (STRING_KIND.equals(kind))
         return createText(keyPrefix, spec, browseLabel, browseHandler);

      throw new IllegalArgumentException(
         "a Settings engine option has an unsupported type " + kind);
   }

   private static SettingOption createSlider(
      String keyPrefix, SettingSpec spec,
      BrowseHandler handler)
   {
      int min = spec.min();
      int max = spec.max();
      // Throws before any widget is built if the spec's value is not an integer within [min, max].
      int startValue = parseRange(spec.value(), min, max);

      SliderRange bounds = new SliderRange(min, max);

      SemanticKey sliderKey = SemanticKey.of(keyPrefix);
      String sliderLabel = spec.label();

      SliderBuilder builder = Slider.builder(sliderKey, sliderLabel, bounds);

      builder.value(startValue);
      builder.step(1L);
      // Page step is one tenth of the range, at least 1: 0..100 gives 10 and 0..5 gives 0, raised
      // to 1. The long casts keep max - min from overflowing for ranges as wide as
      // Integer.MIN_VALUE..Integer.MAX_VALUE.
      builder.pageStep(Math.max(1L, ((long) max - (long) min) / 10L));

      SemanticKey readoutKey = SemanticKey.of(keyPrefix + ".readout");
      String readoutText = Integer.toString(startValue);
      // The readout label starts with the initial value and is handed to the slider's listener.
      Label readout = new Label(readoutKey, sliderLabel, readoutText);

      builder.listener(new ReadoutBinding(readout));

      Slider slider = builder.build();

      SemanticKey rowKey = SemanticKey.of(keyPrefix + ".sliderRow");
      RowBuilder rowBuilder = Row.builder(java.util.List.of(slider, readout));

      rowBuilder.key(rowKey);
      // The slider takes the row's spare width; the readout keeps its own size.
      rowBuilder.fill(slider);

      Row row = rowBuilder.build();

      String key = spec.key();

      return new SliderSetting(key, slider, row);
   }

   private static SettingOption createSpin(
      String keyPrefix, SettingSpec spec)
   {
      int min = spec.min();
      int max = spec.max();
      int startValue = parseRange(spec.value(), min, max);
      SpinRange bounds = new SpinRange(min, max);

      SpinnerBuilder builder = Spinner.builder(
         SemanticKey.of(keyPrefix), spec.label(), bounds);

      builder.value(startValue);
      builder.step(1L);

      Spinner spin = builder.build();
      String key = spec.key();

      return new SpinSetting(key, spin);
   }

   private static SettingOption createCheck(
      String keyPrefix, SettingSpec spec)
   {
      String value = spec.value();

      // Only exact lowercase "true" or "false" is accepted, although Boolean.parseBoolean alone
      // would also take "TRUE" or treat any other text as false.
      if (!"true".equals(value) && !"false".equals(value))
         throw new IllegalArgumentException(
            "a Settings check option has an invalid value");

      boolean checked = Boolean.parseBoolean(value);
      SemanticKey key = SemanticKey.of(keyPrefix);
      CheckBox check = new CheckBox(key, spec.label(), "", checked);
      String specKey = spec.key();

      return new CheckSetting(specKey, check);
   }

   private static SettingOption createCombo(
      String keyPrefix, SettingSpec spec)
   {
      List<String> items = spec.choices();

      // An empty choice list would leave nothing to select, so it is rejected.
      if (items.isEmpty())
         throw new IllegalArgumentException(
            "a Settings combo option has no legal values");

      List<ComboItem> options = new ArrayList<>(items.size());
      List<SemanticKey> optionKeys = new ArrayList<>(items.size());
      String currentValue = spec.value();
      SemanticKey selectedKey = null;

      for (int index = 0; index < items.size(); ++index)
      {
         String item = items.get(index);
         SemanticKey itemKey = SemanticKey.of(
            keyPrefix + ".choice." + index);

         options.add(ComboItem.of(itemKey, item, item, true));
         optionKeys.add(itemKey);

         // If the same text appears more than once, the later item's key is selected because the
         // loop keeps overwriting.
         if (item.equals(currentValue))
            selectedKey = itemKey;
      }

      // The spec's value must equal one of the choices exactly, and null never matches.
      if (selectedKey == null)
         throw new IllegalArgumentException(
            "a Settings combo option selects an unknown value");

      SemanticKey comboKey = SemanticKey.of(keyPrefix);
      PopupId popup = new PopupId(keyPrefix + ".popup");
      ComboBoxBuilder builder = ComboBox.builder(
         comboKey, spec.label(), popup, options);

      builder.select(selectedKey);

      ComboBox combo = builder.build();
      String key = spec.key();
      List<SemanticKey> storedKeys = List.copyOf(optionKeys);

      // Item keys and choice strings share the same indexes, so the combo's selected key can be
      // mapped back to its string.
      return new ComboSetting(key, combo, storedKeys, items);
   }

   private static SettingOption createText(
      String keyPrefix, SettingSpec spec,
      String browseLabel,
      BrowseHandler browseHandler)
   {
      SemanticKey textKey = SemanticKey.of(keyPrefix + ".text");
      String textLabel = spec.label();
      String initial = spec.value();
      TextField text = new TextField(textKey, textLabel, initial);
      String key = spec.key();
      boolean directory = spec.isDirectory();

      // Non-path strings mount the bare text field as their control.
      if (!(directory || spec.isFile()))
         return new TextSetting(key, text, text);

      // When the directory flag is set it wins, so the handler is told the target is a directory
      // even if the file flag is also set.
      BrowseAction action = new BrowseAction(
         browseHandler, text, directory);

      ButtonBuilder buttonBuilder = Button.builder(
         SemanticKey.of(keyPrefix + ".browseButton"), browseLabel);

      buttonBuilder.tooltip(browseLabel);
      buttonBuilder.onPress(action);

      Button button = buttonBuilder.build();

      SemanticKey rowKey = SemanticKey.of(keyPrefix + ".row");
      RowBuilder rowBuilder = Row.builder(java.util.List.of(text, button));

      rowBuilder.key(rowKey);
      // The text field takes the row's spare width; the browse button keeps its own size.
      rowBuilder.fill(text);

      Row row = rowBuilder.build();

      return new TextSetting(key, row, text);
   }

   private static int parseRange(
      String rawValue, int min, int max)
   {
      int value;

      try
      {
         // parseInt rejects null, surrounding spaces and decimals, all with NumberFormatException,
         // which is rethrown as IllegalArgumentException.
         value = Integer.parseInt(rawValue);
      }
      catch (NumberFormatException exception)
      {
         throw new IllegalArgumentException(
            "a Settings numeric option is not an integer", exception);
      }

      // Both bounds are inclusive: for 0..10, "10" is accepted and "11" throws.
      if (value < min || value > max)
         throw new IllegalArgumentException(
            "a Settings numeric option leaves its range");

      return value;
   }

   /** Wraps {@code terminal} in a {@link FormField} labelled with
    *  the option's display {@code label}. */
   private static FormField wrapLabel(
      String rowKeyId,
      String label,
      Element terminal)
   {
      SemanticKey labelKey = SemanticKey.of(rowKeyId + ".label");
      Label labelText = new Label(labelKey, label, label);
      // The key is reserved for the field's help or error text, which this builder never sets.
      SemanticKey helpKey = SemanticKey.of(rowKeyId + ".error");

      FormFieldBuilder builder = FormField.builder(
         SemanticKey.of(rowKeyId), label, terminal, helpKey);

      builder.label(labelText);

      return builder.build();
   }
}
