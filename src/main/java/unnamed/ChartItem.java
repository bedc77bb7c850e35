/*
 * Paints a read-only quote panel for one Instrument. On the left is a striped two-column table of
 * labels and formatted values. A narrower column on the right shows the bid's percent distance
 * from the high and the low, plus a vertical bar marking where bid and last sit within the price
 * range. paint picks the row count from the font height, sizes both columns from measured text and
 * mirrors every x position when BlueUtils.isArabic() holds. Keys are ignored, and pointer events
 * of type 1 or 100 return 2.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ChartItem extends Event
{

  private static Font font = BlueUtils.getCompactFont(Font.getDefaultFont());
  private Instrument model;
  /**
   * Widest value-column width measured in any earlier paint; paint only ever raises it, so it
   * persists between repaints of the same item.
   */
  private int maxLabelWidth = 0;

  /**
   * Always returns false, so no direction key is consumed by this item.
   */
  public final boolean handleKey(int direction)
  {
    return false;
  }

  public final void paint(Graphics graphics, boolean focused)
  {
    Object obj = null;
    graphics.setFont(font);
    int areaWidth = width;
    int areaHeight = height;
    // The caller's clip is saved here and restored as the last step of paint, so the full-area
    // clip set below does not leak into later drawing.
    int clipX = graphics.getClipX();
    int clipY = graphics.getClipY();
    int clipWidth = graphics.getClipWidth();
    int clipHeight = graphics.getClipHeight();
    graphics.setClip(0, 0, areaWidth, areaHeight);
    graphics.setColor(0);
    graphics.fillRect(0, 0, areaWidth, areaHeight);
    Font currentFont = graphics.getFont();
    int lineHeight = currentFont.getHeight();
    int fittingRows = areaHeight / lineHeight;
    // 10, 13 or 14 rows; the larger layouts insert blank separator rows
    int rows;
    if(fittingRows < 13)
      rows = 10;
    else
    if(fittingRows >= 14)
      rows = 14;
    else
      rows = 13;
    // Labels and values are filled in the same order, so index i of each describes one row. With
    // 10 rows there are no blanks. With 13, blank rows follow the first row, the third and the
    // time row, and 14 adds one more before volume.
    String labels[] = new String[rows];
    int labelIndex = 0;
    labels[labelIndex++] = Labels.menuItems[1];
    if(rows > 12)
      labels[labelIndex++] = "";
    labels[labelIndex++] = Labels.menuItems[2];
    labels[labelIndex++] = Labels.menuItems[3];
    if(rows > 12)
      labels[labelIndex++] = "";
    labels[labelIndex++] = Labels.menuItems[4];
    labels[labelIndex++] = Labels.menuItems[5];
    labels[labelIndex++] = Labels.menuItems[6];
    labels[labelIndex++] = Labels.menuItems[13];
    if(rows > 12)
      labels[labelIndex++] = "";
    labels[labelIndex++] = Labels.menuItems[48];
    labels[labelIndex++] = Labels.menuItems[49];
    if(rows > 13)
      labels[labelIndex++] = "";
    labels[labelIndex] = Labels.menuItems[75];
    String values[] = new String[labels.length];
    int valueIndex = 0;
    values[valueIndex++] = model.bid.format();
    if(rows > 11)
      values[valueIndex++] = "";
    // changeRow is the row of bookValue: 1 with 10 rows and 2 otherwise. It and the next row get
    // the up, down or unchanged colour from getKind, while all other rows keep COLOR_VALUE.
    int changeRow = valueIndex;
    values[valueIndex++] = model.bookValue.format();
    values[valueIndex++] = model.evaluator.format();
    if(rows > 11)
      values[valueIndex++] = "";
    values[valueIndex++] = model.lastPrice.format();
    values[valueIndex++] = model.open.format();
    values[valueIndex++] = model.close.format();
    values[valueIndex++] = model.messages.getTimeText();
    if(rows > 11)
      values[valueIndex++] = "";
    values[valueIndex++] = model.high.format();
    values[valueIndex++] = model.low.format();
    if(rows > 13)
      values[valueIndex++] = "";
    // Volume is the last row and the only value passed through abbreviateNumber.
    values[valueIndex] = BlueUtils.abbreviateNumber(model.volume.format(), 3);
    int colors[] = new int[labels.length];
    for(int row = 0; row < labels.length; row++)
      colors[row] = ViewModes.COLOR_VALUE;

    if(model.bookValue.getKind() == 1)
      colors[changeRow] = ViewModes.COLOR_UP;
    else
    if(model.bookValue.getKind() == 2)
      colors[changeRow] = ViewModes.COLOR_DOWN;
    else
      colors[changeRow] = ViewModes.COLOR_UNCHANGED;
    if(model.evaluator.getKind() == 1)
      colors[changeRow + 1] = ViewModes.COLOR_UP;
    else
    if(model.evaluator.getKind() == 2)
      colors[changeRow + 1] = ViewModes.COLOR_DOWN;
    else
      colors[changeRow + 1] = ViewModes.COLOR_UNCHANGED;
    int labelWidth = 0;
    for(int row = 0; row < labels.length; row++)
    {
      int textWidth = currentFont.stringWidth(labels[row]);
      if(textWidth > labelWidth)
        labelWidth = currentFont.stringWidth(labels[row]);
    }

    int valueWidth = 0;
    for(int row = 0; row < values.length; row++)
    {
      // Values are measured after trimming, although the drawn text later gets a leading space.
      int textWidth = currentFont.stringWidth(values[row].trim());
      if(textWidth > valueWidth)
        valueWidth = currentFont.stringWidth(values[row].trim());
    }

    // the value column never shrinks between repaints
    if(valueWidth > maxLabelWidth)
      maxLabelWidth = valueWidth;
    else
      valueWidth = maxLabelWidth;
    // The extra pixel lets the frame's bottom edge sit below the last row, and frameTop centres
    // that frame vertically in the area.
    int frameHeight = 1 + labels.length * lineHeight;
    int frameTop = (areaHeight - frameHeight) / 2;
    int charWidth = currentFont.stringWidth("X");
    int gap = charWidth;
    int padding = charWidth;
    // The table gets a one-character margin before the label, a one-character gap and trailing
    // padding; the right column must at least fit "-100%" plus 2 pixels.
    int tableWidth = charWidth + labelWidth + gap + valueWidth + padding;
    int percentWidth = 2 + currentFont.stringWidth("-100%");
    // If both columns do not fit with a pixel to spare, padding drops to 2 pixels, and if the
    // table is still too wide it is cut to whatever width the right column leaves.
    if(tableWidth + percentWidth >= areaWidth - 1)
    {
      padding = 2;
      tableWidth = labelWidth + 2 + gap + valueWidth + 2;
      if(tableWidth + percentWidth >= areaWidth)
        tableWidth = areaWidth - percentWidth - 1;
    }
    // Leftover width is handed out one gap at a time, up to two gaps to the right column and then
    // two to the table. With area 176, gap 6, table 128 and right column 32, the leftover 16 grows
    // the right column to 38, then 44. Only 4 pixels remain, so the table stays 128 and left is
    // (176-128-44)/2 = 2.
    if((areaWidth - tableWidth) - percentWidth >= gap)
      percentWidth += gap;
    if((areaWidth - tableWidth) - percentWidth >= gap)
      percentWidth += gap;
    if((areaWidth - tableWidth) - percentWidth >= gap)
      tableWidth += gap;
    if((areaWidth - tableWidth) - percentWidth >= gap)
      tableWidth += gap;
    int left = (areaWidth - tableWidth - percentWidth) / 2;
    int divider = left + tableWidth;
    int rowTop = frameTop + 2;
    // Each row first gets a full-width stripe alternating by parity, then a white label, then a
    // patch in the stripe colour behind the right-aligned value before the value is drawn in its
    // row colour.
    for(int row = 0; row < labels.length; row++)
    {
      if(row % 2 == 0)
        graphics.setColor(ViewModes.COLOR_ROW_EVEN);
      else
        graphics.setColor(ViewModes.COLOR_ROW_ODD);
      int rowX = left;
      if(BlueUtils.isArabic())
        rowX = areaWidth - rowX - tableWidth;
      graphics.fillRect(rowX, rowTop, tableWidth, lineHeight);
      graphics.setColor(0xffffff);
      int labelX = left + padding;
      if(BlueUtils.isArabic())
        labelX = areaWidth - labelX - currentFont.stringWidth(labels[row]);
      graphics.drawString(labels[row], labelX, rowTop, 20);
      String value = (new StringBuffer()).append(" ").append(values[row]).toString();
      int textWidth = currentFont.stringWidth(value);
      if(row % 2 == 0)
        graphics.setColor(ViewModes.COLOR_ROW_EVEN);
      else
        graphics.setColor(ViewModes.COLOR_ROW_ODD);
      int valueX = left;
      if(BlueUtils.isArabic())
        valueX = (areaWidth - valueX - tableWidth) + gap + valueWidth - textWidth;
      else
        valueX = (left + tableWidth) - textWidth - padding;
      graphics.fillRect(valueX - 2, rowTop, textWidth + 2, lineHeight);
      graphics.setColor(colors[row]);
      graphics.drawString(value, valueX, rowTop, 20);
      rowTop += lineHeight;
    }

    graphics.setColor(ViewModes.COLOR_FRAME);
    int frameX = left;
    if(BlueUtils.isArabic())
      frameX = areaWidth - frameX - (tableWidth + percentWidth);
    graphics.drawRect(frameX, frameTop, tableWidth + percentWidth, frameHeight);
    // The scale spans open, close, bid and last. max starts at the higher of open and close and min
    // at the lower, and both widen to take in bid and last.
    double maxPrice = Math.max(model.getOpen(), model.getClose());
    double minPrice = Math.min(model.getOpen(), model.getClose());
    double referencePrice;
    // Last falls back to bid when lastPrice has no value, so both markers then coincide and the
    // bar has zero height.
    if(model.lastPrice.hasValue())
      referencePrice = model.getLastPrice().doubleValue();
    else
      referencePrice = model.getBid();
    double lastPrice = referencePrice;
    double bidPrice = model.getBid();
    double upperValue = model.high.value.doubleValue();
    double lowerValue = model.low.value.doubleValue();
    if(maxPrice < bidPrice)
      maxPrice = bidPrice;
    if(maxPrice < lastPrice)
      maxPrice = lastPrice;
    if(minPrice > bidPrice)
      minPrice = bidPrice;
    if(minPrice > lastPrice)
      minPrice = lastPrice;
    // The bar spans rows-2 lines minus 8 pixels, starting one line below the frame top, which
    // leaves the first and last rows for the percent texts.
    int barTop = frameTop + 4 + lineHeight;
    int barRange = lineHeight * (labels.length - 2) - 8;
    int barBottom = barTop + barRange;
    // Offsets scale each price into that range from minPrice; with min 10, max 20, bid 18, last 12
    // and range 100, bidOffset is 80 and lastOffset 20.
    int lastOffset = (int)((double)barRange * ((lastPrice - minPrice) / (maxPrice - minPrice)));
    int bidOffset = (int)((double)barRange * ((bidPrice - minPrice) / (maxPrice - minPrice)));
    int dividerX = divider;
    if(BlueUtils.isArabic())
      dividerX = areaWidth - dividerX;
    graphics.setColor(ViewModes.COLOR_FRAME);
    graphics.drawLine(dividerX, frameTop, dividerX, frameTop + frameHeight);
    if(upperValue != 0.0D)
    {
      String sign = "";
      // Bid is measured against high: bid 95 with high 100 gives -5, shown as "-5%". Positive
      // results get an explicit plus sign, and the text is skipped when high is zero.
      double percent = (bidPrice * 100D) / upperValue - 100D;
      if(percent > 0.0D)
        sign = "+";
      String text = (new StringBuffer()).append(sign).append((new Integer((int)BlueUtils.roundDecimal(percent, 0))).toString()).append("%").toString();
      int textX = divider + (percentWidth - font.stringWidth(text)) / 2;
      int textY = frameTop + 2;
      if(BlueUtils.isArabic())
        textX = areaWidth - textX - currentFont.stringWidth(text);
      graphics.setColor(ViewModes.COLOR_UPPER_CHANGE);
      graphics.drawString(text, textX, textY, 20);
    }
    if(lowerValue != 0.0D)
    {
      String sign = "";
      // The same calculation against low is drawn in the bottom row; bid 105 with low 100 shows
      // "+5%".
      double percent = (bidPrice * 100D) / lowerValue - 100D;
      if(percent > 0.0D)
        sign = "+";
      String text = (new StringBuffer()).append(sign).append((new Integer((int)BlueUtils.roundDecimal(percent, 0))).toString()).append("%").toString();
      int textX = divider + (percentWidth - currentFont.stringWidth(text)) / 2;
      int textY = (frameTop + frameHeight) - lineHeight;
      if(BlueUtils.isArabic())
        textX = areaWidth - textX - currentFont.stringWidth(text);
      graphics.setColor(ViewModes.COLOR_LOWER_CHANGE);
      graphics.drawString(text, textX, textY, 20);
    }
    int barCenter = divider + percentWidth / 2;
    int axisX = barCenter - 1;
    if(BlueUtils.isArabic())
      axisX = areaWidth - axisX - 3;
    graphics.setColor(ViewModes.COLOR_BAR_AXIS);
    // The 3-pixel axis is drawn only when both open and close have values; otherwise a 13-by-2
    // dash marks the column's vertical middle and no bar follows.
    if(model.open.hasValue() && model.close.hasValue())
      graphics.fillRect(axisX, barTop, 3, barBottom - barTop);
    else
    {
      int dashX = barCenter - 6;
      if(BlueUtils.isArabic())
        dashX = areaWidth - dashX - 13;
      graphics.fillRect(dashX, frameTop + frameHeight - frameHeight / 2, 13, 2);
    }
    if(model.open.hasValue() && model.close.hasValue())
    {
      int top;
      int size;
      // The bar runs between the two offsets. Continuing the example, bid 80 above last 20 picks
      // the rise colour and a 60-pixel bar whose top is 80 pixels above barBottom, since y grows
      // downward.
      if(bidOffset > lastOffset)
      {
        graphics.setColor(ViewModes.COLOR_BAR_RISE);
        top = bidOffset;
        size = bidOffset - lastOffset;
      } else
      {
        graphics.setColor(ViewModes.COLOR_BAR_FALL);
        top = lastOffset;
        size = lastOffset - bidOffset;
      }
      int barY = barBottom - top;
      int barX = barCenter - 6;
      if(BlueUtils.isArabic())
        barX = areaWidth - barX - 13;
      graphics.fillRect(barX, barY, 13, size);
    }
    graphics.setClip(clipX, clipY, clipWidth, clipHeight);
  }

  /**
   * Pointer event types 1 and 100 both yield 2; every other type yields 0.
   */
  protected final int handlePointer(PointerEvent pointerevent)
  {
    switch(pointerevent.type)
    {
      case 1:
      case 100:
        return 2;
    }
    return 0;
  }

  /**
   * Sets the inherited layout, focus and position fields; the instrument is kept by reference and
   * read again on each paint.
   */
  public ChartItem(Instrument instrument)
  {
    model = instrument;
    layout = 1;
    focusable = true;
    row = 0;
    col = 0;
  }
}
