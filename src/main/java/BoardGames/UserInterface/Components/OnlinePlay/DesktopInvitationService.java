package BoardGames.UserInterface.Components.OnlinePlay;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.MessageAnswer;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import BoardGamesCore.Settings.BoardGameLocalization;

import CommonLibrary.Properties.Text.LocalizedText;
import CommonLibrary.Serialization.Message;

import lobby.protocol.events.JoinInvitation;
import lobby.protocol.requests.JoinInvitationResponse;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * The {@link InvitationService} of the desktop program: the join invitations come as messages of
 * the application's online play manager, the dialogs are the application's message dialogs, and
 * the answer goes back through the online play manager. Each invitation handed on counts one
 * event id.
 */
final class DesktopInvitationService implements InvitationService {

	/** The language keys of the game kinds an invitation names, by kind. */
	private static final String[] KIND_KEYS = {
			"ONLINE_PLAY_FIND_GAME_TYPE_REAL_TIME",
			"ONLINE_PLAY_FIND_GAME_TYPE_POSTAL",
			"ONLINE_PLAY_FIND_GAME_TYPE_ANALYSIS",
			"ONLINE_PLAY_FIND_GAME_TYPE_TOURNAMENT"};

	private final BoardGameApplication application;

	private final AtomicLong eventIds;

	private Consumer<Message> listener;

	DesktopInvitationService(BoardGameApplication application, AtomicLong eventIds) {
		this.application = application;
		this.eventIds = eventIds;
	}

	private BoardGameLocalization texts() {
		return application.localization;
	}

	@Override
	public void subscribe(Consumer<Invitation> handler) {
		unsubscribe();
		Consumer<Message> relay = message -> {
			if (message instanceof JoinInvitation invitation) {
				eventIds.incrementAndGet();
				handler.accept(new Invitation(invitation.gameType(), invitation.gameId(), invitation.inviterId()));
			}
		};
		listener = relay;
		OnlinePlayManager online = application.getOnlinePlay();
		if (online != null) {
			online.addMessageListener(relay);
		}
	}

	@Override
	public void unsubscribe() {
		Consumer<Message> current = listener;
		listener = null;
		OnlinePlayManager online = application.getOnlinePlay();
		if (current != null && online != null) {
			online.removeMessageListener(current);
		}
	}

	/** The language key of the game kind's name; an unknown kind is named as a real-time game. */
	@Override
	public String keyFor(int gameType) {
		return KIND_KEYS[gameType >= 0 && gameType < KIND_KEYS.length ? gameType : 0];
	}

	@Override
	public String textFor(String imageKey) {
		BoardGameLocalization texts = texts();
		LocalizedText text = switch (imageKey) {
			case "ONLINE_PLAY_FIND_GAME_TYPE_POSTAL" -> texts.ONLINE_PLAY_FIND_GAME_TYPE_POSTAL;
			case "ONLINE_PLAY_FIND_GAME_TYPE_ANALYSIS" -> texts.ONLINE_PLAY_FIND_GAME_TYPE_ANALYSIS;
			case "ONLINE_PLAY_FIND_GAME_TYPE_TOURNAMENT" -> texts.ONLINE_PLAY_FIND_GAME_TYPE_TOURNAMENT;
			default -> texts.ONLINE_PLAY_FIND_GAME_TYPE_REAL_TIME;
		};
		return text.getText();
	}

	@Override
	public String dialogTitle() {
		return texts().ONLINE_PLAY_INVITE_TITLE.getText();
	}

	@Override
	public void showDialog(String imageKey, String headline, MessageAnswer answer) {
		application.getDialogFacade().ask(headline, imageKey, answer);
	}

	@Override
	public void showConfirm(Runnable onConfirmed, Runnable onDeclined) {
		application.getDialogFacade().confirm(texts().INBOX_ACCEPT_INVITE.getText(),
				index -> (index == 0 ? onConfirmed : onDeclined).run());
	}

	@Override
	public void sendResponse(long gameId, UUID inviter) {
		OnlinePlayManager online = application.getOnlinePlay();
		if (online != null) {
			online.sendWithTag(new JoinInvitationResponse(gameId, inviter), "OnlinePlayInvitationResponse");
		}
	}
}
