/*
 * Static helpers for file names and sizes. A private lookup maps a name's extension to a MIME
 * type, isImageFile tests whether that type starts with "image", and formatSize turns a byte count
 * into a bytes, KB or MB string.
 */
package unnamed;

public final class FileUtil
{

    public FileUtil()
    {
    }

    private static String mimeTypeOf(String fileName)
    {
        try
        {
            // Takes the text after the last dot. With no dot, lastIndexOf gives -1, so the whole
            // name is used; any exception, such as from a null name, gives "".
            String extension = fileName.substring(fileName.lastIndexOf(".".toCharArray()[0]) + 1);
            if(extension.toUpperCase().equals("JPG"))
                return "image/jpg";
            if(extension.toUpperCase().equals("JPEG"))
                return "image/jpeg";
            if(extension.toUpperCase().equals("PNG"))
                return "image/png";
            if(extension.toUpperCase().equals("GIF"))
                return "image/gif";
            return !extension.toUpperCase().equals("PDF") ? "" : "application/pdf";
        }
        catch(Exception exception)
        {
            return "";
        }
    }

    public static boolean isImageFile(String fileName)
    {
        return mimeTypeOf(fileName).startsWith("image");
    }

    public static String formatSize(long bytes)
    {
        if(bytes < 1024L)
            return (new StringBuffer()).append(roundToTenth(bytes)).append(" bytes").toString();
        // Uses integer division against 1,048,576: 1536 bytes gives "1 KB", and 3,000,000 gives "2
        // MB".
        if(bytes < 0x100000L)
            return (new StringBuffer()).append(roundToTenth(bytes / 1024L)).append(" KB").toString();
        else
            return (new StringBuffer()).append(roundToTenth(bytes / 0x100000L)).append(" MB").toString();
    }

    private static long roundToTenth(long l)
    {
        // Whole inputs come back unchanged: 1500 becomes 15000.5, is cast to 15000, then divided
        // back to 1500.
        return (long)((double)(long)(int)(((double)l + 0.050000000000000003D) * 10D) / 10D);
    }
}
