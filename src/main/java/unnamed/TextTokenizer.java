/*
 * Enumerates the tokens of a string one scan step at a time. scanToken moves position past one run
 * or character and reports whether a token boundary was reached; nextToken, hasMoreTokens and
 * countTokens loop over it until a step changes nothing. Characters in the second constructor
 * string are skipped between tokens, while those in the third come back as one-character tokens.
 * When the boolean is set, empty fields come back as empty strings. hasMoreTokens and countTokens
 * save and restore position and tokenIsDelimiter, so they can be called between nextToken calls.
 */
package unnamed;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public final class TextTokenizer
implements Enumeration
{

    /**
     * Splits on s1 only, with no one-character tokens and with empty fields skipped, so "a,,b"
     * split on "," gives "a" and "b".
     */
    public TextTokenizer(String s, String s1)
    {
        this(s, s1, null);
    }

    public final boolean hasMoreTokens()
    {
        // tokenCount is a cache: a negative value means unknown, while a known count answers at
        // once.
        if(tokenCount == 0)
            return false;
        if(tokenCount > 0)
            return true;
        // Saves the scan state so the lookahead below can be undone before returning.
        int i = position;
        boolean flag = tokenIsDelimiter;
        int j = position;
        boolean lastIsDelimiter = tokenIsDelimiter;
        boolean atBoundary = scanToken();
        // scanning stops once the scanner no longer advances
        while(position != j || tokenIsDelimiter != lastIsDelimiter)
        {
            if(atBoundary)
            {
                position = i;
                tokenIsDelimiter = flag;
                return true;
            }
            j = position;
            lastIsDelimiter = tokenIsDelimiter;
            atBoundary = scanToken();
        }
        position = i;
        tokenIsDelimiter = flag;
        return false;
    }

    public final String nextToken()
    {
        int i = position;
        boolean flag = tokenIsDelimiter;
        boolean atBoundary = scanToken();
        while(position != i || tokenIsDelimiter != flag)
        {
            if(atBoundary)
            {
                // Keeps a count cached by countTokens in step with consumed tokens; an unknown
                // count stays negative.
                tokenCount--;
                if(tokenIsDelimiter)
                    return "";
                // A position of -1 means the token ran to the end. For "a,b" split on ",", the
                // second call takes substring(2, 3), which is "b".
                return source.substring(i, position == -1 ? sourceLength : position);
            }
            i = position;
            flag = tokenIsDelimiter;
            atBoundary = scanToken();
        }
        // Reached when a scan step changes nothing, as at the end of the source.
        throw new NoSuchElementException();
    }

    public final int countTokens()
    {
        if(tokenCount >= 0)
            return tokenCount;
        int i = 0;
        int j = position;
        boolean flag = tokenIsDelimiter;
        int k = position;
        boolean lastIsDelimiter = tokenIsDelimiter;
        boolean atBoundary = scanToken();
        while(position != k || tokenIsDelimiter != lastIsDelimiter)
        {
            if(atBoundary)
                i++;
            k = position;
            lastIsDelimiter = tokenIsDelimiter;
            atBoundary = scanToken();
        }
        // Counts from the current position only, then restores it and caches the result.
        position = j;
        tokenIsDelimiter = flag;
        tokenCount = i;
        return i;
    }

    public final boolean hasMoreElements()
    {
        return hasMoreTokens();
    }

    public final Object nextElement()
    {
        return nextToken();
    }

    // Advances the scan position by one step; returns true when a token boundary was reached.
    private boolean scanToken()
    {
        // With the flag set, an empty source or a leading delimiter first yields one empty token.
        // Setting tokenIsDelimiter stops the same spot from yielding it twice.
        if(returnDelimiters && !tokenIsDelimiter && (startIndex == position || position == -1 && sourceLength == startIndex))
        {
            if(sourceLength == startIndex)
            {
                tokenIsDelimiter = true;
                return true;
            }
            char c;
            if(((c = source.charAt(position)) <= maxDelimiterChar && delimiters != null && delimiters.indexOf(c) != -1) || extraDelimiters != null && extraDelimiters.indexOf(c) != -1)
            {
                tokenIsDelimiter = true;
                return true;
            }
        }
        if(position != -1)
        {
            char c1 = source.charAt(position);
            if(returnDelimiters && !tokenIsDelimiter && position > startIndex)
            {
                char c3 = source.charAt(position - 1);
                // With the flag set, two delimiters in a row mark an empty field between them, so
                // "a,,b" yields "a", "", "b".
                if(c1 <= maxDelimiterChar && c3 <= maxDelimiterChar && (delimiters != null && delimiters.indexOf(c1) != -1 || extraDelimiters != null && extraDelimiters.indexOf(c1) != -1) && (delimiters != null && delimiters.indexOf(c3) != -1 || extraDelimiters != null && extraDelimiters.indexOf(c3) != -1))
                {
                    tokenIsDelimiter = true;
                    return true;
                }
            }
            // index of the next delimiter after the current position, or -1
            int k;
            if(position < sourceLength - 1)
            {
                int i1 = position + 1;
                do
                {
                    char c4;
                    if((c4 = source.charAt(i1)) <= maxDelimiterChar && (delimiters != null && delimiters.indexOf(c4) != -1 || extraDelimiters != null && extraDelimiters.indexOf(c4) != -1))
                    {
                        k = i1;
                        break;
                    }
                    if(i1 == sourceLength - 1)
                    {
                        k = -1;
                        break;
                    }
                    i1++;
                } while(true);
            } else
            {
                k = -1;
            }
            int l = k;
            if(c1 <= maxDelimiterChar && (delimiters != null && delimiters.indexOf(c1) != -1 || extraDelimiters != null && extraDelimiters.indexOf(c1) != -1))
            {
                // An extra-set character ends the step just past itself, so nextToken returns that
                // character alone. For "a+b" with "+" as extra, the tokens are "a", "+", "b".
                if(extraDelimiters != null && extraDelimiters.indexOf(c1) != -1)
                {
                    tokenIsDelimiter = false;
                    position = position >= sourceLength - 1 ? -1 : position + 1;
                    return true;
                } else
                {
                    // An ordinary delimiter is skipped: position moves on but no boundary is
                    // reported, so the caller keeps scanning.
                    tokenIsDelimiter = false;
                    position = position >= sourceLength - 1 ? -1 : position + 1;
                    return false;
                }
            } else
            {
                // A token's characters are consumed in one step by jumping to the next delimiter,
                // or to -1 if there is none.
                position = l;
                tokenIsDelimiter = false;
                return true;
            }
        }
        char c2;
        // With the flag set, a final delimiter leaves an empty last field, so "a," gives "a" then
        // "".
        if(returnDelimiters && !tokenIsDelimiter && sourceLength > 0 && ((c2 = source.charAt(sourceLength - 1)) <= maxDelimiterChar && delimiters != null && delimiters.indexOf(c2) != -1 || extraDelimiters != null && extraDelimiters.indexOf(c2) != -1))
        {
            tokenIsDelimiter = true;
            return true;
        } else
        {
            return false;
        }
    }

    private TextTokenizer(String s, String s1, String s2)
    {
        this(s, s1, null, false);
    }

    private void setDelimiters(String s, String s1)
    {
        delimiters = s;
        extraDelimiters = s1;
        // At this point, in the constructor, position and sourceLength are still 0, and startIndex
        // is reset afterwards.
        startIndex = position == -1 ? sourceLength : position;
        // The largest delimiter character lets any higher character skip the indexOf lookups.
        maxDelimiterChar = '\0';
        for(int i = 0; s != null && i < s.length(); i++)
            if(maxDelimiterChar < s.charAt(i))
                maxDelimiterChar = s.charAt(i);

        for(int j = 0; s1 != null && j < s1.length(); j++)
            if(maxDelimiterChar < s1.charAt(j))
                maxDelimiterChar = s1.charAt(j);

        // Changing delimiters invalidates any cached count.
        tokenCount = -1;
    }

    public TextTokenizer(String s, String s1, String s2, boolean flag)
    {
        setDelimiters(s1, s2);
        // A null source throws, even though the delimiters are already set.
        if(s == null)
            throw new NullPointerException();
        source = s;
        sourceLength = source.length();
        tokenIsDelimiter = false;
        // An empty source starts at the end marker -1.
        position = sourceLength <= 0 ? -1 : 0;
        startIndex = 0;
        tokenCount = -1;
        returnDelimiters = flag;
    }

    private String source;
    private int sourceLength;
    private String delimiters;
    private String extraDelimiters;
    private int position;
    private boolean tokenIsDelimiter;
    private char maxDelimiterChar;
    private boolean returnDelimiters;
    private int startIndex;
    private int tokenCount;
}
