/*
 * Builds a modal, fixed-size form that turns the user's choices into one online table request.
 * buildContent assembles a Real time tab (format category row, then the subclass's rows and
 * controls), a Postal tab (a heading, an optional field group and further subclass controls), an
 * Analysis tab only when the subclass supplies content, and a message line below the tabs. On
 * submission onReload finds which tab is selected, asks createRequest for that tab's request, and
 * sets it as the result only while the connection is up. The category field, its choice keys, the
 * tab pane and the message label are created only in buildContent, so every helper that reads them
 * needs buildContent to have run first.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceField;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceFieldBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.ChoiceOption;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.ControlStack;
import ApplicationFramework.UserInterface.Toolkit.Controls.FieldGroup;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormRow;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormRowBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.Label;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabelBuilder;
import ApplicationFramework.UserInterface.Toolkit.Controls.LabelStyle;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabBar;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabItem;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabPage;
import ApplicationFramework.UserInterface.Toolkit.Controls.TabPane;
import ApplicationFramework.UserInterface.Toolkit.Core.Semantics.ControlKey;
import ApplicationFramework.UserInterface.Toolkit.Core.Size;
import ApplicationFramework.UserInterface.Toolkit.Core.Text.DisplayText;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.BoardGameDialog;

import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.Store.PropertySet;
import CommonLibrary.Properties.Localized.LocalizedText;

import OnlinePlay.Protocol.TimeControlCategory;
import OnlinePlay.Protocol.Requests.TableRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Base form dialog that builds an online table request. The form shows a
 * Real time tab, a Postal tab and, when the subclass supplies content, an
 * Analysis tab, plus a validation message line under the tabs. The Real
 * time tab carries the format category field; the selected tab decides
 * which request is built.
 */
abstract class OnlineTableFormDialog<Request extends TableRequest> extends BoardGameDialog<Request>
{
  /** Form name qualifying every control key. */
  static final String FORM_NAME = "onlineTableForms";

  /** Fixed dialog size for all forms. */
  static final int FORM_WIDTH = 440;
  static final int FORM_HEIGHT = 360;

  /** Stable tab ids; the selected tab decides the request. */
  static final long REAL_TIME_TAB_ID = 1L;
  /**
   * Tab ids must stay consecutive from REAL_TIME_TAB_ID to ANALYSIS_TAB_ID because selectedTabId
   * walks exactly that range; a tab with any other id would never be matched and would make it
   * throw.
   */
  static final long POSTAL_TAB_ID = 2L;
  static final long ANALYSIS_TAB_ID = 3L;

  /** The Format field's choice order: category ids 0..3. */
  private static final TimeControlCategory[] TIME_CONTROL_CATEGORIES = new TimeControlCategory[] {
      TimeControlCategory.BULLET, TimeControlCategory.BLITZ,
      TimeControlCategory.RAPID, TimeControlCategory.CLASSICAL };

  /**
   * Index into TIME_CONTROL_CATEGORIES of the initially selected choice, so the field opens on
   * BLITZ; it must stay below the array length.
   */
  private static final int DEFAULT_CATEGORY_INDEX = 1;

  private final OnlineConnection connection;
  final byte tableKind;
  private final String threadName;
  /**
   * The four fields below stay null until buildContent assigns them.
   */
  private Label messageLabel;
  private TabPane tabStrip;
  private ChoiceField categoryField;
  /**
   * Keys in the same order as TIME_CONTROL_CATEGORIES, so a key's position here is its category's
   * index in that array.
   */
  private List<ControlKey> categoryChoices;

  OnlineTableFormDialog(BoardGameApplication application, LocalizedText properties,
                        String optionsPrefix, byte tableKind,
                        OnlineConnection connection, String threadName)
  {
    super(application, FORM_NAME, properties, optionsPrefix, true);
    this.tableKind = tableKind;
    // Null arguments are rejected here, when the dialog is built, not later when it is opened or
    // submitted.
    this.connection = Objects.requireNonNull(connection, "connection");
    this.threadName = Objects.requireNonNull(threadName, "threadName");
  }

  // ---------------------------------------------------------------------
  // Subclass contract
  // ---------------------------------------------------------------------

  /** Further rows of the Real time tab's field group. */
  protected abstract List<FormRow> realTimeFields();

  /** Further content of the Real time tab. */
  protected abstract List<Control> realTimeTabContent();

  /** Rows of the Postal tab's field group; may be empty. */
  protected abstract List<FormRow> postalFields();

  /** Further content of the Postal tab. */
  protected abstract List<Control> fallbackOutcome();

  /** Content of the Analysis tab; the tab is left out when empty. */
  protected abstract List<Control> analysisTabContent();

  /** Builds the request for the given tab; null stops the submission. */
  protected abstract Request createRequest(long tabId);

  /** Opens this form over the given window. */
  final void openIn(DesktopWindow window)
  {
    // Each opening gets a new handler carrying this form's connection and thread name.
    open(window, new OnlineTableFormHandler(this.connection, this.threadName));
  }

  // ---------------------------------------------------------------------
  // Content assembly
  // ---------------------------------------------------------------------

  protected final List<Control> buildContent()
  {
    final BoardGameLocalization locale =
        (BoardGameLocalization) this.application.localization;

    final String categoryLabel = locale.ONLINE_PLAY_FIELD_TIME_CONTROL_CATEGORY.get();
    this.categoryField = createCategoryField(categoryLabel);

    // The category row is added first, so it always heads the Real time field group ahead of the
    // subclass rows.
    FormRow categoryRow = createTimeControlRow(categoryLabel, this.categoryField);

    List<FormRow> realTimeFields = new ArrayList<FormRow>();
    realTimeFields.add(categoryRow);
    realTimeFields.addAll(realTimeFields());
    List<Control> realTimeContent = new ArrayList<Control>();
    realTimeContent.add(FieldGroup.builder(realTimeFields).build());
    realTimeContent.addAll(realTimeTabContent());

    // The Postal tab has no category field; its heading is the localized name of the
    // CORRESPONDENCE category.
    Label postalHeading = Label.builder(DisplayText.of(
        locale.formatTimeControlCategory(TimeControlCategory.CORRESPONDENCE))).build();

    List<Control> postalContent = new ArrayList<Control>();
    postalContent.add(postalHeading);
    List<FormRow> postalGroupFields = postalFields();
    // An empty row list adds no field group at all, but the heading and the further content are
    // still shown.
    if (!postalGroupFields.isEmpty())
      postalContent.add(FieldGroup.builder(postalGroupFields).build());
    postalContent.addAll(fallbackOutcome());

    TabPage realTimePage = createTab(
        REAL_TIME_TAB_ID, "realTime",
        locale.ONLINE_PLAY_TAB_REAL_TIME.get(), realTimeContent);
    TabPage postalPage = createTab(
        POSTAL_TAB_ID, "postal",
        locale.ONLINE_PLAY_TAB_POSTAL.get(), postalContent);

    List<TabPage> tabs = new ArrayList<TabPage>();
    tabs.add(realTimePage);
    tabs.add(postalPage);
    List<Control> analysisContent = analysisTabContent();
    // When the Analysis tab is left out, no tab carries ANALYSIS_TAB_ID, so createRequest is never
    // called with it.
    if (!analysisContent.isEmpty())
    {
      tabs.add(createTab(ANALYSIS_TAB_ID, "analysis",
                         locale.ONLINE_PLAY_TAB_ANALYSIS.get(), analysisContent));
    }
    this.tabStrip = createTabStrip(tabs);

    ControlKey messageKey = qualifiedKey("validation");
    DisplayText emptyText = DisplayText.of("");
    // The message starts with empty text and stays empty until showMessage sets it.
    LabelBuilder messageBuilder = Label.builder(messageKey, getFormTitle(), emptyText);
    messageBuilder.style(LabelStyle.MESSAGE);
    this.messageLabel = messageBuilder.build();

    // The tab pane comes first, so the message line sits under the tabs.
    return List.of(this.tabStrip, this.messageLabel);
  }

  /** Builds the request of the selected tab and submits it while connected. */
  @Override
  protected final void onReload()
  {
    // The request is built before the connection is checked; a null request ends the submission
    // with no result and without the not-connected message.
    Request request = createRequest(selectedTabId());
    if (request == null)
      return;
    if (!this.connection.isConnected())
    {
      // No control is given, so the focus stays where it is.
      showMessage(this.application.localization
                      .ONLINE_PLAY_NOT_CONNECTED.get(), null);
      return;
    }
    // Reached only with a non-null request and a live connection.
    setResult(request);
  }

  // ---------------------------------------------------------------------
  // Shared helpers for the subclasses
  // ---------------------------------------------------------------------

  protected final Size getDialogSize()
  {
    return Size.of(FORM_WIDTH, FORM_HEIGHT);
  }

  /** Moves the focus to the format category field. */
  protected void refreshCategory()
  {
    // Only moves the focus; the selected category does not change.
    this.categoryField.requestFocus();
  }

  /** Shows [message] under the form and focuses [focus] when given. */
  protected final void showMessage(String message, Control focus)
  {
    DisplayText text = DisplayText.of(message);
    this.messageLabel.setText(text);
    if (focus != null)
      focus.requestFocus();
  }

  /**
   * Sets the message line back to empty text; the label itself stays in the form.
   */
  protected final void clearMessage()
  {
    DisplayText text = DisplayText.of("");
    this.messageLabel.setText(text);
  }

  /** The selected category as the pace of the table to create. */
  protected final online.model.TimeControlCategory selectedTimeControl()
  {
    // Maps by enum constant name, so the model enum needs a constant with each name in
    // TIME_CONTROL_CATEGORIES.
    return online.model.TimeControlCategory.valueOf(selectedCategory().name());
  }

  /** The format category selected in the category field. */
  protected final TimeControlCategory selectedCategory()
  {
    ControlKey selected = this.categoryField.getSelectedChoice();
    // Matches by key equality; for example, a selected key built as category.2 gives index 2,
    // which is RAPID.
    int index = this.categoryChoices.indexOf(selected);
    // A negative index means the selection is none of the four authored keys, and the method
    // throws instead of picking a category.
    if (index < 0)
      throw new IllegalStateException(
          "an Online table form's category left its authored choices");
    return TIME_CONTROL_CATEGORIES[index];
  }

  /** The form's title text. */
  protected abstract String getFormTitle();

  /** The Rated flag's label. */
  protected final String getRatedLabel()
  {
    return this.application.localization
        .ONLINE_PLAY_FIELD_RATED.get();
  }

  /** The assistance allowance's label. */
  protected final String getAssistanceLabel()
  {
    return this.application.localization
        .ONLINE_PLAY_LOBBY_ALLOW_ASSISTANCE.get();
  }

  protected final CheckBox createCheckBox(
      String name, String text, boolean checked)
  {
    // The name is qualified with the form's name, so it must be unique among this form's control
    // keys.
    ControlKey key = qualifiedKey(name);
    DisplayText label = DisplayText.of(text);
    return CheckBox.builder(key, label, checked).build();
  }

  /** Wraps [field] in a form row with a leading label. */
  protected static FormRow createTimeControlRow(
      String label, Control field)
  {
    Label heading = Label.builder(DisplayText.of(label)).build();
    FormRowBuilder row = FormRow.builder(field);
    row.label(heading);
    return row.build();
  }

  // ---------------------------------------------------------------------
  // Internals
  // ---------------------------------------------------------------------

  private long selectedTabId()
  {
    ControlKey selected = this.tabStrip.getSelectedTab();
    // For example, when the Postal tab is selected, the selected key equals tabKey(2) and
    // POSTAL_TAB_ID is returned.
    for (long id = REAL_TIME_TAB_ID; id <= ANALYSIS_TAB_ID; id++)
    {
      if (tabKey(id).equals(selected))
        return id;
    }
    throw new IllegalStateException(
        "an Online table form's selection left its authored tabs");
  }

  private ChoiceField createCategoryField(String label)
  {
    final BoardGameLocalization locale =
        this.application.localization;

    List<ControlKey> keys = new ArrayList<ControlKey>(TIME_CONTROL_CATEGORIES.length);
    List<ChoiceOption> choices = new ArrayList<ChoiceOption>(TIME_CONTROL_CATEGORIES.length);
    for (int i = 0; i < TIME_CONTROL_CATEGORIES.length; i++)
    {
      // The key suffix is the array index, which ties category.i to TIME_CONTROL_CATEGORIES[i].
      ControlKey key = qualifiedKey("category." + i);
      String text = locale.formatTimeControlCategory(TIME_CONTROL_CATEGORIES[i]);
      ChoiceOption choice = ChoiceOption.of(key, text, text, true);
      keys.add(key);
      choices.add(choice);
    }
    // An unmodifiable copy is kept so later lookups in selectedCategory use the exact keys given
    // to the field.
    this.categoryChoices = List.copyOf(keys);

    ChoiceFieldBuilder builder = ChoiceField.builder(qualifiedKey("category"), label, choices);
    // Selects a key by DEFAULT_CATEGORY_INDEX, so the field never opens without a selection.
    builder.select(this.categoryChoices.get(DEFAULT_CATEGORY_INDEX));
    return builder.build();
  }

  private TabPage createTab(
      long tabId, String name, String label, List<Control> content)
  {
    ControlStack body = ControlStack.builder(content).build();
    ControlKey tabKey = tabKey(tabId);
    // The tab key is derived from the numeric id, which selectedTabId matches, while the page key
    // uses the readable name.
    ControlKey pageKey = qualifiedKey("page." + name);
    return new TabPage(tabKey, pageKey, label, body);
  }

  private TabPane createTabStrip(List<TabPage> tabs)
  {
    List<TabItem> items = new ArrayList<TabItem>();
    for (TabPage tab : tabs)
    {
      ControlKey key = tab.getKey();
      String label = tab.getLabel();
      // The tab's label is passed for both text arguments of the item.
      items.add(new TabItem(key, label, label));
    }
    String title = getTitle();
    ControlKey stripKey = qualifiedKey("tabStrip");
    TabBar strip =
        TabBar.builder(stripKey, title, items, tabKey(REAL_TIME_TAB_ID)).build();
    ControlKey containerKey = qualifiedKey("tabs");
    return new TabPane(containerKey, title, strip, tabs);
  }

  private ControlKey tabKey(long tabId)
  {
    // For example, ANALYSIS_TAB_ID gives the qualified key of tab.3; the same id always yields an
    // equal key, which selectedTabId relies on.
    return qualifiedKey("tab." + tabId);
  }

}
