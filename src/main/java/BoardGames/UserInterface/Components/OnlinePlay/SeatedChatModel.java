/*
 * Holds the chat shown for one online table: its decrypted messages, the joined names of its
 * recipients, and whether older messages remain. That state is read and written under one lock,
 * while network work runs on the background executor. fetchMessages reads messages and recipients
 * through the ServiceClient and decrypts them. It replaces the state only if the same table is
 * still selected, then posts the change callback. Sending encrypts the text for each table
 * recipient that has a published key, and a successful send triggers a refetch.
 */
package BoardGames.UserInterface.Components.OnlinePlay;

import ApplicationFramework.ServiceClient;

import BoardGames.UserInterface.BoardGameApplication;
import BoardGames.UserInterface.Dialogs.KeyedChatCipher;
import BoardGames.UserInterface.OnlinePlay.OnlinePlayManager;

import BoardGamesCore.Concurrency.Scheduler;
import BoardGamesCore.Settings.AppearanceSettings;
import BoardGamesCore.Settings.BoardGameLocalization;

import inbox.ChatMessageId;
import inbox.EncryptedMessage;
import inbox.InboxCrypto;
import inbox.protocol.RecipientKey;
import inbox.protocol.SeatManager;
import inbox.protocol.model.EncodedKey;
import inbox.protocol.model.MessageEnvelope;
import inbox.protocol.model.Recipient;
import inbox.protocol.requests.FetchMessagesForTable;
import inbox.protocol.requests.FetchPublicKeysForRecipients;
import inbox.protocol.requests.FetchRecipientsForTable;
import inbox.protocol.requests.MarkInboxRead;
import inbox.protocol.requests.SendMessage;
import inbox.protocol.responses.MessagesResponse;
import inbox.protocol.responses.PublicKeysResponse;
import inbox.protocol.responses.RecipientsResponse;

import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

public final class SeatedChatModel implements SeatedChatView
{
	/**
	 * Step by which limit grows, and the limit a new or reset table starts with.
	 */
	static final int PAGE_SIZE = 50;

	static final int FETCH_LIMIT = 50;

	/**
	 * Guards every mutable field below; network calls are made outside it.
	 */
	private final Object lock = new Object();

	private final BoardGameApplication application;

	/**
	 * Posted on the application scheduler after each fetch that returns normally.
	 */
	private final Runnable changed;

	/**
	 * Always an unmodifiable list that is replaced whole, so callers of getMessages can keep it
	 * without locking.
	 */
	private List<ChatMessage> entries = List.of();

	private String seatedNames = "";

	private boolean hasMore;

	/**
	 * Message count requested per fetch; loadMoreMessages raises it by PAGE_SIZE.
	 */
	private int limit = PAGE_SIZE;

	/**
	 * Zero means no table is selected, and fetches and sends are skipped then.
	 */
	private long tableId;

	/**
	 * fetching stays set while a fetch is queued or running; fetchPending records that another
	 * fetch was asked for meanwhile.
	 */
	private boolean fetching;

	private boolean fetchPending;

	private SeatedChatModel(BoardGameApplication app, Runnable notifyChanged)
	{
		this.application = app;
		this.changed = notifyChanged;
	}

	public static SeatedChatModel create(BoardGameApplication app,
		Runnable notifyChanged)
	{
		BoardGameApplication checkedApp =
			Objects.requireNonNull(app, "application");
		Runnable checkedChanged =
			Objects.requireNonNull(notifyChanged, "changed");
		return new SeatedChatModel(checkedApp, checkedChanged);
	}

	public void selectTable(long anchor)
	{
		// The coordinator call runs outside the lock. Selecting the table already shown is a no-op
		// and starts no fetch. A new table clears all state and resets the page limit before one
		// fetch is scheduled.
		OnlinePlayManager coordinator = application.getOnlinePlay();
		long id = coordinator.getLastUpdateTime(anchor);
		synchronized (lock)
		{
			if (tableId == id)
			{
				return;
			}
			tableId = id;
			limit = PAGE_SIZE;
			entries = List.of();
			seatedNames = "";
			hasMore = false;
		}
		scheduleFetch();
	}

	public void reset()
	{
		// Clears state without scheduling anything. A fetch still running for the old table finds
		// tableId changed and drops its result.
		synchronized (lock)
		{
			tableId = 0;
			limit = PAGE_SIZE;
			entries = List.of();
			seatedNames = "";
			hasMore = false;
		}
	}

	@Override
	public boolean canSend()
	{
		// Sending needs a focused table on which the user is seated; with no focused table the
		// answer is false.
		OnlinePlayManager coordinator = application.getOnlinePlay();
		Long focusedId = coordinator.getFocusedTableId();
		if (focusedId == null)
		{
			return false;
		}
		long id = focusedId.longValue();
		return coordinator.isSeated(id);
	}

	@Override
	public boolean isConfigured()
	{
		// Configured means the user can send and both chat keys are present.
		if (!canSend())
		{
			return false;
		}
		OnlinePlayManager coordinator = application.getOnlinePlay();
		Long focusedId = coordinator.getFocusedTableId();
		if (focusedId == null)
		{
			return false;
		}
		long tableId = focusedId.longValue();
		if (!coordinator.isPlayer(tableId))
		{
			return false;
		}
		// A null settings object, or either key missing, leaves chat unconfigured.
		AppearanceSettings settings = (AppearanceSettings) application.settings;
		if (settings == null)
		{
			return false;
		}
		return settings.signingKey != null && settings.decryptionKey != null;
	}

	@Override
	public List<ChatMessage> getMessages()
	{
		synchronized (lock)
		{
			return entries;
		}
	}

	@Override
	public boolean hasMoreMessages()
	{
		synchronized (lock)
		{
			return hasMore;
		}
	}

	@Override
	public String getSeatedNames()
	{
		synchronized (lock)
		{
			return seatedNames;
		}
	}

	@Override
	public boolean sendMessage(String body)
	{
		if (body == null)
		{
			return false;
		}
		// Text that is only whitespace is rejected after trimming, and the trimmed text is what
		// gets sent.
		String text = body.trim();
		if (text.isEmpty())
		{
			return false;
		}
		if (!isConfigured())
		{
			return false;
		}
		long id;
		synchronized (lock)
		{
			// The target is the selected table read under the lock, not the focused table checked
			// by isConfigured. True only means the send was queued; its outcome is not reported
			// back here.
			id = tableId;
		}
		if (id == 0)
		{
			return false;
		}
		runAsync(new ev(this, id, text));
		return true;
	}

	@Override
	public boolean loadMoreMessages()
	{
		// Grow the stored limit and refetch so the visible window keeps every
		// newer message.
		synchronized (lock)
		{
			if (!hasMore)
			{
				return false;
			}
			limit += PAGE_SIZE;
		}
		scheduleFetch();
		return true;
	}

	@Override
	public boolean loadMessagesBefore(long firstEntryId)
	{
		// Ids of zero or less, and the case with no table selected, return false without queueing
		// work.
		if (firstEntryId <= 0)
		{
			return false;
		}
		long id;
		synchronized (lock)
		{
			id = tableId;
		}
		if (id == 0)
		{
			return false;
		}
		runAsync(new eu(this, id, firstEntryId));
		return true;
	}

	private void scheduleFetch()
	{
		long id;
		int fetchLimit;
		synchronized (lock)
		{
			// Only one fetch runs at a time. Requests made while it runs start one more fetch when it ends.
			if (fetching)
			{
				fetchPending = true;
				return;
			}
			// Id and limit are copied under the lock so the background fetch uses a consistent
			// pair even if they change later.
			id = tableId;
			fetchLimit = limit;
			if (id == 0)
			{
				// With no table selected, fetching stays false, so no request is left waiting.
				return;
			}
			fetching = true;
		}
		runAsync(new et(this, id, fetchLimit));
	}

	private static void runAsync(Runnable task)
	{
		ApplicationFramework.UserInterface.UiExecutors.BACKGROUND.execute(task);
	}

	void fetchMessages(long id, int fetchLimit)
	{
		try
		{
			fetchAndStore(id, fetchLimit);
		}
		finally
		{
			// This runs even if fetchAndStore throws, so fetching is cleared and later requests
			// can start; otherwise every future scheduleFetch would only set fetchPending. A
			// pending request starts at most one more fetch, using whatever table and limit are
			// current by then.
			boolean again;
			synchronized (lock)
			{
				fetching = false;
				again = fetchPending;
				fetchPending = false;
			}
			if (again)
			{
				scheduleFetch();
			}
		}
		// Reached only when the fetch returned normally. A scheduler rejection is logged rather
		// than thrown back to the background thread.
		Scheduler scheduler = application.scheduler();
		try
		{
			scheduler.post(changed);
		}
		catch (RuntimeException rejection)
		{
			String message = "Online seated chat could not tell the " +
				"table a fetch had landed";
			application.getLogger().error(message, rejection);
		}
	}

	private void fetchAndStore(long id, int fetchLimit)
	{
		// A null client, a response of another type or a null message list each leave the stored
		// state unchanged.
		ServiceClient client = application.client;
		if (client == null)
		{
			return;
		}
		FetchMessagesForTable command =
			new FetchMessagesForTable(id, null, fetchLimit);
		Object response = client.send(command);
		if (!(response instanceof MessagesResponse))
		{
			return;
		}
		MessagesResponse messageResponse =
			(MessagesResponse) response;
		List<MessageEnvelope> msgs =
			messageResponse.messages();
		if (msgs == null)
		{
			return;
		}
		// Recipient names come from a second request. If it fails the map is empty and senders
		// fall back to the coordinator's player names.
		HashMap<Integer, String> names = fetchNames(id);
		KeyedChatCipher cipher = createDecoder();
		int currentSeat = getCurrentSeat();
		BoardGameLocalization localization =
			application.getLocalization();
		String unreadLabel =
			localization.INBOX_UNREAD_MESSAGES.text();
		String decodeErrorPlaceholder =
			localization.INBOX_MESSAGE_UNABLE_TO_DECODE.text();
		String recipientsNotSharedPlaceholder =
			localization.INBOX_CHAT_MESSAGE_HISTORY_NOT_SHARED.text();
		ArrayList<ChatMessage> list = new ArrayList<>(msgs.size());
		for (MessageEnvelope env : msgs)
		{
			long messageId = env.id();
			int userIdAttr = env.senderId();
			String sender = nameOf(names, userIdAttr);
			String when = formatTime(env);
			String decoded = cipher.decryptEnvelope(
				id, env, recipientsNotSharedPlaceholder, decodeErrorPlaceholder);
			// The flag after the decoded text marks messages whose sender id equals the current
			// seat.
			list.add(new ChatMessage(messageId, sender,
				when, decoded, userIdAttr == currentSeat, false));
		}
		cipher.close();
		List<ChatMessage> copy = List.copyOf(list);
		// A full page means more may exist: with fetchLimit 50, a reply of 50 envelopes sets
		// hasMore and a reply of 37 clears it.
		boolean more = msgs.size() >= fetchLimit;
		synchronized (lock)
		{
			// Results for a table that is no longer selected are dropped, so a slow fetch cannot
			// overwrite a newer selection.
			if (tableId != id)
			{
				return;
			}
			entries = copy;
			hasMore = more;
			String update;
			// Recipient names are stored only when the localized unread label is non-empty.
			if (unreadLabel.isEmpty())
			{
				update = "";
			}
			else
			{
				update = joinNames(names);
			}
			this.seatedNames = update;
		}
	}

	/**
	 * Joins names in HashMap iteration order, which is unspecified; for example, Red and Blue may
	 * come out as "Red, Blue" or "Blue, Red".
	 */
	private static String joinNames(HashMap<Integer, String> names)
	{
		StringBuilder output = new StringBuilder();
		for (String name : names.values())
		{
			if (output.length() > 0)
			{
				output.append(", ");
			}
			output.append(name);
		}
		return output.toString();
	}

	/**
	 * Never returns null, and any failure yields an empty map. A duplicate user id keeps the later
	 * name.
	 */
	private HashMap<Integer, String> fetchNames(long id)
	{
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		ServiceClient client = application.client;
		if (client == null)
		{
			return map;
		}
		FetchRecipientsForTable command =
			new FetchRecipientsForTable(id);
		Object response = client.send(command);
		if (!(response instanceof RecipientsResponse))
		{
			return map;
		}
		RecipientsResponse recipientResponse =
			(RecipientsResponse) response;
		List<Recipient> all = recipientResponse.recipients();
		if (all == null)
		{
			return map;
		}
		for (Recipient recipient : all)
		{
			int userId = recipient.userId();
			String userIdAttr = recipient.name();
			map.put(userId, userIdAttr);
		}
		return map;
	}

	/**
	 * A missing or empty name falls back to the coordinator's player name for that id.
	 */
	private String nameOf(HashMap<Integer, String> names, int userId)
	{
		String fallback = names.get(userId);
		String name = fallback;
		if (name == null || name.isEmpty())
		{
			OnlinePlayManager coordinator = application.getOnlinePlay();
			name = coordinator.getPlayerName(userId);
		}
		return name;
	}

	/**
	 * Converts the send time to the system default zone and formats it as 24-hour hours and
	 * minutes, for example 14:05. A missing time gives an empty string.
	 */
	private static String formatTime(MessageEnvelope env)
	{
		OffsetDateTime stamp = env.sentAt();
		if (stamp == null)
		{
			return "";
		}
		ZonedDateTime local =
			stamp.atZoneSameInstant(ZoneId.systemDefault());
		DateTimeFormatter formatter =
			DateTimeFormatter.ofPattern("HH:mm");
		return formatter.format(local);
	}

	/**
	 * Null settings give the cipher two null keys instead of failing here.
	 */
	private KeyedChatCipher createDecoder()
	{
		AppearanceSettings settings = (AppearanceSettings) application.settings;
		byte[] classical;
		if (settings == null)
		{
			classical = null;
		}
		else
		{
			classical = settings.decryptionKey;
		}
		byte[] postQuantum;
		if (settings == null)
		{
			postQuantum = null;
		}
		else
		{
			postQuantum = settings.signingKey;
		}
		return new KeyedChatCipher(classical, postQuantum);
	}

	private int getCurrentSeat()
	{
		SeatManager manager = new SeatManager((int) application.getOnlinePlay().getNetworkPlayerId());
		if (manager == null)
		{
			return 0;
		}
		return manager.currentSeat();
	}

	/**
	 * Refetches only after a successful send, so the new message appears in the list.
	 */
	void sendMessageTo(long id, String body)
	{
		if (!trySend(id, body))
		{
			return;
		}
		scheduleFetch();
	}

	/**
	 * Returns false at the first missing piece: client, recipients, key response, matching keys or
	 * signing key. Exceptions during encryption or sending are logged and also give false. Any
	 * non-null send response counts as success.
	 */
	private boolean trySend(long id, String body)
	{
		ServiceClient client = application.client;
		if (client == null)
		{
			return false;
		}
		int[] ids = collectIds(id);
		if (ids.length == 0)
		{
			return false;
		}
		FetchPublicKeysForRecipients keysCommand =
			new FetchPublicKeysForRecipients(ids);
		Object keysResponse = client.send(keysCommand);
		if (!(keysResponse instanceof PublicKeysResponse))
		{
			return false;
		}
		PublicKeysResponse keysResp =
			(PublicKeysResponse) keysResponse;
		List<RecipientKey> keys = keysResp.keys();
		if (keys == null)
		{
			return false;
		}
		HashMap<Integer, byte[]> map = new HashMap<Integer, byte[]>();
		for (RecipientKey pub : keys)
		{
			int userId = pub.userId();
			byte[] userIdAttr = pub.publicKey();
			map.put(userId, userIdAttr);
		}
		// Keeps recipients in the order of ids and skips those with no published key. Example: ids
		// 3, 7 and 9 with keys for 3 and 9 give recipients 3 and 9, with their two keys in
		// matching positions.
		ArrayList<Integer> matched = new ArrayList<>();
		int[] candidates = ids;
		for (int userIdAttr : candidates)
		{
			Integer userId = Integer.valueOf(userIdAttr);
			if (map.containsKey(userId))
			{
				matched.add(userId);
			}
		}
		if (matched.isEmpty())
		{
			return false;
		}
		int[] recipientUserIds = new int[matched.size()];
		byte[][] clientPubs = new byte[recipientUserIds.length][];
		for (int index = 0; index < recipientUserIds.length; index++)
		{
			Integer userId = matched.get(index);
			recipientUserIds[index] = userId.intValue();
			clientPubs[index] = map.get(userId);
		}
		// A fresh random UUID for each send identifies the message in both the encryption and the
		// SendMessage request.
		UUID messageId = UUID.randomUUID();
		int userId = getCurrentSeat();
		AppearanceSettings settings = (AppearanceSettings) application.settings;
		byte[] classical = settings == null ? null : settings.signingKey;
		if (classical == null)
		{
			return false;
		}
		try
		{
			ChatMessageId messageIdHolder = new ChatMessageId(
				id, userId, messageId);
			EncryptedMessage output = InboxCrypto.encrypt(body, InboxCrypto.PRIMARY_SCHEME,
				InboxCrypto.SECONDARY_SCHEME, classical, messageIdHolder,
				recipientUserIds, clientPubs);
			byte[] ciphertext = output.ciphertext();
			byte[] hashNonce = output.nonce();
			EncodedKey classicalSig = output.classicalSignature();
			byte[] pqSig = output.pqSignature();
			EncodedKey pqKemCt = output.kemCiphertext();
			int[] recipientIds = output.recipientIds();
			byte[][] wrappedKeys = output.wrappedKeys();
			SendMessage sendCommand = new SendMessage(id, messageId,
				ciphertext, hashNonce, classicalSig, pqSig, pqKemCt,
				recipientIds, wrappedKeys);
			Object sendResponse = client.send(sendCommand);
			if (sendResponse == null)
			{
				return false;
			}
			return true;
		}
		catch (Exception failure)
		{
			application.getLogger().error("Online seated chat failed to send a message", failure);
			return false;
		}
	}

	/**
	 * Order follows HashMap key iteration, so recipient order is unspecified.
	 */
	private int[] collectIds(long id)
	{
		HashMap<Integer, String> names = fetchNames(id);
		int[] ids = new int[names.size()];
		int index = 0;
		for (Integer key : names.keySet())
		{
			ids[index] = key.intValue();
			index += 1;
		}
		return ids;
	}

	/**
	 * The response is ignored, and a null client makes this a no-op.
	 */
	void markRead(long id, long seq)
	{
		ServiceClient client = application.client;
		if (client == null)
		{
			return;
		}
		MarkInboxRead command =
			new MarkInboxRead(id, seq);
		client.send(command);
	}
}
