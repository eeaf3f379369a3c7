package BoardGames.UserInterface.repertoire;

import BoardGames.UserInterface.Components.Tabs.GameTheoryTab;
import BoardGames.UserInterface.Components.Tabs.GameTheorySidePanel;
import BoardGames.UserInterface.Components.board.BoardComponent;
import BoardGames.UserInterface.Dialogs.FileChooser;
import BoardGames.UserInterface.Text.TextControls;
import BoardGames.UserInterface.Themes.UiScale;
import BoardGames.UserInterface.commands.CommandCatalogue;
import BoardGames.UserInterface.shortcuts.ShortcutManager;

import BoardGamesCore.Settings.BoardGameAppearance;
import BoardGamesCore.Settings.BoardGameSettings;
import BoardGamesCore.concurrency.Scheduler;
import BoardGamesCore.model.session.GameSession;

import CommonLibrary.Properties.Property;

import java.lang.reflect.InvocationTargetException;

/// Keeps the shell current with language, theme, and icon changes, and binds and unbinds the
/// shell's settings and session listeners.
final class MainWindowSettingsBinder
	{
	/// The shell it updates.
	private final BoardShell shell;
	
	/// Whether the settings observers are bound.
	private boolean bound;
	
	
	
	/// Creates the binder of `shell`.
	/// 
	/// @param shell The shell.
	MainWindowSettingsBinder(
			final BoardShell shell)
		{
		super();
		
		this.shell= shell;
		}
	
	
	
	/// Handles a setting change.
	///
	/// @param property The changed property.
	void onSettingChanged(
			final Property property)
		{
		final BoardGameSettings settings= this.shell.application.settings;
		final BoardGameAppearance appearance= this.shell.application.appearance;
		// Properties are compared by identity; a missing settings or appearance object never
		// matches.
		final boolean languageChanged= (settings != null) && (property == settings.LANGUAGE);
		final boolean themeChanged= (appearance != null) && (property == appearance.THEME);
		final boolean iconsChanged= (appearance != null)
				&& ((property == appearance.ICONS) || (property == appearance.ICON_SIZE)
						|| (property == appearance.USER_INTERFACE_SCALE));
		
		// Only one branch runs per change, checked in this order: language, icons, theme.
		if (languageChanged)
			this.reloadLanguage();
		else if (iconsChanged)
			this.refreshIcons();
		else if (themeChanged)
			{
			UiScale.applyTheme(appearance);
			
			this.shell.repertoire.refresh();
			}
		}
	
	/// Applies an icon-setting change to the open tab view, if any.
	private void refreshIcons()
		{
		final GameTheorySidePanel tab= this.shell.workspace.tabView();
		
		// With no tab view open there is nothing to update.
		if (tab == null)
			return;
		
		tab.showView(GameTheoryTab.createIconSet(this.shell.application));
		}
	
	/// Reloads shortcuts, file-chooser names, and localized text after a language change.
	private void reloadLanguage()
		{
		final ShortcutManager shortcuts= this.shell.application.shortcuts;
		
		if (shortcuts != null)
			shortcuts.reload();
		
		FileChooser.resetRememberedNames(this.shell.application);
		this.shell.refreshNotificationBar();
		
		TextControls.refreshTextControls(this.shell.application);
		
		this.shell.repertoire.refresh();
		
		final GameTheorySidePanel tab= this.shell.workspace.tabView();
		
		if (tab != null)
			tab.requestScroll();
		
		final CommandCatalogue catalogue= this.shell.components.getSession();
		
		if (catalogue != null)
			catalogue.stop();
		}
	
	
	
	/// Registers the shell afresh with the settings and the open game session: drops a binding it
	/// holds, then binds.
	void reset()
		{
		this.unbind();
		this.bind();
		}
	
	
	
	/// Registers the shell with the settings and the open game session, once.
	void bind()
		{
		// The flag is claimed under the shell's lock, so concurrent bind calls register the
		// listeners only once.
		synchronized (this.shell.lock)
			{
			if (this.bound)
				return;
			
			this.bound= true;
			}
		
		final BoardGameSettings settings= this.shell.application.settings;
		
		if (settings != null)
			settings.LANGUAGE.addListener(this.shell);
		
		final BoardGameAppearance appearance= this.shell.application.appearance;
		
		if (appearance != null)
			{
			appearance.THEME.addListener(this.shell);
			appearance.ICONS.addListener(this.shell);
			appearance.ICON_SIZE.addListener(this.shell);
			appearance.USER_INTERFACE_SCALE.addListener(this.shell);
			}
		
		final GameSession session= this.shell.application.session;
		
		if (session != null)
			session.listeners().add(this.shell.workspace.sessionListener);
		}
	
	
	
	/// Detaches the shell from the settings and session, if bound.
	void unbind()
		{
		// The flag is cleared before detaching; if detaching throws, the binder still counts as
		// unbound and a later unbind does nothing.
		synchronized (this.shell.lock)
			{
			if (!this.bound)
				return;
			
			this.bound= false;
			}
		
		this.detachAll();
		}
	
	/// Detaches the shell, if bound, on the event loop's thread.
	///
	/// Runs the removal directly when already on that thread, otherwise waits for it; a failure
	/// to run it is reported as a warning.
	void unbindSafely()
		{
		synchronized (this.shell.lock)
			{
			if (!this.bound)
				return;
			
			this.bound= false;
			}
		
		final ListenerRemoval removal= new ListenerRemoval(this.shell);
		final Scheduler scheduler= this.shell.application.getScheduler();
		
		// On the event loop's own thread the removal runs inline instead of through runAndWait.
		if (scheduler.isCurrentThread())
			{
			removal.run();
			return;
			}
		
		try
			{scheduler.runAndWait(removal);}
		catch (final InterruptedException e1)
			{
			// The interrupt flag is restored before the warning is reported.
			Thread.currentThread().interrupt();
			this.shell.warnings.report(
				"The main window's listeners could not be removed before the event loop stopped", //$NON-NLS-1$
				e1);
			}
		catch (final Exception e1)
			{
			// unwrapFailure rethrows an Error other than LinkageError, which then leaves this
			// method.
			final Throwable cause= MainWindowSettingsBinder.unwrapFailure(e1);
			
			this.shell.warnings.report(
				"The main window's listeners could not be removed before the event loop stopped", //$NON-NLS-1$
				cause);
			}
		}
	
	/// Removes the shell from the settings and session, and detaches the board component.
	final void detachAll()
		{
		final BoardGameSettings settings= this.shell.application.settings;
		
		if (settings != null)
			settings.LANGUAGE.removeListener(this.shell);
		
		final BoardGameAppearance appearance= this.shell.application.appearance;
		
		if (appearance != null)
			{
			appearance.THEME.removeListener(this.shell);
			appearance.ICONS.removeListener(this.shell);
			appearance.ICON_SIZE.removeListener(this.shell);
			appearance.USER_INTERFACE_SCALE.removeListener(this.shell);
			}
		
		final GameSession session= this.shell.application.session;
		
		if (session != null)
			session.listeners().remove(this.shell.workspace.sessionListener);
		
		final BoardComponent boardComponent= this.shell.boardView.boardComponent();
		
		if (boardComponent != null)
			boardComponent.detach();
		}
	
	/// Unwraps a reflection failure and rethrows an `Error` other than a `LinkageError`.
	/// 
	/// @param failure The failure.
	/// @return The nested cause, or the failure.
	private static Throwable unwrapFailure(
			final Exception failure)
		{
		Throwable cause= failure;
		
		// An InvocationTargetException is replaced by its cause when it has one.
		if (failure instanceof InvocationTargetException)
			{
			final Throwable inner= failure.getCause();
			
			if (inner != null)
				cause= inner;
			}
		
		// A LinkageError is returned for reporting; other Errors are thrown.
		if (cause instanceof final Error error)
			{
			if (!(error instanceof LinkageError))
				throw error;
			}
		
		return cause;
		}
	
	}
