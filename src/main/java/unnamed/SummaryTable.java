/*
 * Presents a session's osInfo and fv lists through TableList callbacks: getCellText maps an index
 * onto the osInfo entries, then one blank separator, then the fv entries, and column 0 or 1 picks
 * which field of that entry is shown.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SummaryTable extends TableList {
	
	private Session data = null;

	public SummaryTable(int type, int header, Session source) {
		super(0, 0);		
		data = source;
		setSelectionEnabled(false);
	}

	protected final String getCellText(int index, int column) {
		String text = "";
		
		if (index < data.osInfo.size()) {
			if (column == 0) {
				text = data.osInfo.get(index).text;
			} else if (column == 1) {
				// An empty name is left out to avoid a double space, so code A with amount 5 gives
				// "A 5".
				if (!data.osInfo.get(index).name.equals(""))
				text = data.osInfo.get(index).code + " " + 
					   data.osInfo.get(index).name + " " + 
					   data.osInfo.get(index).amount;
				else
					text = data.osInfo.get(index).code + " " + 
					   data.osInfo.get(index).amount;
			}
		} else if (index == data.osInfo.size()) { // blank separator row
			text = "";
		} else {
			
			// fv entries start one past the separator, so with three osInfo entries, index 4 reads
			// fv entry 0.
			int pos = data.osInfo.size();
			if (column == 0)
				text = data.fv.get(index - pos - 1).name;
			else if (column == 1)
				text = data.fv.get(index - pos - 1).code;
		}
		
		return text;
	}
	
	public final int getColumnCount() {
		return data.osInfo.size() + 1 + data.fv.size();
	}
	
	protected final int getCellAlignment(int column) {
		return Graphics.LEFT;
	}
	
	protected final String getRowLabel(int column) {
		if (column == 0)
			return Strings.labelFirst;
		else if (column == 1)
			return Strings.labelSecond;
		return "";
	}
	
	public final int getItemCount() {
		return 2;
	}	
}
