package unnamed;

/**
 * The stored column settings of one quote board for one user (kept by SessionStore). Each of the
 * board's fields has a slot: the position of a slot says where its field stands, the selected
 * slots are the columns shown, and compactEntries keeps those in front, so the first countFree()
 * positions are the board's columns. Widths are kept per field id, -1 meaning none.
 */
public final class SlotTable
{
	// One slot per field name of a board (ItemCollection keeps 97 names)
	private static final int SLOT_COUNT = 97;

	public String userName;
	public String label;
	public int qbType;
	public int qbId;
	public int cursor;
	public boolean loaded;

	private int[] values;
	private int[] kinds;
	private boolean[] selected;
	private boolean[] hidden;

	public SlotTable()
	{
		userName = "";
		label = "";
		qbType = 0;
		qbId = 0;
		cursor = 0;
		loaded = false;
		values = new int[SLOT_COUNT];
		kinds = new int[SLOT_COUNT];
		selected = new boolean[SLOT_COUNT];
		hidden = new boolean[SLOT_COUNT];
		for(int i = 0; i < SLOT_COUNT; i++)
		{
			values[i] = i;
			kinds[i] = -1;
			selected[i] = false;
			hidden[i] = false;
		}
	}

	/**
	 * Takes the board's type, id and label, and its default columns (ItemCollection.values) as
	 * the selected slots in front, in their order; the other fields follow unselected. A board
	 * without default columns shows every field.
	 */
	public final void load(ItemCollection board)
	{
		qbType = board.type;
		qbId = board.leagueId;
		if(board.label != null)
			label = board.label;
		else
			label = "";
		boolean[] placed = new boolean[SLOT_COUNT];
		int n = 0;
		if(board.values != null)
		{
			for(int i = 0; i < board.values.length; i++)
			{
				int id = board.values[i];
				if(id >= 0 && id < SLOT_COUNT && !placed[id])
				{
					placed[id] = true;
					values[n] = id;
					selected[n] = true;
					hidden[n] = false;
					n++;
				}
			}
		}
		for(int id = 0; id < SLOT_COUNT; id++)
		{
			if(!placed[id])
			{
				values[n] = id;
				selected[n] = board.values == null;
				hidden[n] = false;
				n++;
			}
		}
		for(int i = 0; i < SLOT_COUNT; i++)
			kinds[i] = -1;
	}

	public final int count()
	{
		return SLOT_COUNT;
	}

	/**
	 * The number of selected slots, that is the number of columns shown.
	 */
	public final int countFree()
	{
		int n = 0;
		for(int i = 0; i < SLOT_COUNT; i++)
		{
			if(selected[i])
				n++;
		}
		return n;
	}

	/**
	 * Moves the selected slots in front of the others, each group keeping its order.
	 */
	public final void compactEntries()
	{
		int[] newValues = new int[SLOT_COUNT];
		boolean[] newSelected = new boolean[SLOT_COUNT];
		boolean[] newHidden = new boolean[SLOT_COUNT];
		int n = 0;
		for(int pass = 0; pass < 2; pass++)
		{
			for(int i = 0; i < SLOT_COUNT; i++)
			{
				if(selected[i] == (pass == 0))
				{
					newValues[n] = values[i];
					newSelected[n] = selected[i];
					newHidden[n] = hidden[i];
					n++;
				}
			}
		}
		values = newValues;
		selected = newSelected;
		hidden = newHidden;
	}

	/**
	 * The field id at a position.
	 */
	public final int getValue(int position)
	{
		return values[position];
	}

	public final void setValue(int position, int fieldId)
	{
		values[position] = fieldId;
	}

	/**
	 * The stored width of a field id, -1 if none.
	 */
	public final int getKind(int fieldId)
	{
		return kinds[fieldId];
	}

	public final void setKind(int fieldId, int width)
	{
		kinds[fieldId] = width;
	}

	public final boolean isSelected(int position)
	{
		return selected[position];
	}

	public final void setSelected(int position, boolean flag)
	{
		selected[position] = flag;
	}

	public final boolean isHidden(int position)
	{
		return hidden[position];
	}

	public final void setHidden(int position, boolean flag)
	{
		hidden[position] = flag;
	}

	/**
	 * The key SessionStore files the table under.
	 */
	public final String describe()
	{
		return (new StringBuffer()).append("<U:=>").append(userName).append("<QBType:=>").append(qbType).append("<QBID:=>").append(qbId).toString();
	}
}
