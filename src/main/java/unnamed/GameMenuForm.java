package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

/**
 * The demo tour's order book (router screens 48 and 49). It is MainMenuForm4's order book over the
 * tour's own orders instead of the trading session's: mode 1 (opened from the demo portfolio) lists
 * the filled buy of the tour's instrument, mode 2 (opened after the demo sale) the buy and the sale.
 * Leaving it goes on with the tour: back returns to the portfolio (screen 50) in mode 1 and opens
 * the demo leader board (screen 51) in mode 2; the menu offers the same two steps (positions 98,
 * leader board 100).
 */
public final class GameMenuForm extends MainMenuForm4
{
	/**
	 * Filled by loadData, which the MainMenuForm4 constructor runs, so it has no initialiser.
	 */
	private Vector tourOrders;

	public GameMenuForm(ScreenRouter controller, ItemCollection items, int mode)
	{
		super(controller, items, mode);
	}

	/**
	 * The order list shows the tour's orders; its setup is the one MainMenuForm4 gives its list.
	 */
	protected void createWidgets()
	{
		super.createWidgets();
		this.itemList = new TourOrderList(this);
		this.itemList.focusable = true;
		this.itemList.addListener((ItemSelectListener) this);
		this.itemList.setEnabled(true);
		this.itemList.setWrapAround(true);
	}

	/**
	 * Builds the tour's orders from its instrument; no trading session is asked.
	 */
	protected void loadData()
	{
		this.tourOrders = new Vector();
		Instrument instrument = this.searchFilter.getCurrent();
		if (instrument == null)
		{
			return;
		}
		this.tourOrders.addElement(createOrder(instrument, true, "1"));
		if (this.mode == 2)
		{
			this.tourOrders.addElement(createOrder(instrument, false, "2"));
		}
	}

	/**
	 * A filled market order for the quantity the tour's ticket used (instrument.sequence), at the
	 * prices the tour's ticket reports (RateConfirmForm): fixed ones for the tour's instruments,
	 * otherwise the instrument's own.
	 */
	private static Order createOrder(Instrument instrument, boolean buy, String id)
	{
		Order order = new Order(instrument);
		order.exchange = buy ? "1" : "2";
		order.kindCode = "1";
		order.category = "2";
		order.group = id;
		order.typeCode = id;
		order.totalCount = instrument.sequence;
		order.filledCount = instrument.sequence;
		order.ratio = new StringBuffer().append(instrument.sequence).append("/").append(instrument.sequence).toString();
		order.formattedPrice = tourPrice(instrument, buy);
		order.footer = DateFormatter.now().format((short) 12, "");
		return order;
	}

	private static String tourPrice(Instrument instrument, boolean buy)
	{
		switch (instrument.marketType)
		{
		case 725606:
			return buy ? "26.24" : "27.73";
		case 908440:
			return buy ? "364.92" : "371.05";
		case 938718:
			return buy ? "35.09" : "37.25";
		case 951692:
			return buy ? "26.78" : "27.98";
		case 1161460:
			return buy ? "39.98" : "41.75";
		case 1916494:
			return buy ? "482.50" : "488.25";
		default:
			return buy ? instrument.change.format() : instrument.peRatio.format();
		}
	}

	/**
	 * exitCommand is the order book's back command (it carries the back label).
	 */
	public final void commandAction(Command command, Displayable disp)
	{
		if (command.equals(this.exitCommand))
		{
			this.setCommandsListening(false);
			continueTour(this.mode == 2 ? 51 : 50);
			return;
		}
		super.commandAction(command, disp);
	}

	/**
	 * The tour's next step is highlighted in the menu.
	 */
	protected void showMenu()
	{
		MainMenuScreen3 menu = BlueMobileMidlet.getInstance().GetSlickMenu();
		menu.setWalkthroughSlot(this.mode == 2 ? 100 : 98);
		menu.setNavigator(this);
		this.fillMenu(menu);
		BlueMobileMidlet.getInstance().displayForm(menu);
	}

	/**
	 * -1 returns here, positions (98) goes back to the tour's portfolio and the leader board (100)
	 * to the tour's leader board; any other entry leaves the menu open.
	 */
	public void onMenuSelected(int selected)
	{
		switch (selected)
		{
		case -1:
			BlueMobileMidlet.getInstance().displayForm(this);
			return;
		case 98:
			continueTour(50);
			return;
		case 100:
			continueTour(51);
			return;
		default:
			BlueMobileMidlet.getInstance().GetSlickMenu().setCommandsListening(true);
			return;
		}
	}

	private void continueTour(int screen)
	{
		BlueMobileMidlet.getInstance().GetSlickMenu().setWalkthroughSlot(-1);
		this.releaseThread();
		this.controller.handleDataError(0, screen, this.searchFilter);
	}

	/**
	 * The order book's list over the tour's orders.
	 */
	private static final class TourOrderList extends QuoteListScreen2
	{
		private GameMenuForm owner;

		TourOrderList(GameMenuForm owner)
		{
			super(0, 0);
			this.owner = owner;
		}

		protected Order orderAt(int row)
		{
			Vector orders = owner.tourOrders;
			if (orders == null || row < 0 || row >= orders.size())
			{
				return null;
			}
			return (Order) orders.elementAt(row);
		}

		public int getColumnCount()
		{
			return owner.tourOrders == null ? 0 : owner.tourOrders.size();
		}
	}
}
