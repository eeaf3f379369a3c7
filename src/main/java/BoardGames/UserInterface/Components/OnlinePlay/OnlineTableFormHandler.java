package BoardGames.UserInterface.Components.OnlinePlay;

import OnlinePlay.Protocol.Requests.TableRequest;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * The answer of an online table form: the request the form submitted is sent over the connection
 * under the form's thread name; a form closed without a request (null) sends nothing.
 */
final class OnlineTableFormHandler implements Consumer<TableRequest>
{
	private final OnlineConnection connection;

	private final String threadName;

	OnlineTableFormHandler(OnlineConnection connection, String threadName)
	{
		this.connection = Objects.requireNonNull(connection, "connection");
		this.threadName = Objects.requireNonNull(threadName, "threadName");
	}

	@Override
	public void accept(TableRequest request)
	{
		if (request == null)
		{
			return;
		}
		connection.sendRequest(request, threadName);
	}
}
