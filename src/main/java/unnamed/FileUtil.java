package unnamed;

public final class FileUtil
{

    public FileUtil()
    {
    }

    /**
     * Case-insensitive match on the text after the last dot. With no dot the whole name is tested.
     * An unknown type, or any exception such as a null name, gives "".
     */
    private static String mimeTypeOf(String s)
    {
        try
        {
            String s1 = s.substring(s.lastIndexOf(".".toCharArray()[0]) + 1);
            if(s1.toUpperCase().equals("JPG"))
                return "image/jpg";
            if(s1.toUpperCase().equals("JPEG"))
                return "image/jpeg";
            if(s1.toUpperCase().equals("PNG"))
                return "image/png";
            if(s1.toUpperCase().equals("GIF"))
                return "image/gif";
            return !s1.toUpperCase().equals("PDF") ? "" : "application/pdf";
        }
        catch(Exception exception)
        {
            return "";
        }
    }

    public static boolean isImageFile(String s)
    {
        return mimeTypeOf(s).startsWith("image");
    }

    /**
     * Integer division truncates before rounding, so 1536 bytes shows as 1 KB.
     */
    public static String formatSize(long l)
    {
        if(l < 1024L)
            return (new StringBuffer()).append(roundToTenth(l)).append(" bytes").toString();
        if(l < 0x100000L)
            return (new StringBuffer()).append(roundToTenth(l / 1024L)).append(" KB").toString();
        else
            return (new StringBuffer()).append(roundToTenth(l / 0x100000L)).append(" MB").toString();
    }

    /**
     * Worked example: 5 becomes 50.5, truncated to 50, divided back to 5.0, and returned as 5.
     */
    private static long roundToTenth(long l)
    {
        long l1;
        return l1 = (long)((double)(long)(int)(((double)l + 0.050000000000000003D) * 10D) / 10D);
    }
}
