package unnamed;

import java.util.Vector;

/**
 * Xml source consumer and tokenizer.
 */
public final class XmlParser {
    /** Xml tokens. */
    private Vector tokens = new Vector();
    /** Xml current read text. */
    private String current = new String();
    /** Thread safe parser access. */
    private boolean threadSafe = false;
    /** Decode character entities in attribute values. */
    private boolean trimText = true;
    
    /**
     * Last affected position in current xml token.
     */
    private int position = 0;
    
    /**
     * Creates new instance.
     * 
     * @param threadSafe not used.
     * @see #XmlParser(boolean, boolean)
     */
    public XmlParser(boolean threadSafe) {
        // The argument is ignored. This always builds an unsynchronized parser that decodes
        // entities.
        this(false, true);
    }
    
    /**
     * Creates new instance.
     * @param threadSafe synchronize parser access.
     * @param trim decode entities in attribute values.
     * 
     * @see #nextAttributeValue()
     * @see #nextToken(int)
     */
    public XmlParser(boolean threadSafe, boolean trim) {
        this.threadSafe = threadSafe;
        trimText = trim;
    }
    
    /**
     * Gets next xml token by advancing parser position, reads token
     * based on specified mode.
     * Delegates execution to nextToken().
     * 
     * @param mode token type to read: 0 tag name, 1 attribute name,
     * 2 attribute value, 3 text.
     * @return next xml token or <code>null</code> when error.
     * 
     * @see #nextToken(int) nextToken
     */
    public final String next(int mode) {
        String retval = null;
        // With threadSafe set, parsing locks the parser, and feed and reset use the same lock.
        if (!threadSafe) {
            retval = nextToken(mode);
        } else {
            synchronized (this) {
                retval = nextToken(mode);
            }
        }
        return retval;
    }
    
    /**
     * Reads a tag name token.
     * 
     * @return next xml tag name and sets current position to it.
     * 
     * @see #nextToken(int) nextToken
     */
    public final String nextTag() {
        // Skip all non-tag token fragments
        while (true) {
            if (tokens.size() == 0) {
                // No tokens left
                return null;
            }
            // Tokens are consumed from the head of the queue. Text fragments before the next tag
            // are dropped.
            current = (String)tokens.elementAt(0);
            tokens.removeElementAt(0);
            if (current.charAt(0) == '<') {
                // Start token found
                break;
            }
            BlueUtils.logWithLevel(this, "Skipping : " + current
                    , 3);
        }
        // Parse the tag name
        position = 0;
        int space = 0;
        String retval = null;
        int wsStart = position;
        // The name ends at the first space, or at '>' without attributes. For example, "<quote
        // id=\"1\">" gives "quote" with position 6, and "</quote>" gives "/quote".
        space = current.indexOf(' ', wsStart + 1);
        if (space < 0) {
            space = current.indexOf('>', wsStart + 1);
            if (space > wsStart + 2 && current.charAt(space - 1) == '/') {
                space--;
            }
        }
        if (space > wsStart) {
            retval = current.substring(wsStart + 1, space);
            position = space;
        }
        return retval;
    }
    
    /**
     * Reads an attribute name token.
     * 
     * @return next xml attribute name and advances parser position to it.
     * 
     * @see #nextToken(int) nextToken
     */
    public final String nextAttributeName() {
        // Find out the next whitespace's location
        int wsStart = 0;
        // The name runs from the next space after the position to the next '='. In the example
        // above this gives "id" with position 9. A space before '=' stays part of the name.
        if ((wsStart = current.indexOf(' '
                , position)) < 0) {
            return null;
        }
        // Find out the assignment op
        int equalOp = -1;
        String retval = null;
        if ((equalOp = current.indexOf(
                '=', wsStart + 1)) > wsStart) {
            retval = current.substring(wsStart + 1, equalOp);
            position = equalOp;
        }
        return retval;
    }
    
    /**
     * Reads the value part of the next xml attribute token.
     * 
     * @return next xml attribute value and advances parser position to it.
     * 
     * @see #nextToken(int) nextToken
     * @see #nextAttributeName()
     * @see #position parser position
     */
    public final String nextAttributeValue() {
        int wsStart = 0;
        int dq = 0;
        // The quote must directly follow the '=' left by nextAttributeName. Here charAt(10) is
        // '"', and the value "1" moves the position to 12.
        char value_prefix = current.charAt(position + 1);
        if (value_prefix == '"') {
            wsStart = position + 1;
        } else if (value_prefix == '\'') {
            wsStart = position + 1;
            // dq is 1 for an apostrophe-quoted value, which must be closed by an apostrophe.
            dq = 1;
        } else {
            // An unquoted value gives null and leaves the position unchanged.
            return null;
        }
        
        // Find out the next quote or apostrophe location
        int next_quote = -1;
        if (dq == 0) {
            next_quote = current.indexOf('"', wsStart + 1);
        } else {
            next_quote = current.indexOf('\'', wsStart + 1);
        }
        
        // Without a closing quote the value is "" and the position is unchanged.
        String retval = "";
        if (next_quote > wsStart) {
            retval = current.substring(wsStart + 1, next_quote);
            // Advance the current position also
            position = next_quote;
            // Decode character entities in the value
            if (trimText) {
                String temp = retval;
                int fixStart = 0;
                // Entities are read in temp, the original text, and replaced in buffer. fixStart
                // is the matching index in buffer, which falls behind pFrom by every character
                // already removed.
                if ((fixStart = retval.indexOf('&')) >= 0) {
                    int pFrom = fixStart;
                    int fixLimit = fixStart;
                    int bLength = 0;
                    StringBuffer buffer = new StringBuffer(temp);
                    bLength = temp.length();
                    char next_char = 0;
                    char next_group = 0;
                    char three_pos = 0;
                    char four_pos = 0;
                    char tlc_pos = 0;
                    while (true) {
                        // Position in the buffer follows the shortened text
                        fixStart += fixLimit - pFrom;
                        pFrom = fixLimit;
                        // At least three characters must follow '&'. Shorter tails are logged and
                        // kept as they are.
                        int max_conv_chars = bLength - pFrom - 1;
                        if (max_conv_chars < 3) {
                            BlueUtils.logMessage(
                    "Unknown encoding.", 1);
                        } else {
                            int conv_to_chars = 0;
                            char replace_at = 0;
                            next_char = temp.charAt(pFrom + 1);
                            next_group = temp.charAt(pFrom + 2);
                            three_pos = temp.charAt(pFrom + 3);
                            if (max_conv_chars >= 4) {
                                four_pos = temp.charAt(pFrom + 4);
                            } else {
                                four_pos = 0;
                            }
                            if (max_conv_chars >= 5) {
                                tlc_pos = temp.charAt(pFrom
                                        + 5);
                            } else {
                                tlc_pos = 0;
                            }
                            
                            // Two general cases : character entities (lt gt
                            // amp) and numeric entities
                            if (next_char == 'l' && next_group == 't'
                                    && three_pos == ';') {
                                conv_to_chars = 3;
                                replace_at = '<';
                            } else if (next_char == 'g' && next_group == 't'
                                    && three_pos == ';') {
                                conv_to_chars = 3;
                                replace_at = '>';
                            } else if (next_char == '#' && four_pos == ';') {
                                if (next_group == 'x' && three_pos == 'D') {
                                    conv_to_chars = 4;
                                    replace_at = 13;
                                } else if (next_group == '1' && three_pos == '3') {
                                    conv_to_chars = 4;
                                    replace_at = 13;
                                } else if (next_group == 'x' && three_pos == 'A') {
                                    conv_to_chars = 4;
                                    replace_at = 10;
                                } else if (next_group == '1' && three_pos == '0') {
                                    conv_to_chars = 4;
                                    replace_at = 10;
                                } else {
                                    BlueUtils.logMessage(
                                            "Unknown encoding.", 1);
                                }
                            } else if (next_char == 'q' && next_group == 'u'
                                    && three_pos == 'o'
                                    && four_pos == 't'
                                    && tlc_pos == ';') {
                                conv_to_chars = 5;
                                replace_at = '"';
                            } else if (next_char == 'a') {
                                if (next_group == 'm'
                                        && three_pos == 'p'
                                        && four_pos == ';') {
                                    conv_to_chars = 4;
                                    replace_at = 38;
                                }
                                else if (next_group == 'p'
                                        && three_pos == 'o'
                                        && four_pos == 's'
                                        && tlc_pos == ';') {
                                    conv_to_chars = 5;
                                    replace_at = '\'';
                                } else {
                                    BlueUtils.logMessage(
                                            "Unknown encoding.", 1);
                                }
                            } else {
                                BlueUtils.logMessage(
                                        "Unknown encoding.", 1);
                            }
                            // conv_to_chars is the entity length without '&'. The '&' slot takes
                            // the new character, and the following conv_to_chars characters are
                            // removed.
                            if (conv_to_chars > 0) {
                                // Move the processing
                                pFrom += conv_to_chars;
                                // Set the new char
                                buffer.setCharAt(fixStart, replace_at);
                                // Now delete the extraneous chars
                                buffer.delete(fixStart + 1, fixStart
                                        + conv_to_chars + 1);
                            }
                        }
                        // The next '&' is searched in the original text after the decoded entity,
                        // so "&amp;lt;" yields "&lt;" and is not decoded again.
                        if (pFrom + 1 < bLength) {
                            fixLimit = temp.indexOf('&'
                                    , pFrom + 1);
                        } else {
                            // Stop updating
                            fixLimit = -1;
                        }
                        // Decoding also stops when an unknown entity sits at index 0, since pFrom
                        // then stays 0.
                        if (pFrom <= 0 || pFrom >= bLength
                                || fixLimit < 0) {
                            break;
                        }
                    }
                    retval = buffer.toString();
                }
            }
        }
        return retval;
    }
    
    /**
     * Reads the next token of the given kind: 0 tag name, 1 attribute name,
     * 2 attribute value, 3 text.
     */
    private String nextToken(int mode) {
        String retval = null;
        if (mode == 1) {
            // Handle attribute name reading
            retval = nextAttributeName();
        } else if (mode == 2) {
            // Handle attribute value reading
            retval = nextAttributeValue();
        } else if (mode == 0) {
            // Handle tag name reading
            retval = nextTag();
        } else if (mode == 3) {
            // A text token is only consumed when the head is not a tag. Otherwise "" is returned
            // and the tag stays queued.
            String text = "";
            if (tokens.size() == 0) {
                // No tokens left
                return null;
            }
            current = (String)tokens.elementAt(0);
            if (!current.startsWith("<")) {
                text = current;
                // Remove this token
                tokens.removeElementAt(0);
            } else {
                BlueUtils.logWithLevel(this, "No text found", 3);
            }
            retval = (text);
        } else {
            // An unknown mode returns null.
            BlueUtils.logWithLevel(this, "Unknown xml structure requested."
                    , 1);
        }
        return retval;
    }
    
   /**
    * Clears previous tokens and prepares to get xml document in chunks.
    */
   public final void reset() {
       // Only the token queue is cleared. The current token and position keep their values.
       if (threadSafe) {
           synchronized (this) {
                tokens.removeAllElements();
           }
       } else {
           tokens.removeAllElements();
       }
   }
   
   /**
    * Parses xml chunk and splits into tokens.
    * @param xmlChunk chunk of xml document.
    * @return <code>false</code> when error.
    */
   public final boolean feed(String xmlChunk) {
       boolean retval = false;
       if (threadSafe) {
           synchronized (this) {
               retval = tokenize(xmlChunk);
           }
       } else {
           retval = tokenize(xmlChunk);
       }
       return retval;
   }
   
   /**
    * Parses xml chunk and splits into tokens.
    * @param xmlChunk chunk of xml document.
    * @return <code>false</code> when error.
    */
   private boolean tokenize(String xmlChunk) {
       int start = 0;
       int end = -1;

       // Load all tokens
       while (true) {
           // Text after the last tag of a chunk is not queued.
           start = xmlChunk.indexOf('<', end);
           if (start < 0) {
               // No more opening brackets, time to stop
               break;
           }
           // Text between '>' and the next '<' is trimmed and queued only when it is not empty.
           if (start > end + 1) {
               // String between closing and opening brackets,
               // ie. set of spaces
               String between = null;
               between = xmlChunk.substring(end + 1, start);
               between = between.trim();
               if (between.length() > 0 && !between.equals("\n")) {
                   tokens.addElement(between);
                   BlueUtils.logWithLevel(this, between
                       , 4);
               }
           }
           // Get the end
           end = xmlChunk.indexOf('>', start);
           // An unclosed '<' makes the chunk fail. Tokens queued before it stay in the queue.
           if (end <= start) {
               BlueUtils.logWithLevel(this, "Xml chunk is incomplete"
                                   , 1);
               BlueUtils.logWithLevel(this, xmlChunk.substring(start)
                   , 1);
               return false;
           }
           // Tag tokens keep both brackets, for example "<quote id=\"1\">".
           tokens.addElement(xmlChunk.substring(start, end + 1));
       }
       
       // All tokens loaded
       return true;
   }
   
   /**
    * Reads tag names until the given one is found.
    * @param tag tag name to search.
    * @return <code>true</code> when found.
    * 
    * @see #next(int) next()
    * 
    */
   public final boolean contains(String tag) {
       String current = null;
       // Every tag read before a match is consumed. The search stops with false once the queue is
       // empty or a name is empty.
       do {
           current = next(0);
           if (tag.equals(current)) {
               // Token found
               return true;
           }
       } while (current != null && current.length() > 0);
       // Token not found in the chunk
       return false;
   }
   
   /**
    * @return current token text, for debugging.
    * 
    * @see #current
    */
   public final String currentText() {
       return current;
   }
    
}
