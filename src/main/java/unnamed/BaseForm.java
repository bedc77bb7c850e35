package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

/**
 * BaseForm — Base class cho tất cả các form của ứng dụng.
 * {@link BaseForm} là lớp trừu tượng kế thừa {@link Form}, cung cấp chức năng giao tiếp giữa: - ListSource (đối tượng điều khiển form). -
 * BlueMobileMidlet (ứng dụng chính) - ConfirmCallback (callback xác nhận khi có lệnh người dùng). Nó cung cấp cấu trúc khung để hiển thị và xử
 * lý dữ liệu, giúp các lớp con xây dựng form tùy biến mà vẫn đảm bảo đồng bộ navigation, tiêu đề, và thao tác phím menu.
 *
 * @see ListSource
 * @see ConfirmCallback
 * @see BlueMobileMidlet
 * @see CommonCommands
 */
public abstract class BaseForm extends Form implements CommandListener, ScreenHandler, ConfirmCallback
{

	/** Lệnh quay lại, được thêm cho form kiểu 2. */
	protected Command backCommand = null;

	/** Lệnh quay lại, được thêm cho form kiểu 4. */
	protected Command cancelCommand = null;

	/** EXIT command (priority 95); asks the MIDlet to confirm exit. */
	private Command saveCommand = null;

	/** Lệnh quay lại, được thêm cho form kiểu 3. */
	protected Command helpCommand = null;

	/** Lệnh xác nhận thoát ứng dụng. */
	protected Command aboutCommand = null;

	/** Lệnh hiển thị thông tin phiên bản, được thêm cho form kiểu 0 và 1. */
	private Command exitCommand = null;

	/** Lệnh "Cài đặt" mở form cấu hình hoặc HelpForm. */
	private Command settingsCommand = null;

	/** Tham chiếu tới ứng dụng chính (dùng để truy cập các phương thức điều khiển hệ thống). */
	private BlueMobileMidlet midlet;

	/** Biến trạng thái cho biết form hiện đang ở trạng thái hoạt động hay không. */
	protected boolean active = false;

	/** Tiêu đề gốc của form, dùng để khôi phục khi form bị đóng. */
	private String baseTitle = "";

	/** Tên đối tượng mục tiêu mà form đang thao tác. */
	private String targetName;

	/** Khóa đối tượng mục tiêu mà form đang thao tác. */
	private String targetKey;

	/** Tham chiếu đến ListSource đang điều khiển form này. */
	protected ListSource navigator;

	/** Kiểu form hiện tại (quyết định lệnh được thêm và cách điều hướng). */
	private int formType = 0;

	/** Chiều rộng màn hình hiện tại (px). */
	public static int screenWidth = 0;

	/** Chiều cao màn hình hiện tại (px). */
	public static int screenHeight = 0;

	/**
	 * Hàm khởi tạo cơ bản. Khởi tạo các lệnh mặc định, lưu trữ tham chiếu đến ListSource và MIDlet, thiết lập layout nền cho form.
	 *
	 * @param context
	 *            ListSource điều khiển form.
	 * @param title
	 *            Tiêu đề hiển thị trên đầu form.
	 * @param type
	 *            Loại form.
	 */
	protected BaseForm(ListSource context, String title, int type)
	{
		// No title is passed here. The title is applied at the end through the overridden
		// setTitle, after baseTitle and the other fields it reads are set.
		super(null);

		this.navigator = context;
		this.formType = type;
		this.baseTitle = title;
		this.midlet = BlueMobileMidlet.getInstance();

		Ticker _ticker = new Ticker("");

		// Back and cancel share label, type and priority. buildForm adds at most one of them per
		// form type, and commandAction tells them apart by reference.
		backCommand = new Command(Strings.S, Command.BACK, 94);
		cancelCommand = new Command(Strings.S, Command.BACK, 94);

		saveCommand = new Command(Strings.W, Command.EXIT, 95);
		helpCommand = new Command(Strings.T, Command.BACK, 1);
		aboutCommand = new Command(Strings.uN, Command.EXIT, 95);
		exitCommand = new Command(Strings.Q, Command.EXIT, 96);
		settingsCommand = new Command(Strings.uM, Command.SCREEN, 99);

		// Every command on this form, including the type-specific ones added in buildForm, is
		// routed to commandAction.
		this.setCommandListener(this);
		this.setTitle(title);
	}

	/**
	 * Hàm abstract — các lớp con bắt buộc phải cài đặt để khởi tạo nội dung UI cụ thể (ví dụ: thêm StringItem, TextField...).
	 */
	protected abstract void initContent();

	/**
	 * Hàm abstract — xử lý sự kiện lệnh riêng từng form. Nếu trả về {@code false}, {@link BaseForm} sẽ xử lý mặc định.
	 */
	protected abstract boolean handleCommand(Command cmd);

	/** Hàm abstract — xóa toàn bộ nội dung cũ của form trước khi xây lại. */
	protected abstract void clearContent();

	/** Hàm abstract — được gọi từ onShow(). */
	protected abstract void onHide2();

	/** Hàm abstract — được gọi từ onHide(). */
	protected abstract void onPauseHook();

	/** Hàm abstract — cập nhật lại dữ liệu hiển thị khi quay lại form. */
	protected abstract void refreshContent();

	/** Hàm abstract — kiểm tra dữ liệu đầu vào của người dùng. */
	protected abstract boolean validateInput();

	/** Hàm abstract — sắp xếp lại bố cục khi kích thước màn hình thay đổi. */
	protected abstract void layoutContent(int width, int height);

	/** Hàm abstract — được gọi khi form bị đóng, với ListSource đang điều khiển form. */
	protected abstract void restoreNavigator(ListSource context);

	/**
	 * Callback khi kích thước màn hình thay đổi (Screen Rotation).
	 *
	 * @param w
	 *            Rộng (chiều ngang)
	 * @param h
	 *            Cao (chiều dọc)
	 */
	protected final void sizeChanged(int w, int h)
	{
		// While Labels.isActive() the reported size is stored swapped. For example, w=240, h=320
		// gives screenWidth 320 and screenHeight 240. These statics are shared by all forms.
		if (Labels.isActive())
		{
			BaseForm.screenWidth = h;
			BaseForm.screenHeight = w;
		}
		else
		{
			BaseForm.screenWidth = w;
			BaseForm.screenHeight = h;
		}

		layoutContent(screenWidth, screenHeight);

		BlueUtils.logKeyValue("IM-sizeChanged", "w=" + screenWidth + ",h=" + screenHeight);
	}

	/**
	 * Gán lại tiêu đề của form (và thêm nhãn trạng thái nếu form đang active).
	 *
	 * @param title
	 *            Tiêu đề mới cho form.
	 */
	public void setTitle(String title)
	{
		// baseTitle is kept undecorated so that onClose can restore it. On an active form the
		// plain title is replaced at once by the decorated one.
		baseTitle = title;
		super.setTitle(title);

		if (active)
		{
			updateTitle();
		}
	}

	/**
	 * Hiển thị tiêu đề gốc kèm nhãn trạng thái trong ngoặc.
	 */
	public final void updateTitle()
	{
		// Built from baseTitle each time, so repeated calls never nest the bracketed label.
		super.setTitle(baseTitle + " (" + Strings.uG + ")");
	}

	/**
	 * Hiển thị form ban đầu (tạo UI lần đầu).
	 */
	protected final void showForm()
	{
		buildForm(true);
	}

	/**
	 * Xây dựng lại form: clear và tạo lại toàn bộ nội dung.
	 *
	 * @param doHide
	 *            Nếu {@code true} thì điều hướng đến form sau khi xây xong.
	 */
	protected final void buildForm(boolean doHide)
	{
		// Lấy chiều cao/rộng thật
		if (BaseForm.screenHeight <= 0)
		{
			// The statics are seeded only while still unset (<= 0). After that, only sizeChanged
			// overwrites them.
			BaseForm.screenHeight = getHeight();
		}

		if (BaseForm.screenWidth <= 0)
		{
			BaseForm.screenWidth = getWidth();
		}

		// Content is cleared before commands and initContent run. Re-adding a command already on
		// the screen has no effect in MIDP, so rebuilding does not duplicate commands.
		clearContent();

		this.addCommand(this.saveCommand);

		// Thêm lệnh tương ứng với kiểu form
		if ((this.formType == 1) || (this.formType == 0))
		{
			this.addCommand(this.exitCommand);
		}
		else if (this.formType == 2)
		{
			this.addCommand(this.backCommand);
		}
		else if (this.formType == 4)
		{
			this.addCommand(this.cancelCommand);
		}
		else if (this.formType == 3)
		{
			this.addCommand(this.helpCommand);
		}

		initContent();

		// buildForm(false) rebuilds in place without touching the navigator's selection.
		if (doHide)
		{
			navigateTo();
		}
	}

	/**
	 * Hàm onShow được gọi khi form được hiển thị trên màn hình. Ẩn ticker (nếu có) và gọi onHide2().
	 */
	public final void onShow()
	{
		setTicker(null);
		onHide2();
	}

	/**
	 * Hàm onHide được gọi khi form sắp bị ẩn hoặc người dùng chuyển sang form khác. Gọi onPauseHook() để các form con xử lý khi tạm dừng.
	 */
	public final void onHide()
	{
		onPauseHook();
	}

	/**
	 * Hàm onResume được gọi khi form được khôi phục lại sau trạng thái tạm dừng hoặc quay lại từ form khác. Gọi refreshContent() để cập nhật
	 * dữ liệu hoặc giao diện mới nhất.
	 */
	public final void onResume()
	{
		refreshContent();
	}

	/**
	 * Hàm isBusy trả về kết quả của validateInput().
	 *
	 * @return true nếu form đang ở trạng thái bận, false nếu ngược lại.
	 */
	public final boolean isBusy()
	{
		// Returns exactly what validateInput returns.
		return validateInput() ? true : false;
	}

	/** Đánh dấu form là active và gọi onActivate(). */
	public final void onRefresh()
	{
		// active is set before the hook, so setTitle calls made from onActivate show the decorated
		// title.
		active = true;
		onActivate();
	}

	/**
	 * onActivate — Hàm rỗng có thể được override để thực hiện logic khi form vừa được kích hoạt.
	 */
	protected void onActivate()
	{
	}

	/**
	 * onClose — Hàm được gọi khi form bị đóng. Cập nhật trạng thái active, gọi restoreNavigator() và khôi phục tiêu đề gốc.
	 */
	public final void onClose()
	{
		// active is cleared first, so setTitle calls from restoreNavigator stay undecorated. The
		// plain base title is then put back.
		active = false;
		restoreNavigator(navigator);
		super.setTitle(baseTitle);
	}

	/**
	 * Hàm navigateTo được gọi để điều hướng đến form này. Tùy theo loại form, sẽ thêm hoặc làm mới lịch sử lựa chọn.
	 */
	protected final void navigateTo()
	{
		// Types 2, 3, 4 and 5 are added to the current selection. Every other type refreshes the
		// selection and then sets this form as the selection.
		if ((formType == 2 || formType == 4 || formType == 3 || formType == 5))
		{
			navigator.addSelection(this);
		}
		else
		{
			navigator.refreshSelection();
			navigator.setSelection(this);
		}
	}

	/** Mở đối tượng mục tiêu sau khi người dùng xác nhận. */
	private void openTarget()
	{
		// Reads targetKey and targetName as stored by the last handleEvent. Before any event both
		// are null.
		final RowSection parent = navigator.getConnection().findSection(targetKey);
		Callback.create(navigator, parent, targetName);
	}

	/**
	 * Đối tượng hiển thị (Form này).
	 *
	 * @return Đối tượng Displayable tương ứng.
	 */
	public final Displayable getScreen()
	{
		return this;
	}

	/**
	 * Hỏi người dùng xác nhận thao tác với đối tượng trong sự kiện.
	 *
	 * @param event
	 *            Sự kiện chứa khóa và tên đối tượng.
	 */
	public final void handleEvent(PairMessage event)
	{
		// Stored before asking, because the answer arrives later in FormConfirm_callback, which
		// reads them.
		targetName = event.getValue();
		targetKey = event.getKey();

		final String message = BlueUtils.replaceFirst(Strings.tV, "{0}", targetName);
		// Tag 14 is the value FormConfirm_callback checks. Answers with any other tag are ignored
		// there.
		BlueMobileMidlet.getInstance().confirmAndCallback(this, this, 14, 0, 5, Strings.imTitleContactRequest, message);
	}

	/**
	 * Callback khi người dùng trả lời hộp xác nhận (dialog).
	 *
	 * @param opCode
	 *            Lựa chọn của người dùng (6 = mở đối tượng, 7 = hủy theo dõi).
	 * @param callerTag
	 *            Tag của caller.
	 * @param version
	 *            Mã phiên bản.
	 */
	public void FormConfirm_callback(int opCode, int callerTag, int version)
	{
		// Only answers 6 and 7 to tag 14 act, and both clear the selection first. Any other answer
		// leaves the selection as it is.
		if (callerTag == 14)
			if (opCode == 6)
			{
				navigator.clearSelection();
				openTarget();
			}
			else if (opCode == 7)
			{
				navigator.clearSelection();
				ImManager.sendUnsubscribed(targetName);
			}
	}

	/**
	 * Hiện thị một hộp thoại báo lỗi cho người dùng.
	 *
	 * @param title
	 *            Tiêu đề của alert.
	 * @param msg
	 *            Nội dung của alert.
	 */
	public final void showMessage(String title, String msg)
	{
		BlueMobileMidlet.getInstance().alertError(title, msg);
	}

	/**
	 * Xử lý sự kiện click lệnh của form UI.
	 *
	 * @param cmd
	 *            Đối tượng Command (entry hoặc lệnh thứ hai)
	 * @param d
	 *            Form UI thực
	 */
	public void commandAction(Command cmd, Displayable d)
	{
		BlueUtils.logKeyValue("** commandAction **", cmd.getLabel());

		// The subclass gets the first chance. The defaults below run only when handleCommand
		// returns false.
		if (!handleCommand(cmd))
		{
			// These two branches do the same as answers 6 and 7 in FormConfirm_callback.
			if (cmd == CommonCommands.aboutCommand)
			{
				navigator.clearSelection();
				openTarget();
			}
			else if (cmd == CommonCommands.exitCommand)
			{
				navigator.clearSelection();
				ImManager.sendUnsubscribed(targetName);
			}
			else if (cmd == settingsCommand)
			{
				HelpForm.create(navigator);
			}
			else if (cmd.equals(saveCommand))
			{
				// Like the EXIT commands of ItemListScreen, it asks the MIDlet to confirm exit.
				midlet.ConfirmExit(this);
			}
			else if (cmd == aboutCommand)
			{
				// The aboutCommand field hands exit confirmation to the MIDlet.
				midlet.ConfirmExit(this);
			}
			else if (cmd == backCommand || cmd == cancelCommand || cmd == helpCommand)
			{
				navigator.isEnabled();
			}
			else if (cmd == exitCommand)
			{
				// Replaces the first "{0}" in Strings.tU with ViewModes.appName, then appends "
				// 1.0.0".
				final String text1 = BlueUtils.replaceFirst(Strings.tU, "{0}", ViewModes.appName);
				final String text2 = text1 + " " + "1.0.0";
				midlet.alertInfo(Strings.Q, text2);
			}
			else if (cmd == CommonCommands.cancelCommand || cmd == CommonCommands.helpCommand)
			{
				navigator.clearSelection();
			}
			else if (cmd == Alert.DISMISS_COMMAND)
			{
				navigator.clearSelection();
			}
			else
			{
				final String sb = "Unknown command: " + cmd.getLabel();
			}
		}
	}

	// --------------------------------------------
	// Thông báo lên navigator nguyên item để update
	// --------------------------------------------
	protected final void notifyItemChanged(Item item)
	{
		// Updates are passed on only while this form is the navigator's selection; otherwise they
		// are dropped.
		if (navigator.getSelection() == this)
		{
			navigator.setItem(item);
		}
	}

	protected static String getFieldText(TextField field)
	{
		// Never returns null; a null string becomes "".
		if (field.getString() == null)
		{
			return "";
		}
		else
		{
			return field.getString();
		}
	}

	public final int getContentHeight()
	{
		int _height = super.getHeight();

		if (Labels.isActive())
		{
			// While Labels.isActive() the larger of the stored screen height and the form height
			// is used, minus the estimated title height.
			_height = Math.max(BaseForm.screenHeight, _height);

			// Trừ chiều cao của tiêu đề (có thể xuống nhiều dòng).
			final String title = getTitle();
			int titleHeight = 0;

			if (title != null)
			{
				final Font f = Font.getFont(Font.getDefaultFont().getFace(), Font.STYLE_BOLD, Font.getDefaultFont().getSize());
				final int availableWidth = getContentWidth();

				String workingTitle = title;
				int lineCount = 1;
				boolean fits = false;

				// A title is measured in the bold default font, and each pass that does not fit
				// adds one line. Widths use a strict <, so a title exactly as wide as the content
				// counts as not fitting. A title that fits at once gives titleHeight =
				// f.getHeight().
				while (!fits)
				{
					if (f.stringWidth(workingTitle) < availableWidth)
					{
						fits = true;
					}
					else
					{
						++lineCount;

						final int end = workingTitle.length() - 1;
						boolean shrunk = false;
						int getWordsize = end;

						// Tìm chuỗi con dài nhất từ đầu tiêu đề vừa với chiều rộng,
						// phần còn lại được xét ở dòng tiếp theo.
						do
						{
							if (f.substringWidth(workingTitle, 0, getWordsize) < availableWidth)
							{
								shrunk = true;
								workingTitle = workingTitle.substring(getWordsize);
							}
						}
						while (!shrunk && --getWordsize > 0);

						// No prefix fits, even of one character, so counting stops at the current
						// lineCount.
						if (shrunk == false)
						{
							titleHeight = lineCount * f.getHeight();
							fits = true;
						}
					}
				}

				titleHeight = lineCount * f.getHeight();
			}

			_height -= titleHeight;

		}

		return _height;
	}

	public final int getContentWidth()
	{
		int _width = super.getWidth();

		if (Labels.isActive())
		{
			// While Labels.isActive() the larger of the stored screen width and the form width is
			// used. screenWidth holds the swapped value set in sizeChanged.
			_width = Math.max(BaseForm.screenWidth, _width);
		}

		return (_width);
	}

	/**
	 * Removes every LF and CR in place. For example, "a\r\nb" becomes "ab" and returns true, while
	 * "a\rb" becomes "ab" and returns false. Only an LF makes the result true.
	 */
	protected static boolean stripNewlines(TextField theField)
	{
		StringBuffer stripped = new StringBuffer(theField.getString());
		int insPos = theField.getCaretPosition();
		boolean foundNewline = false;
		boolean changedField = false;

		for (int i = 0; i < stripped.length();)
		{
			char ch = stripped.charAt(i);
			boolean stripCh = false;

			if (ch == 0x0A)
			{
				foundNewline = true;
				stripCh = true;
			}
			else if (ch == 0x0D)
			{
				stripCh = true;
			}

			if (stripCh)
			{
				changedField = true;
				// i is not advanced after a deletion because the next character moves into
				// position i.
				stripped.deleteCharAt(i);

				if (i < insPos)
				{
					--insPos;
				}
			}
			else
			{
				++i;
			}
		}

		if (changedField)
		{
			// The field is written back only when something was removed.
			theField.setString(stripped.toString());
		}

		return foundNewline;
	}
}
