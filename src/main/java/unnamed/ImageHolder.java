package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Holds an image created from raw bytes or loaded from a resource.
 */
public final class ImageHolder
{
	private Image	image;

	/**
	 * Any failure while decoding, including a null array, is caught and leaves the image null
	 * instead of propagating to the caller.
	 */
	public ImageHolder(byte[] imageData)
	{
		try
		{
			image = Image.createImage( imageData , 0 , imageData.length );
		}
		catch ( Throwable t )
		{
			String warning = "creating image";
			String error = t.toString();
			warning += " threw: " + error;
			image = null;
		}
	}

	/**
	 * Return the image
	 */
	public final Image getImage()
	{
		return image;
	}

	/**
	 * set the image
	 */
	public final void setImage(String resource)
	{
		// A failed load replaces the current image with null.
		image = loadImage( resource );
	}

	/**
	 * Returns null when the resource cannot be loaded, so callers must check before drawing.
	 */
	public static Image loadImage(String name)
	{
		String warning = null;

		Image image = null;
		try
		{
			image = Image.createImage( name );
		}
		catch ( Exception ex )
		{
			warning = "loading image (" + name + ")";

			String error = ex.toString();

			warning += " threw: " + error;
		}

		return image;
	}
}
