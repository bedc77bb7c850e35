/*
 * Paints a centered two-column table of labels and values over a black box. The rows alternate
 * colours, a border surrounds the table, and placement is mirrored when BlueUtils.isArabic is
 * true. setAccount and setInfo supply the data. paint reads info directly, while a null account
 * shows "-". Keys are ignored, and only pointer event types 1 and 100 report a span.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class InfoTableItem extends Event {
    /**
     * Shared by every instance; paint sets it on the Graphics before measuring anything.
     */
    private static Font font = BlueUtils.getCompactFont(Font.getDefaultFont());
    private Instrument account;
    private Config info;

    public InfoTableItem() {
        this.layout = 1;
        this.focusable = true;
        this.row = 0;
        this.col = 0;
    }

    public final void setAccount(Instrument account) {
        this.account = account;
    }

    public final void setInfo(Config info) {
        this.info = info;
    }

    /**
     * Saves the caller's clip and paints only inside 0..width by 0..height. The clip is restored
     * at the end so later items draw normally.
     */
    public final void paint(Graphics graphics, boolean highlighted) {
        graphics.setFont(font);
        int width = this.width;
        int boxHeight = this.height;
        int clipX = graphics.getClipX();
        int clipY = graphics.getClipY();
        int clipWidth = graphics.getClipWidth();
        int clipHeight = graphics.getClipHeight();
        int originX = super.x;
        graphics.setClip(0, 0, width, boxHeight);
        graphics.setColor(0);
        graphics.fillRect(0, 0, width, boxHeight);
        Font textFont;
        int height = (textFont = graphics.getFont()).getHeight();
        String[] labels;
        // Twelve rows. Rows 0, 2, 5, 8 and 11 are blank spacers; the others pair a label from
        // Labels with a value from the account bid or from info.
        int[] colors = new int[(labels = new String[12]).length];
        String[] values = new String[labels.length];
        int rowIndex = 0;
        colors[rowIndex] = ViewModes.COLOR_TEXT;
        labels[rowIndex] = "";
        values[rowIndex] = "";
        ++rowIndex;
        colors[rowIndex] = ViewModes.COLOR_TEXT;
        labels[rowIndex] = Labels.menuItems[1];
        Instrument acct;
        values[rowIndex] = this.account == null ? "-" : (acct = this.account).bid.format();
        ++rowIndex;
        colors[rowIndex] = ViewModes.COLOR_TEXT;
        labels[rowIndex] = "";
        values[rowIndex] = "";
        ++rowIndex;
        colors[rowIndex] = ViewModes.COLOR_ACCENT;
        labels[rowIndex] = Labels.buttonLabels[0];
        values[rowIndex] = this.info.firstValue;
        ++rowIndex;
        colors[rowIndex] = ViewModes.COLOR_MUTED;
        labels[rowIndex] = Labels.buttonLabels[1];
        values[rowIndex] = this.info.secondValue;
        ++rowIndex;
        colors[rowIndex] = ViewModes.COLOR_TEXT;
        labels[rowIndex] = "";
        values[rowIndex] = "";
        ++rowIndex;
        colors[rowIndex] = ViewModes.COLOR_ACCENT;
        labels[rowIndex] = Labels.buttonLabels[2];
        values[rowIndex] = this.info.thirdValue;
        ++rowIndex;
        colors[rowIndex] = ViewModes.COLOR_MUTED;
        labels[rowIndex] = Labels.buttonLabels[3];
        values[rowIndex] = this.info.fourthValue;
        ++rowIndex;
        colors[rowIndex] = ViewModes.COLOR_TEXT;
        labels[rowIndex] = "";
        values[rowIndex] = "";
        ++rowIndex;
        colors[rowIndex] = ViewModes.COLOR_TEXT;
        labels[rowIndex] = Labels.buttonLabels[4];
        values[rowIndex] = this.info.fifthValue;
        ++rowIndex;
        colors[rowIndex] = ViewModes.COLOR_TEXT;
        labels[rowIndex] = Labels.buttonLabels[5];
        values[rowIndex] = this.info.sixthValue;
        ++rowIndex;
        colors[rowIndex] = ViewModes.COLOR_TEXT;
        labels[rowIndex] = "";
        values[rowIndex] = "";
        int labelWidth = 0;

        // Column widths come from the widest label and the widest trimmed value.
        for(rowIndex = 0; rowIndex < labels.length; ++rowIndex) {
            if (textFont.stringWidth(labels[rowIndex]) > labelWidth) {
                labelWidth = textFont.stringWidth(labels[rowIndex]);
            }
        }

        int valueWidth = 0;

        for(rowIndex = 0; rowIndex < values.length; ++rowIndex) {
            if (textFont.stringWidth(values[rowIndex].trim()) > valueWidth) {
                valueWidth = textFont.stringWidth(values[rowIndex].trim());
            }
        }

        // rowIndex is reused as the table height: 1 plus one font height per row. With a 12-pixel
        // font that is 145, and in a 200-pixel box blockTop is (200-145)/2 = 27.
        rowIndex = 1 + height * labels.length;
        int blockTop = (boxHeight - rowIndex) / 2;
        int xWidth = textFont.stringWidth("X");
        int gapLeft = xWidth;
        int gapRight = xWidth;
        // The block width is a leading X width, the label column, a gap, the value column and a
        // trailing gap. For example, X 6, labels 50 and values 40 give 108, so blockLeft in a
        // 176-pixel item is 34.
        int blockWidth = xWidth + labelWidth + gapLeft + valueWidth + gapRight;
        int blockLeft = (width - blockWidth) / 2;
        // Rows start 2 pixels below the top of the border.
        int rowY = blockTop + 2;

        for(int row = 0; row < labels.length; ++row) {
            if (row % 2 == 0) {
                graphics.setColor(ViewModes.COLOR_ROW_EVEN);
            } else {
                graphics.setColor(ViewModes.COLOR_ROW_ODD);
            }

            int fillX = blockLeft;
            // In right-to-left mode the row's x is mirrored, 176 - 34 - 108 = 34 in the example.
            // The label x is mirrored by the label's own width, so labels end at the right side.
            if (BlueUtils.isArabic()) {
                fillX = width - fillX - blockWidth;
            }

            graphics.fillRect(fillX, rowY, blockWidth, height);
            graphics.setColor(colors[row]);
            int labelX = blockLeft + gapRight;
            int valueEdge;
            if (BlueUtils.isArabic()) {
                labelX = width - labelX - textFont.stringWidth(labels[row]);
            }

            // Anchor 20 is Graphics.TOP | Graphics.LEFT.
            graphics.drawString(labels[row], labelX, rowY, 20);
            // Each value gets a leading space and is right-aligned within its column. Its
            // background is repainted 2 pixels wider first, so a label running into the value
            // column is covered. In right-to-left mode the value column sits on the left.
            String valueText = new StringBuffer().append(" ").append(values[row]).toString();
            int valueTextWidth = textFont.stringWidth(valueText);
            if (row % 2 == 0) {
                graphics.setColor(ViewModes.COLOR_ROW_EVEN);
            } else {
                graphics.setColor(ViewModes.COLOR_ROW_ODD);
            }

            int valueX = blockLeft;
            if (BlueUtils.isArabic()) {
                valueEdge = width - valueX - blockWidth;
                valueX = valueEdge + gapLeft + valueWidth - valueTextWidth;
            } else {
                valueX = valueX + blockWidth - valueTextWidth - gapRight;
            }

            graphics.fillRect(valueX - 2, rowY, valueTextWidth + 2, height);
            graphics.setColor(colors[row]);
            graphics.drawString(valueText, valueX, rowY, 20);
            rowY += height;
        }

        graphics.setColor(ViewModes.COLOR_BORDER);
        // valueWidth is reused as the border's x, mirrored the same way as the row fills.
        valueWidth = blockLeft;
        if (BlueUtils.isArabic()) {
            valueWidth = width - valueWidth - blockWidth;
        }

        graphics.drawRect(valueWidth, blockTop, blockWidth, rowIndex);
        graphics.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    public final boolean handleKey(int i) {
        return false;
    }

    /**
     * Types 1 and 100 fall through to return 2; every other type returns 0.
     */
    protected final int handlePointer(PointerEvent event) {
        int span = 0;
        switch(event.type) {
            case 1:
            case 100:
                span = 2;
            default:
                return span;
        }
    }
}
