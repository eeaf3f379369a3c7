/*
 * Collects the options for a new online table and turns them into a create-table request. The
 * superclass form asks for one control list per tab (real time, postal and analysis), and this
 * class builds each list as checkboxes kept in fields. It then calls createRequest with the
 * selected tab's id, which tabKey maps to a request of the matching table type. The checkbox
 * fields are set only inside the tab-content methods, so those must have run before a request is
 * built.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.UserInterface.Toolkit.Controls.CheckBox;
import ApplicationFramework.UserInterface.Toolkit.Controls.Control;
import ApplicationFramework.UserInterface.Toolkit.Controls.FormField;
import ApplicationFramework.UserInterface.Toolkit.Desktop.DesktopWindow;

import BoardGames.UserInterface.BoardGameApplication;


import java.util.List;
import java.util.UUID;

import online.model.TableType;
import online.model.TimeControlCategory;
import online.model.requests.CreateTableRequest;
import online.model.requests.TableRequest;

/// Dialog that creates an online table.
public final class CreateTableDialog extends OnlineTableFormDialog
{
	static final String createTableKey = "createTable";
	static final String dialogKey = "OnlinePlayCreateTable";

	private CheckBox realTimeRated;
	private CheckBox realTimePublic;
	private CheckBox realTimeAssistance;
	private CheckBox postalRated;
	private CheckBox postalPublic;
	private CheckBox postalAssistance;
	private CheckBox analysisPublic;
	private CheckBox analysisAssistance;

	/**
	 * tableKind is the game's kind id (show passes application.gameType.getKindId()) and goes
	 * unchanged into every request built here.
	 */
	CreateTableDialog(BoardGameApplication application,byte tableKind,OnlineConnection connection)
	{
		super(application,application.localization.ONLINE_PLAY_DIALOG_CREATE_TABLE_TITLE,createTableKey,tableKind,connection,dialogKey);
	}

	/// Runs the command that opens the dialog.
	public static void open(BoardGameApplication application)
	{
		new OpenCreateTableCommand(application).run();
	}

	/// Shows the dialog over the given window.
	static void show(BoardGameApplication application,DesktopWindow parent,OnlineConnection connection)
	{
		CreateTableDialog dialog=new CreateTableDialog(application,application.gameType.getKindId(),connection);
		// The dialog is built for the application's current game kind, not for a kind chosen by
		// the caller.
		dialog.openIn(parent);
	}

	@Override
	protected List<FormField> realTimeFields()
	{
		// Real-time tables get no extra form fields; the tab's options come only from
		// realTimeTabContent.
		return List.of();
	}

	/// Creates the real-time checkboxes.
	@Override
	protected List<Control> realTimeTabContent()
	{
		String rated=getRatedLabel();
		String colorAssistance=getAssistanceLabel();
		String visibility=selectedTabId();
		// The defaults are unrated and without assistance but public, so a table is listed unless
		// the user unchecks it.
		realTimeRated=createCheckBox("realTime.rated",rated,false);
		realTimeAssistance=createCheckBox("realTime.assistance",colorAssistance,false);
		realTimePublic=createCheckBox("realTime.public",visibility,true);
		return List.of(realTimeRated,realTimeAssistance,realTimePublic);
	}

	@Override
	protected List<FormField> postalFields()
	{
		return List.of();
	}

	@Override
	protected List<Control> fallbackOutcome()
	{
		String rated=getRatedLabel();
		String colorAssistance=getAssistanceLabel();
		String visibility=selectedTabId();
		// The postal tab gets the same three options and defaults as the real-time tab, under its
		// own keys.
		postalRated=createCheckBox("postal.rated",rated,false);
		postalAssistance=createCheckBox("postal.assistance",colorAssistance,false);
		postalPublic=createCheckBox("postal.public",visibility,true);
		return List.of(postalRated,postalAssistance,postalPublic);
	}

	@Override
	protected List<Control> analysisTabContent()
	{
		String visibility=selectedTabId();
		String colorAssistance=getAssistanceLabel();
		analysisPublic=createCheckBox("analysis.public",visibility,true);
		// Unlike the other tabs, analysis starts with assistance checked and offers no rated box.
		analysisAssistance=createCheckBox("analysis.assistance",colorAssistance,true);
		return List.of(analysisPublic,analysisAssistance);
	}

	/// Id 1 selects real time, 2 postal, any other id the analysis tab.
	protected CreateTableRequest tabKey(long selectedId)
	{
		// A fresh random identifier is drawn on each call, so building the request twice gives two
		// different ids.
		UUID identifier=UUID.randomUUID();
		if(selectedId==1L)
		{
			// Only real-time tables take the time control chosen in the form; postal is fixed to
			// correspondence and analysis to none.
			TimeControlCategory timeControl=selectedTimeControl();
			boolean rated=realTimeRated.isChecked();
			boolean visible=realTimePublic.isChecked();
			boolean assisted=realTimeAssistance.isChecked();
			return new CreateTableRequest(tableKind,TableType.REAL_TIME,timeControl,rated,visible,assisted,identifier);
		}
		if(selectedId==2L)
		{
			boolean rated=postalRated.isChecked();
			boolean visible=postalPublic.isChecked();
			boolean assisted=postalAssistance.isChecked();
			return new CreateTableRequest(tableKind,TableType.POSTAL,TimeControlCategory.CORRESPONDENCE,rated,visible,assisted,identifier);
		}
		boolean visible=analysisPublic.isChecked();
		boolean assisted=analysisAssistance.isChecked();
		// Analysis tables are always sent unrated, whatever the other tabs show.
		return new CreateTableRequest(tableKind,TableType.ANALYSIS,TimeControlCategory.NONE,false,visible,assisted,identifier);
	}

	/// Returns the warning shown for invalid table values.
	@Override
	protected String getFormTitle()
	{
		return application.localization.ONLINE_PLAY_WARN_INVALID_TABLE_VALUES.getText();
	}

	/// Returns the caption of the public checkboxes.
	private String selectedTabId()
	{
		return application.localization.ONLINE_PLAY_CREATE_PUBLIC.getText();
	}

	/// Builds the request for the selected tab.
	@Override
	protected TableRequest createRequest(long tabIdentifier)
	{
		// Any id other than 1 or 2 yields an analysis request, so an unexpected tab id does not
		// fail here.
		return tabKey(tabIdentifier);
	}
}
