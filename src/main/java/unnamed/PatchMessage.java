package unnamed;

import java.util.Enumeration;

/**
 * Message with tag 6003. The layout is three strings, then a short, then zero or more string
 * triples of name, market code and type.
 */
public final class PatchMessage extends BinaryBuffer
{
	/** Tên bản ghi chỉnh sửa */
	private String patchName;
	/** Mã bản ghi chỉnh sửa */
	private String patchId;

	/** Tên người thay đổi */
	private String authorName;

	/** Giá trị short đọc sau ba chuỗi đầu */
	private int patchCount;

	/** Danh sách các bản ghi đi kèm */
	private RecordList entries;

	/** Tag của message: 6003 */
	private short protocolVersion = 6003;

	// =====================================================
	// GETTERS
	// =====================================================
	/**
	 * @return Giá trị trường patchId
	 */
	public final String getPatchId()
	{
		return patchId;
	}

	/**
	 * @return Giá trị trường authorName
	 */
	public final String getAuthorName()
	{
		return authorName;
	}

	public final Token toRecord()
	{
		return new Token(patchName, authorName, patchId, entries);
	}

	/**
	 * Lấy tên của bản ghi chỉnh sửa
	 *
	 * @return Tên hiện tại của bản ghi
	 */
	public final String getPatchName()
	{
		return patchName;
	}

	/**
	 * @return Giá trị patchCount
	 */
	public final int getPatchCount()
	{
		return patchCount;
	}

	// =====================================================
	// CONSTRUCTORS
	// =====================================================

	/** Khởi tạo từ mảng byte nhận được */
	public PatchMessage(byte[] data)
	{
		super(data);

		entries = new RecordList();

		// The read order must match the writing constructor: id, name, author, then the short.
		patchId = readString();
		patchName = readString();

		authorName = readString();
		patchCount = readShort();

		// Phần còn lại gồm các bộ 3 chuỗi: <name><market code><type>
		if (remaining() > 0)
		{
			String name, marketCode, type;

			do
			{
				name = readString();
				marketCode = readString();
				type = readString();
				// Each record is tagged with patchId. addIfAbsent keeps repeated triples from
				// being added twice.
				entries.addIfAbsent(new SymbolRecord(patchId, name, marketCode, type));

			}
			while (remaining() != 0);
		}

	}

	/** Khởi tạo từ thông tin có sẵn, ghi dữ liệu vào buffer */
	public PatchMessage(String _id, String _label, String _email, int _deleteflag, RecordList elements)
	{
		// The write order here is what the byte[] constructor reads back.
		writeString(_id);// patch id
		writeString(_label);// tên bản ghi
		writeString(_email);// người chỉnh sửa

		// The count is always written as 1, and patchCount is set to 1 to match.
		writeShort((short) 1);

		// Every element must be a SymbolRecord. Its fields are written in the same name, market,
		// type order that the reader expects.
		for (Enumeration enu = elements.elements(); enu.hasMoreElements();)
		{
			SymbolRecord tmp = (SymbolRecord) enu.nextElement();
			writeString(tmp.getName());
			writeString(tmp.getMarket());
			writeString(tmp.getType());
		}

		patchName = _label;
		patchId = _id;
		authorName = _email;
		patchCount = 1;
		// The caller's list is stored as given.
		entries = elements;
	}

	public final short getTag()
	{
		return protocolVersion;
	}

}
