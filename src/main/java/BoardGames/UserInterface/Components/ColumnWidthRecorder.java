package BoardGames.UserInterface.Components;

import ApplicationFramework.UserInterface.Toolkit.Controls.MutationBatch;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnWidthChange;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.ColumnWidthReceiver;
import ApplicationFramework.UserInterface.Toolkit.Controls.Virtual.VirtualTable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A {@link ColumnWidthReceiver} that remembers every column width it is told of and
 * optionally forwards each one to another receiver.
 */
public final class ColumnWidthRecorder implements ColumnWidthReceiver
{
	/**
	 * Insertion-ordered, so applyTo replays widths in the order columns were first recorded.
	 * Re-recording a column keeps its original position.
	 */
	private final Map<Long, Integer> widths = new LinkedHashMap<>();
	/**
	 * Null when nothing is forwarded; only the one-argument constructor sets it.
	 */
	private final ColumnWidthReceiver persistence;

	/**
	 * Creates a recorder that remembers widths and forwards nothing.
	 */
	public ColumnWidthRecorder()
	{
		this.persistence = null;
	}


	/**
	 * Creates a recorder that remembers every width it is told of and forwards each
	 * one to {@code persistenceReceiver}.
	 *
	 * @param persistenceReceiver the receiver each width is forwarded to
	 */
	public ColumnWidthRecorder( ColumnWidthReceiver persistenceReceiver )
	{
		this.persistence = Objects.requireNonNull( persistenceReceiver, "persistenceReceiver" );
	}


	@Override
	public void onColumnWidthChanged( ColumnWidthChange intent )
	{
		ColumnWidthChange checked = Objects.requireNonNull( intent, "intent" );
		// Recording comes first, so a non-positive width throws before the persistence receiver
		// sees the change.
		recordWidth( checked.columnId(), checked.width() );
		if( persistence != null )
		{
			persistence.onColumnWidthChanged( checked );
		}
	}


	/**
	 * Remembers a width against a column identity.
	 *
	 * @param columnId the column identity
	 * @param width the width, which must be positive
	 */
	void recordWidth( long columnId, int width )
	{
		// widthOf uses zero to mean "never recorded", so only positive widths may be stored.
		if( width <= 0 )
		{
			throw new IllegalArgumentException( "a recorded column width must be positive" );
		}

		widths.put( Long.valueOf( columnId ), Integer.valueOf( width ) );
	}


	/**
	 * The last width recorded for a column, or zero when it has never been recorded.
	 *
	 * @param columnId the column identity
	 * @return the recorded width, or zero
	 */
	int widthOf( long columnId )
	{
		// After recordWidth(7, 120), widthOf(7) is 120 and widthOf(8) is 0.
		Integer width = widths.get( Long.valueOf( columnId ) );
		if( width == null )
		{
			return 0;
		}

		return width.intValue();
	}


	/**
	 * The number of columns a width has been recorded for.
	 *
	 * @return the number of recorded columns
	 */
	int size()
	{
		return widths.size();
	}


	/**
	 * Applies every recorded width to the table. Columns the source does not
	 * currently have are skipped.
	 *
	 * @param batch the batch the changes are made in
	 * @param table the table to resize
	 * @param source the table whose columns are looked up
	 */
	void applyTo( MutationBatch batch, VirtualTable table, MoveTable source )
	{
		VirtualTable checkedTable = Objects.requireNonNull( table, "table" );
		MoveTable checkedSource = Objects.requireNonNull( source, "source" );
		for( Map.Entry<Long, Integer> entry : widths.entrySet() )
		{
			long columnId = entry.getKey().longValue();
			// A column that has not been added yet has no index to resize.
			if( checkedSource.columnIndex( columnId ) == -1L )
			{
				continue;
			}

			// A skipped column keeps its recorded width, so a later applyTo resizes it once the
			// source has the column.
			checkedTable.setColumnWidth( batch, columnId, entry.getValue().intValue() );
		}
	}
}
