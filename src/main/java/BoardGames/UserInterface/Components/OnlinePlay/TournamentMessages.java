package BoardGames.UserInterface.Components.OnlinePlay;

import protocol.tournament.SeatRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the tournament list messages that {@link TournamentSync} indexes as tournament seat
 * records (id and name): the seat list of the online tournaments and the page of event rows.
 */
final class TournamentMessages
{
	/** One page of the event list, as seat records, with its sequence and whether more follow. */
	record PageOfSeats(List<SeatRecord> rows, long pageSequence, boolean more)
	{
		PageOfSeats
		{
			rows = List.copyOf(rows);
		}
	}

	private TournamentMessages()
	{
	}

	/** The seat records of a seat list message; a missing list is empty. */
	static List<SeatRecord> seatListOf(Object message)
	{
		List<protocol.model.SeatRecord> seats = OnlineMessageMapper.seatListOf(message);
		List<SeatRecord> records = new ArrayList<>();
		if (seats != null)
		{
			for (protocol.model.SeatRecord seat : seats)
			{
				records.add(new SeatRecord(seat.getCharacterId(), seat.getCharacterName()));
			}
		}
		return records;
	}

	/**
	 * The online tournaments of a page of rows message (its seat records, beside the offline
	 * tournaments the page lists); a missing list is empty.
	 */
	static PageOfSeats pageOfRowsOf(Object message)
	{
		protocol.model.messages.PageOfRowsMessage wire = (protocol.model.messages.PageOfRowsMessage) message;
		List<SeatRecord> records = new ArrayList<>();
		if (wire.getSeats() != null)
		{
			for (protocol.model.SeatRecord seat : wire.getSeats())
			{
				records.add(new SeatRecord(seat.getCharacterId(), seat.getCharacterName()));
			}
		}
		return new PageOfSeats(records, wire.getPageSequence(), wire.hasMore());
	}
}
