package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/** Quản lý toàn bộ quá trình import bảng giá từ server theo yêu cầu người dùng. */
public final class ImportController implements ResultListener
{

	// =====================================================
	// THAM CHIẾU ĐẾN ROUTER CHÍNH VÀ CÁC FORM LIÊN QUAN
	// =====================================================

	private ScreenRouter project; // Bộ điều hướng ứng dụng
	private QuoteBoardForm importForm; // Form hiển thị danh sách import
	private ConfirmExitForm waitForm; // Form chờ trong khi nhận dữ liệu

	private AliasQuery sourceData; // Đối tượng mô hình chứa dữ liệu alias

	/** Khởi tạo ImportController với router chính. */
	public ImportController(ScreenRouter ap)
	{
		this.project = ap;
	}

	// =====================================================
	// KHỞI CHẠY QUÁ TRÌNH IMPORT
	// =====================================================
	public final void open()
	{
		// The wait form is shown before the alias request is sent.
		showWaitForm(); // Hiển thị form chờ trước khi gọi server
	}

	// =====================================================
	// HIỂN THỊ FORM CHỜ & GỬI YÊU CẦU ALIAS
	// =====================================================
	private void showWaitForm()
	{
		BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();

		// Each call creates a new wait form and a new AliasQuery, replacing the previous
		// references. onError with CODE_102 comes back here.
		waitForm = new ConfirmExitForm(this, true);
		midlet.displayForm(waitForm);

		sourceData = new AliasQuery(this);
		sourceData.requestAliases(); // Gửi yêu cầu lấy alias từ server
	}

	// =====================================================
	// CALLBACK KHI NHẬN DANH SÁCH ALIAS
	// =====================================================
	public final void onAliasesLoaded(boolean isType0, boolean isFavorite)
	{
		// Đóng form chờ
		if (waitForm != null)
		{
			// The wait form is released first, whatever the outcome.
			waitForm.unregisterFromThread();
			waitForm = null;
		}

		// The checks run in this order: isType0, not favorite, null aliases, empty aliases. Only a
		// non-empty list reaches the import form.
		if (isType0)
		{
			project.handleTextActionCode(ResultCodes.CODE_ONE, 0, "");
			closeImportForm();
		}
		else if (!isFavorite)
		{
			project.handleTextActionCode(ResultCodes.CODE_TWO, 0, Strings.bL);
			closeImportForm();
		}
		else if (sourceData.aliases == null)
		{
			// Không tìm thấy danh sách alias
			project.handleTextActionCode(ResultCodes.CODE_TWO, 0, Strings.bL);
			closeImportForm();
		}
		else if (sourceData.aliases.size() < 1)
		{
			// Danh sách rỗng → không có gì để import
			project.handleTextActionCode(ResultCodes.CODE_SIX, 0, Strings.bM);
			closeImportForm();
		}
		else if (importForm == null)
		{
			// Tạo form import mới với dữ liệu alias vừa nhận
			importForm = new QuoteBoardForm(this, sourceData.aliases);
			BlueMobileMidlet.getInstance().displayForm(importForm);
		}
		else
		{
			// Nếu form đã tồn tại → cập nhật dữ liệu mới
			importForm.setQuotes(sourceData.aliases);
		}

		// Xóa dữ liệu sourceData sau khi đã xử lý xong
		if (sourceData != null)
		{
			// Cleared on every path, so a later onResult(CODE_ONE) has no query to cancel.
			sourceData = null;
		}
	}

	// =====================================================
	// CALLBACK KHI THAO TÁC ĐƯỢC THỰC HIỆN
	// =====================================================
	public final void onResult(int code)
	{
		// Hủy truy vấn alias đang chạy
		if (code == ResultCodes.CODE_ONE)
		{
			// CODE_ONE cancels a query that is still pending. Other codes are ignored.
			if (sourceData != null)
			{
				sourceData.cancelRequest();
				sourceData = null;
			}
		}
	}

	// =====================================================
	// CALLBACK KHI CÓ LỖI TRONG QUÁ TRÌNH IMPORT
	// =====================================================
	public final void navigate(int code, int messageId)
	{
		if (waitForm != null)
		{
			waitForm.unregisterFromThread();
			waitForm = null;
		}

		// Thử lại import
		if (code == ResultCodes.CODE_102)
		{
			// CODE_102 starts over with a fresh wait form and query. Every other code goes to the
			// router with its messageId.
			showWaitForm();
		}
		else
		{
			// Các lỗi khác → chuyển cho router và đóng form
			project.handleTextActionCode(code, messageId, "");
			closeImportForm();
		}
	}

	// =====================================================
	// ĐÓNG FORM IMPORT KHI HOÀN TẤT HOẶC THẤT BẠI
	// =====================================================
	private void closeImportForm()
	{
		if (importForm != null)
		{
			// Only the reference is dropped; the display is not changed here.
			importForm = null; // Giải phóng form import
		}
	}
}
