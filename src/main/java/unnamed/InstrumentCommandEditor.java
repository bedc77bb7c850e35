package unnamed;

import java.util.Vector;

/**
 * Bộ quản lý thể hiện: cập nhật các thể hiện theo thông báo nhận được và thông báo cho các bên muốn nhận.
 */
public final class InstrumentCommandEditor extends InstrumentCollection
{
	//
	// CONSTRUCTORS
	//

	public InstrumentCommandEditor()
	{
		super(true, false);
	}

	//
	// INSTANCE METHODS
	//

	/**
	 * Xử lý một thông báo: cập nhật thể hiện tương ứng và thông báo cho các bên muốn nhận.
	 *
	 * @param info
	 *            Thông báo chứa dữ liệu cần cập nhật.
	 * @param type
	 *            Loại của thể hiện.
	 * @param category
	 *            Nhóm của thể hiện.
	 * @param id
	 *            Mã của thể hiện.
	 */
	protected final void onEvent(VersionInfo info, int type, int category, int id)
	{
		// An unknown instrument is only logged, and no listeners are notified.
		Instrument theInstrument = findInstrument(type, category, id);

		if (theInstrument == null)
		{
			BlueUtils.logLine("Instrument not found (" + type + "," + category + "," + id + ")");
		}
		else
		{

			int event = info.getLevel();
			String piece = info.getText(0);

			// The level picks the update and text 0 is the value. Level 1 always updates the low.
			// The change and P/E ratio are also set from it, but only for a suspended, pending or
			// halted instrument.
			switch (event)
			{
			case 1:
				theInstrument.updateLow(piece);

				if (theInstrument.isSuspended() || theInstrument.isPending() || theInstrument.isHalted())
				{
					theInstrument.setChange(piece);
					theInstrument.setPeRatio(piece);
				}

				break;

			// Levels 5 and 6 apply only when the instrument is none of suspended, pending or
			// halted. Text 3 is used only when it is non-empty.
			case 5:
				if (!(theInstrument.isSuspended() || theInstrument.isPending() || theInstrument.isHalted()))
				{
					theInstrument.setChange(piece);

					if ((info.getText(3) != null) && (info.getText(3).length() > 0))
					{
						theInstrument.setDividend(info.getText(3));
					}
				}

				break;

			case 6:
				if (!(theInstrument.isSuspended() || theInstrument.isPending() || theInstrument.isHalted()))
				{
					theInstrument.setPeRatio(piece);

					if ((info.getText(3) != null) && (info.getText(3).length() > 0))
					{
						theInstrument.setLotSize(info.getText(3));
					}
				}

				break;

			// Levels 17 and 19 act only for the same category groups that createInitMessages
			// treats specially.
			case 17:
				if ((theInstrument.category == 618) || (theInstrument.category == 148) || (theInstrument.category == 149))
				{

					theInstrument.updateLow(piece);
				}

				break;

			case 19:
				if (theInstrument.category == 542)
				{
					theInstrument.updateLow(piece);
				}

				break;

			default:
				;
			}

			// Thông báo đến những bên muốn cập nhật

			notifyListeners(theInstrument, event);
		}
	}

	/** Thêm một thể hiện và trả về vị trí của nó */
	public final int addInstrument(Instrument newInstrument)
	{
		super.addInstrument(newInstrument);

		return instruments.size() - 1;
	}

	/** Tạo danh sách thông báo khởi tạo cho thể hiện theo nhóm của nó */
	protected final Vector createInitMessages(Instrument instrument)
	{
		Vector messages = new Vector();

		// The first message depends on the category group: 618/148/149, 542, or any other. The two
		// messages appended after it are the same for all, so the result always holds three
		// messages.
		if ((instrument.category == 618) || (instrument.category == 148)
				|| (instrument.category == 149))
		{
			messages.addElement(new VersionInfo("33,2,0"));
		}
		else if (instrument.category == 542)
		{
			messages.addElement(new VersionInfo("3,1,0"));
		}
		else
		{
			messages.addElement(new VersionInfo("12,0,0"));
		}

		messages.addElement(new VersionInfo("33,2,1"));
		messages.addElement(new VersionInfo("33,3,1"));

		return messages;
	}

}
