package unnamed;

/** Lớp chứa thông tin mô tả một slot dữ liệu. */
public final class SlotInfo
{
	// =====================================================
	// THUỘC TÍNH MÔ TẢ SLOT
	// =====================================================

	/** Tên của slot */
	public String name = "";

	/** Nhãn của slot */
	public String label = "";

	/** Mô tả của slot */
	public String description = "";

	// =====================================================
	// GIÁ TRỊ SỐ CỦA SLOT
	// =====================================================

	public int x0, x1, x2, x3;
}
