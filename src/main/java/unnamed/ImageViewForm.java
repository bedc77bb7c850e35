/*
 * Shows one image read from a file URL. create builds the form and displays it. The image is
 * loaded, shrunk to fit the content area and appended when the base form calls clearContent. The
 * other hooks the base form requires are empty here, so the view handles no commands and no input
 * of its own. Load or decode failures reach the user as an info alert and go to the log rather
 * than propagating.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public final class ImageViewForm extends BaseForm
{
    private String path;
    /**
     * This factory both constructs and displays the form, and the constructor is private, so
     * callers must go through it.
     */
    public static ImageViewForm create(ListSource navigator, String title, String path)
    {
        ImageViewForm instance;
        instance = new ImageViewForm(navigator, title, path);
        instance.showForm();
        return instance;
    }

    private ImageViewForm(ListSource listSource, String title, String path)
    {
        super(listSource, title, 2);
        this.path = path;
    }

    protected final void initContent()
    {
    }

    protected final boolean handleCommand(Command command)
    {
        return false;
    }

    protected final void clearContent()
    {
        try
        {
            Image image;
            image = loadImage();
            int areaWidth = getContentWidth();
            int areaHeight = getContentHeight();
            int imageWidth = image.getWidth();
            int imageHeight = image.getHeight();
            // Despite its name, this holds the aspect ratio width/height; for example, 640x480
            // gives 1.333. Both fit steps use it to keep proportions.
            float scaleX = (float)imageWidth / (float)imageHeight;
            // The image is fitted to width first. For example, a 640x480 image in a 240x320 area
            // becomes 240x180, since 240 / 1.333 is 180.
            if(imageWidth > areaWidth)
            {
                int scaledWidth = areaWidth;
                int scaledHeight = (int)((float)scaledWidth / scaleX);
                imageWidth = scaledWidth;
                imageHeight = scaledHeight;
            }
            // The height step can shrink the result of the width step again. For example, a
            // 300x600 image in 240x320 becomes 240x480 after the width step and 160x320 after this
            // one.
            if(imageHeight > areaHeight)
            {
                int scaledHeight = areaHeight;
                int scaledWidth = (int)(scaleX * (float)scaledHeight);
                imageWidth = scaledWidth;
                imageHeight = scaledHeight;
            }
            Image scaledImage;
            scaledImage = ImageScaler.scaleImage(image, imageWidth, imageHeight, true, true);
            append(scaledImage);
        }
        catch(Throwable t)
        {
            // Any failure, such as a missing file or undecodable data, lands here before append,
            // so the form shows no image.
            BlueMobileMidlet.getInstance().alertInfo(Strings.imageErrorTitle, (new StringBuffer()).append(Strings.errorPrefix).append(" ").append(t.getMessage()).toString());
            Log.logException("ImageView onInit error", t);
        }
    }

    private Image loadImage() throws IOException
    {
        FileConnection fc = null;
        InputStream in = null;
        Image img = null;
        try
        {
            fc = (FileConnection)Connector.open(path);
            in = fc.openInputStream();
            // FileConnection.fileSize reports -1 for a missing or unreadable file, and the check
            // below turns that into an IOException before decoding.
            int _fileLength = (int)fc.fileSize();
            if(_fileLength == -1)
            {
                throw new IOException("file does not exist or is not accessable");
            }
            img = Image.createImage(in);
        }
        finally
        {
            // Close errors are logged and swallowed so they do not hide an exception from the try
            // block or discard an image already decoded.
            try
            {
                if(in != null)
                {
                    in.close();
                }
                if(fc != null)
                {
                    fc.close();
                }
            }
            catch(Exception ex)
            {
                Log.logException("XMPP readImage finally error.", ex);
                ex.printStackTrace();
            }
        }
        return img;
    }
    
      protected final void onHide2()
    {
    }
    
    protected final boolean validateInput()
    {
        return false;
    }
    protected final void layoutContent(int width, int height)
    {
    }

    protected final void refreshContent()
    {
    }

    protected final void restoreNavigator(ListSource listSource)
    {
    }

    protected final void onPauseHook()
    {
    }
}
