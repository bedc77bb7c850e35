/*
 * Resizes an image in two stages. While both sides are more than twice the target, it halves the
 * image with a 2x2 average; then it resamples bilinearly to the exact size. For example, 400x300
 * to 100x100 halves once to 200x150 and then resamples.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageScaler
{
  public static Image scaleImage(Image image, int targetW, int targetH, boolean ignorePartialPixel, boolean highQualityPreShrink)
  {
    int srcW = image.getWidth();
    int srcH = image.getHeight();
    // When the size already matches, the same Image object is returned, not a copy.
    if ((targetW == srcW) && (targetH == srcH))
      return image;
    // halve with a 2x2 box filter while the image is more than twice the target size
    while ((srcW > (targetW << 1)) && (srcH > (targetH << 1)))
    {
      int swapW = srcW;
      int swapH = srcH;
      // Integer halving drops an odd last column or row.
      int w = swapW / 2;
      int h = swapH / 2;
      int[] dst = new int[w * h];
      int[] src = new int[swapW * 2];
      int off = 0;
      for (int y = 0; y < h; y++)
      {
        image.getRGB(src, 0, swapW, 0, y << 1, swapW, 2);
        int i00 = 0;
        int i01 = 1;
        int i10 = swapW;
        int i11 = swapW + 1;
        for (int x = 0; x < w; x++)
        {
          int a00 = src[i00];
          int a01 = src[i01];
          int a10 = src[i10];
          int a11 = src[i11];

          // Red and blue are summed in place, since four 8-bit sums stay below the next channel.
          // Alpha and green are shifted right by two first, so their sums cannot pass bit 31. The
          // mask then keeps each average.
          dst[(off++)] = ((a00 & 0xFF00FF) + (a01 & 0xFF00FF) + (a10 & 0xFF00FF) + (a11 & 0xFF00FF) >> 2 & 0xFF00FF | ((a00 & 0xFF00FF00) >>> 2) + ((a01 & 0xFF00FF00) >>> 2) + ((a10 & 0xFF00FF00) >>> 2) + ((a11 & 0xFF00FF00) >>> 2) & 0xFF00FF00);

          i00 += 2;
          i01 += 2;
          i10 += 2;
          i11 += 2;
        }
      }
      image = Image.createRGBImage(dst, w, h, true);
      srcW /= 2;
      srcH /= 2;
    }

    // bilinear resampling in 8-bit fixed point
    int[] dst = new int[targetW * targetH];
    int dstOff = 0;
    int[] row0 = new int[srcW];
    int[] row1 = new int[srcW];
    for (int y = 0; y < targetH; y++)
    {
      // The source position is kept in 1/256 units: with srcH 150 and targetH 100, y = 1 gives
      // 384, which is row 1 with weight 128.
      int syFixed = (y * srcH << 8) / targetH;
      int sy0 = syFixed >> 8;
      int sy1 = sy0 + 1;
      int sWeight = syFixed & 0xFF;
      // The last row has no row below it, so the weight is set to zero and row1 is not read.
      if (sy1 >= srcH)
      {
        sy1 = srcH - 1;
        sWeight = 0;
      }
      image.getRGB(row0, 0, srcW, 0, sy0, srcW, 1);
      if (sWeight != 0)
        image.getRGB(row1, 0, srcW, 0, sy1, srcW, 1);
      for (int x = 0; x < targetW; x++)
      {
        int sxFixed = (x * srcW << 8) / targetW;
        int sx0 = sxFixed >> 8;
        int sx1 = sx0 + 1;
        int sxWeight = sxFixed & 0xFF;
        if (sx1 >= srcW)
        {
          sx1 = srcW - 1;
          sxWeight = 0;
        }
        int v00 = row0[sx0];
        int v01 = row0[sx1];
        int v0;
        int v1;
        if (sWeight == 0)
        {
          v0 = v00;
          v1 = v01;
        }
        else
        {
          int v10 = row1[sx0];
          int v11 = row1[sx1];
          v0 = ColorUtil.blend(v10, v00, sWeight);
          v1 = ColorUtil.blend(v11, v01, sWeight);
        }
        int vF = ColorUtil.blend(v1, v0, sxWeight);
        dst[(dstOff++)] = vF;
      }
    }
    image = Image.createRGBImage(dst, targetW, targetH, true);

    return image;
  }
}
