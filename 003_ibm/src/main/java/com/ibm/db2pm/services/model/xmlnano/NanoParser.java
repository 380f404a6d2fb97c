/*
 * Parses XML text from a character stream, a byte stream or a URL and reports elements, attributes
 * and character data to a SAX 1 DocumentHandler, while also serving as that handler's Locator for
 * line and column. parse(InputSource) picks a Reader, resets the per-document state, then feeds
 * characters one at a time to machine(), a state machine whose int constants decide how each
 * character is consumed. Start and end tags are matched against a stack of open element names, and
 * text is batched in a char array before being passed to characters(). Names are shared through a
 * StringPool that lives for one machine() run, and byte input is decoded by the inner UTF8Reader,
 * which returns characters beyond 0xFFFF as two surrogate chars. Well-formedness errors go to the
 * ErrorHandler if one is set and are thrown otherwise, so a handler that returns normally lets
 * parsing continue.
 */
package com.ibm.db2pm.services.model.xmlnano;

import com.ibm.db2pm.common.nls.NLSUtilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Stack;

import org.xml.sax.DTDHandler;
import org.xml.sax.DocumentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.Parser;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.AttributeListImpl;

/**
 * Small non-validating XML document parser implementing the SAX <tt>Parser</tt>
 * interface.
 * <p>
 * Only the predefined entities and character references are resolved; DTDs,
 * external entities and entity resolvers are not supported.
 */
public class NanoParser implements Parser, Locator
{
  /** Default text buffer size. */
  public static final int DEFAULT_TEXT_BUFFER_SIZE = 4096;
  
  /** Default data buffer size. */
  public static final int DEFAULT_DATA_BUFFER_SIZE = 4096;


  //
  // Constants
  //

  /** Error messages */
  protected static final String RESOURCES = "com.ibm.db2pm.services.model.xmlnano.NanoParserResources";

  /** Start. */
  private static final int START         =  0;

  /** Entity. */
  private static final int ENTITY0       = 10;
  /**
   * ENTITY1 follows "&#", ENTITY2 collects hex digits after "&#x", ENTITY3 collects decimal digits
   * and ENTITY4 a named entity; on ';' each returns to the state that machine() saved in last
   * before the '&'.
   */
  private static final int ENTITY1       = 11;
  private static final int ENTITY2       = 12;
  private static final int ENTITY3       = 13;
  private static final int ENTITY4       = 14;
  /**
   * Entered just after '<'. The next character selects an end tag, a processing instruction, a
   * "<!" construct or a start tag.
   */
  private static final int MARKUP        = 20;
  /**
   * ENDELEMENT0 collects the end tag name; ENDELEMENT1 allows only whitespace before the closing
   * '>'.
   */
  private static final int ENDELEMENT0   = 30;
  private static final int ENDELEMENT1   = 31;
  /**
   * Processing instructions are skipped without any handler call. PI1 means a '?' was just seen.
   */
  private static final int PI0           = 40;
  private static final int PI1           = 41;
  /**
   * LESSBANG0 follows "<!". A '-' leads to the comment states, and anything else leads to
   * LESSBANG1, which skips up to '>'.
   */
  private static final int LESSBANG0     = 50;
  private static final int LESSBANG1     = 51;
  /**
   * Comment body states: COMMENT1 follows one '-' and COMMENT2 follows "--", after which only '>'
   * is accepted.
   */
  private static final int COMMENT0      = 60;
  private static final int COMMENT1      = 61;
  private static final int COMMENT2      = 62;
  /**
   * Character data inside an element. It is buffered in text and flushed to characters().
   */
  private static final int TEXT          = 70;
  /**
   * STARTELEMENT0 collects the tag name, STARTELEMENT1 sits between attributes, and STARTELEMENT2
   * follows a '/' that must be followed by '>'.
   */
  private static final int STARTELEMENT0 = 80;
  private static final int STARTELEMENT1 = 81;
  private static final int STARTELEMENT2 = 82;
  /**
   * Attribute steps: name, whitespace before '=', whitespace before the opening quote, the quoted
   * value, and the position just after the closing quote.
   */
  private static final int ATTRIBUTE0    = 90;
  private static final int ATTRIBUTE1    = 91;
  private static final int ATTRIBUTE2    = 92;
  private static final int ATTRIBUTE3    = 93;
  private static final int ATTRIBUTE4    = 94;

  /** NameChar test. */
  private static final String NAMECHAR = "/NameChar/";

 
  //
  // Data
  //

  /** Document handler.*/
  protected DocumentHandler documentHandler;
  
  /** Error handler. */
  protected ErrorHandler errorHandler;
 
  /** Root element. */
  protected String root;
  
  /** Element name buffer. */
  protected StringBuffer elementName;
  
  /** Attribute name buffer. */
  protected StringBuffer attrName;    
  /**
   * Holds the value being collected. Entities are expanded into it and each whitespace character
   * is replaced by a space.
   */
  protected StringBuffer attrValue;
  /**
   * One list is reused for every start tag. It is cleared when the next start tag begins, so the
   * contents passed to startElement() are replaced at that point.
   */
  protected AttributeListImpl attrs;

  /** Entity buffer. */
  protected StringBuffer entityName;

  /** Entity table. */
  protected Hashtable entities;

  /** Text buffer size. */
  protected int textsize = DEFAULT_TEXT_BUFFER_SIZE;
  
  /** Text buffer. */
  protected char[] text;

  /** Text buffer offset. */
  protected int offset;
  
  /** Text buffer length. */
  protected int length;

  /** Data buffer size. */
  protected int datasize = DEFAULT_DATA_BUFFER_SIZE;
 
  /** Current column number. */     
  protected int column;
  
  /** Current line number. */
  protected int line;
  
  /** Public and system id of the current input source. */
  protected String publicId;
  /**
   * Copied from the InputSource at the start of parse() and returned through the Locator methods.
   */
  protected String systemId;

  /** Element stack. */
  protected Stack stack = new Stack();

  /** Locale. */
  protected Locale locale = Locale.getDefault();

  /** Error message bundle. */
  protected ResourceBundle bundle;

  /** Stop the parser. */
  protected boolean stop;

  //
  // Used in machine() for managing Strings
  //
  
  /** String pool. */
  private StringPool pool;
  
  /**
   * StringPool provides methods to avoid multiple instances of same String.  
   */
  static class StringPool
  {
    //
    // Constants
    //
    
    public static final int POOL_SIZE = 101;

    //
    // Data
    //
    
    /** Table of entries.
     */
    private Entry[] pool = new Entry[POOL_SIZE];

    /**
     * Returns the String already stored with the same characters, or stores a new copy of the
     * buffer. For example, every "row" element name yields one shared instance. For "ab" the hash
     * is 97*37+98 = 3687, which lands in bucket 3687 % 101 = 51.
     */
    public String addString(StringBuffer str){
      int hash = hashCode(str);
      // The hash can overflow to a negative value. Masking off the sign bit keeps the remainder,
      // and so the array index, non-negative.
      int index = (hash & 0x7FFFFFFF) % POOL_SIZE;
      Entry entry = pool[index];
      while(entry != null){
        // The stored hash is compared first, so characters are compared only on a hash match.
        if(hash == entry.hash && equals(str, entry.string)){
          break;
        }
        entry = entry.next;
      }
      if(entry == null) {
        entry = new Entry();
        entry.hash   = hash;
        entry.string = str.toString();
        // A new entry is prepended to the bucket's chain. Existing entries are never removed.
        entry.next   = pool[index];
        pool[index]  = entry;
      }
      return entry.string;
    }

    // 
    // Static methods
    //
    private static int hashCode(StringBuffer str){
      // Computes the polynomial hash h = h*37 + c over the characters, letting int overflow wrap.
      // For example, "a" gives 97.
      int hash = 0;
      int len = str.length();
      for(int i = 0; i < len; i++){
        hash = hash * 37 + str.charAt(i);
      }
      return hash;
    }

    private static boolean equals(StringBuffer s1, String s2){
      // Differing lengths reject at once. Otherwise characters are compared pairwise.
      int l1 = s1.length();
      int l2 = s2.length();
      if(l1 != l2) {
        return false;
      }
      for(int i = 0; i < l1; i++) {
        if(s1.charAt(i) != s2.charAt(i)){
          return false;
        }
      }
      return true;
    }

    /**
     * Hash table entry class.
     */
    private static class Entry {

      //
      // Data
      //
      
      /** Hash code. */
      public int hash;

      /** String. */
      public String string;

      /** Next entry. */
      public Entry next;
    } 

  } 
  
  /**
   * UTF-8 reader class.
   * <p>
   * Decodes the byte stream directly as UTF-8.
   */
  class UTF8Reader
    extends Reader
  {

    //
    // Data
    //
    
    /** Byte-stream input source. */
    private InputStream in;

    /** Input buffer. */
    private byte[] buffer;
    
    /** Input buffer offset. */
    private int offset;
    
    /** Input buffer length. */
    private int length;

    /** Surrogate pair extra. */
    private int surrogate;
    
    /**
     * Sets the reader's input stream.  
     */
    public UTF8Reader(InputStream in){
      // The byte buffer size is read from the enclosing parser's datasize at construction, so
      // setDataBufferSize() affects only readers created later.
      buffer = new byte[datasize];
      // A value of -1 means no low surrogate is waiting to be returned.
      surrogate = -1;
      this.in = in;
    } 

    /**
     * Reads a block of characters.
     */
    public int read(char[] buffer, int offset, int length)throws IOException{       
      // Reads bytes straight from the underlying stream, one per char, without using the decoding
      // buffer. machine() only calls the single-character read().
      int count = 0;
      while (count < length) {
        int ch = in.read();
        if (ch == -1) {
          break;
        }
        // XXX does not convert into UTF-8
        buffer[offset + count++] = (char)ch;
      }
      return count;
    } 

    /**
     * Reads a single character.
     */
    public int read()throws IOException{

      // handle surrogate
      if(surrogate != -1){
        // The low half of a surrogate pair built by the previous call is returned before any
        // further bytes are consumed.
        int ch = surrogate;
        surrogate = -1;
        return ch;         
      }

      // need data?
      if (offset == length) {
        // An offset of -1 marks end of stream. Since length is then 0 and offset stays -1, later
        // calls skip the refill and keep returning -1.
        length = readFully();
        offset = length > 0 ? 0 : -1;
      }
      if (offset == -1)
      {
        return -1;
      }

      // Bytes of 0x80 and above sign-extend to negative ints. The tests and masks below look only
      // at low bits, so decoding still works, and ASCII bytes are returned unchanged.
      int ch1 = buffer[offset++]; 

      // multi-byte character?
      if((ch1 & 0x80) != 0){

        // 2-byte character?
        // 110yyyyy 10xxxxxx

        if((ch1 & 0xE0) == 0xC0){          

          // expect byte 2?
          if (offset == length){
            // Refills the buffer when a multi-byte sequence straddles its end. An IOException is
            // thrown if the stream ends there.
            expectByte(2, 2);
          }
          // second byte
          int ch2 = buffer[offset++];
          if((ch2 & 0xC0) != 0x80){
            invalidByte(2, 2, ch2);
          }
          int yyyyy = ch1 & 0x1F;
          int xxxxxx = ch2 & 0x3F;
          // Example: the bytes C3 A9 give yyyyy 0x03 and xxxxxx 0x29, so (0x03 << 6) | 0x29 =
          // 0xE9.
          ch1 = (yyyyy << 6) | xxxxxx;         
        }

        // 3-byte character?
        // 1110zzzz 10yyyyyy 10xxxxxx
        else if((ch1 & 0xF0) == 0xE0){

          // expect byte 2?
          if (offset == length){
            expectByte(2, 3);
          }
          // second byte          
          int ch2 = buffer[offset++];
          if((ch2 & 0xC0) != 0x80){
            invalidByte(2, 3, ch2);
          }
          // expect byte 3?
          if (offset == length) {
            expectByte(3, 3);
          }
          // third byte          
          int ch3 = buffer[offset++];
          if((ch3 & 0xC0) != 0x80){
            invalidByte(3, 3, ch3);
          }
          int zzzz = ch1 & 0x0F;
          int yyyyyy = ch2 & 0x3F;
          int xxxxxx = ch3 & 0x3F;
          // Example: the bytes E2 82 AC give zzzz 2, yyyyyy 0x02 and xxxxxx 0x2C, so 0x2000 | 0x80
          // | 0x2C = 0x20AC.
          ch1 = (zzzz << 12) | (yyyyyy << 6) | xxxxxx;         
        }         
        // 4-byte character
        // 11110uuu 10uuzzzz 10yyyyyy 10xxxxxx
        else if((ch1 & 0xF8) == 0xF0){

          // expect byte 2?
          if (offset == length){
            expectByte(2, 4);
          }
          // second byte          
          int ch2 = buffer[offset++];
          if((ch2 & 0xC0) != 0x80){
            invalidByte(2, 4, ch2);
          }
          // expect byte 3?
          if (offset == length){
            expectByte(3, 4);
          }
          // third byte          
          int ch3 = buffer[offset++];
          if((ch3 & 0xC0) != 0x80){
            invalidByte(3, 4, ch3);
          }
          // expect byte 4
          if (offset == length){
            expectByte(4, 4);
          }
          // fourth byte          
          int ch4 = buffer[offset++];
          if((ch4 & 0xC0) != 0x80)
            invalidByte(4, 4, ch4);

          // Combines the 5 plane bits. Subtracting 1 turns the 21-bit code point into the 20-bit
          // offset that the surrogate formula uses.
          int uuuuu  = ((ch1 & 7) << 2) | ((ch2 & 0x30) >> 4);
          int wwww   = (uuuuu - 1);
          int zzzz   = (ch2 & 0x0F);
          int yyyyyy = (ch3 & 0x3F);
          int xxxxxx = (ch4 & 0x3F);

          // Example: the bytes F0 9F 98 80 give uuuuu 1, wwww 0, zzzz 0xF and yyyyyy 0x18. The
          // high surrogate is 0xD800 | 0x3C | 0x1 = 0xD83D and the low one is 0xDC00 | (8 << 6) |
          // 0 = 0xDE00, which is returned on the next call.
          ch1 = 0xD800 | (wwww << 6) | (zzzz << 2) | ((yyyyyy & 0x3F) >> 4);
          surrogate = 0xDC00 | ((yyyyyy & 0x0F) << 6) | xxxxxx;
        }
        // invalid byte 1 of 1
        else{
          // 0xxxxxxx only
          invalidByte(1, 1, ch1);
        }
      }

      return ch1;
    } 
    
    /**
     * Closes the stream.
     */
    public void close()throws IOException{
      // Closes the wrapped byte stream.
      in.close();
    } 
    
    /**
     * Error expecting a byte.
     */
    private void expectByte(int off, int len)throws IOException{
      // The refill overwrites the buffer from index 0. The earlier bytes of the current character
      // are already held in locals, so nothing is lost.
      length = readFully();
      offset = length > 0 ? 0 : -1;
      if(offset == -1) {
        String msg = error("UTF1", new Object[] { new Integer(off), new Integer(len) });
        throw new IOException(msg);
      }
    } 
    
    /**
     * Error with invalid byte.
     */
    private void invalidByte(int off, int len, int ch)throws IOException{
      String msg = error("UTF2", new Object[] { new Integer(off), new Integer(len), Integer.toString(ch, 16) });
      throw new IOException(msg);
    } 
    
    /**
     * Returns number of bytes read.
     */
    private int readFully()throws IOException{
      // InputStream.read may return fewer bytes than asked, so the loop repeats until the buffer
      // is full or the stream ends. A count below buffer.length therefore means end of stream, and
      // 0 means no data was left.
      int count = 0;
      while (count < buffer.length) {
        int value = in.read(buffer, count, buffer.length - count);
        if (value == -1) {
          break;
        }
        count += value;
      }
      return count;
    } 
  }         

  //
  // Methods
  //

  /**
   * Closes the input source.
   */
  protected void closeInputSource(InputSource source)throws IOException{
    // Only one stream is closed. A byte stream takes precedence over a character stream.
    InputStream is = source.getByteStream();
    if(is != null) {
      is.close();
      return;
    }
    Reader reader = source.getCharacterStream();
    if(reader != null) {
      reader.close();
      return;
    }
  } 
  
  /**
   * Creates a reader.
   */
  protected Reader createReader(InputSource source)throws IOException{
    // Sources are tried in order: a caller-supplied character stream, a byte stream decoded as
    // UTF-8, then a URL opened from the system id. A malformed URL or a missing source yields
    // null, which parse() reports as an IOException.
    Reader reader = source.getCharacterStream();
    if (reader != null) {
      return reader;
    }
    URL url;
    InputStream stream = source.getByteStream();
    if (stream != null) {
      return new UTF8Reader(stream);
    }
    String systemId = source.getSystemId();
    if(systemId != null){
      try{
        url = new URL(systemId);
        stream = url.openStream();
        if(stream == null) {
          return null;
        }
        return new UTF8Reader(stream);
      }
      catch(MalformedURLException e){
        return null;
      }
    }
    return null;
  }

  /**
   * Returns an error message.
   */
  protected String error(String key, Object[] args) {

    // The bundle is loaded on first use and reloaded after setLocale() clears it.
    if (bundle == null) {
      loadResources();
    }

    String text = bundle.getString(key);
    // MessageFormat is applied only when arguments are given, so messages without arguments are
    // returned exactly as stored in the bundle.
    if (args != null && args.length > 0) {
      text = java.text.MessageFormat.format(text, args);
    }

    return text;
  }

  /**
   * Returns the column number.
   */
  public int getColumnNumber() {
    return column;
  }

  /**
   * Returns the data buffer size.
   */
  public int getDataBufferSize() {
    return datasize;
  }

  /**
   * Returns the line number.
   */
  public int getLineNumber() {
    return line;
  }

  /**
   * Returns the public Id.
   */
  public String getPublicId() {
    return publicId;
  }

  /**
   * Returns the system Id.
   */
  public String getSystemId() {
    return systemId;
  }

  /**
   * Returns the text buffer size.
   */
  public int getTextBufferSize() {
    return textsize;
  }

  /**
   * Handle end element.
   */
  private void handleEndElement() throws SAXException {
    // The name is interned before comparison. An end tag with no open element finds a null top and
    // is reported through WF1 as a mismatch.
    String top = stack.isEmpty() ? null : (String)stack.peek();
    String name = pool.addString(elementName);
    if (top != null && top.equals(name)) {
      if (documentHandler != null) {
        documentHandler.endElement(name);
      }
      // The stack is popped only on a match. After a reported mismatch the open element stays on
      // the stack.
      stack.pop();
    }
    else{
      String msg = error("WF1", new Object[] { top, name });
      SAXParseException ex = new SAXParseException(msg, this);
      handleFatalError(ex);
    }
  } 
  
  /**
   * Handle fatal error.
   */
  private void handleFatalError(SAXParseException ex)throws SAXException{
    // If the handler returns instead of throwing, the caller goes on parsing from the current
    // state.
    if(errorHandler != null){
      errorHandler.fatalError(ex);
    }
    else{
      throw ex;
    }
  } 
  
  /**
   * Handle start element.
   */
  private void handleStartElement(boolean empty)throws SAXException{
    // The first non-empty top-level element becomes the root. A second one at depth 0 is a fatal
    // WF3 error. An empty element at depth 0 is neither recorded nor checked.
    String name = pool.addString(elementName);
    if (!empty) {
      if (stack.size() == 0) {
        if (root == null) {
          root = name;
        }
        else{
          String msg = error("WF3", null);
          SAXParseException ex = new SAXParseException(msg, this);
          handleFatalError(ex);
        }
      }
    }
    // The name is pushed before startElement() so the stack depth is the same during the callback;
    // an empty element is popped again right after its synthetic endElement().
    stack.push(name);
    if (documentHandler != null) {
      documentHandler.startElement(name, attrs);
      if (empty) {
        documentHandler.endElement(name);
      }
    }
    if (empty) {
      stack.pop();
    }
  } 
  
  /**
   * Invalid character.
   */
  private void invalidChar(Object expected, Object found)throws SAXException{
    // The expected value is given as a pattern or character text for the message, for example
    // "[0-9]".
    String msg = error("SM2", new Object[] { expected.toString(), found.toString() });
    SAXParseException ex = new SAXParseException(msg, this);
    handleFatalError(ex);
  } 
  
  /**
   * Character test: Is character a digit?
   */
  protected static boolean isDigit(int ch){
    if ((ch < '0' || ch > '9')) {
      return false;
    }
    return true;
  } 
  
  /**
   * Character test: Is character a first name character?
   */
  protected static boolean isFirstNameChar(int ch){
    // Both name tests accept every character. In machine(), delimiters such as '>', '/', '=', ';'
    // and whitespace must therefore be tested before a name test, or they would be absorbed into
    // the name.
    return true; // this would be a long list...
  } 
  
  /**
   * Character test: Is character a hex digit?
   */
  protected static boolean isHexDigit(int ch){
    if ((ch < '0' || ch > '9') && (ch < 'A' || ch > 'F') && (ch < 'a' || ch > 'f')) {
      return false;
    }
    return true;
  } 
  
  /**
   * Character test: Is character a name character?
   */
  protected static boolean isNameChar(int ch) {
    return true;   // this would be a long list...
  } 
  
  /**
   * Character test: Is character whitespace?
   */
  protected static boolean isWhitespace(int ch) {
    // These are the four XML whitespace characters: space, tab, carriage return and line feed.
    if ((ch == 0x20 || ch == 0x09 || ch == 0x0D || ch == 0x0A)) {
      return true;
    }
    return false;
  } 
  
  /**
   * Load error message bundle for current locale.
   */
  protected void loadResources(){
    // Uses the parser's locale and its own class loader to find the message bundle.
    bundle = NLSUtilities.getResourceBundle
      (RESOURCES, locale, getClass().getClassLoader());
  } 

  /**
   * Worker method.
   */
  private int machine(Reader in) throws SAXException, IOException {

    // ch is the current character, and quote holds the character that opened the current attribute
    // value. last is the state to resume after an entity reference, and pushback holds a character
    // read ahead while handling a carriage return.
    int ch;
    int quote = 0;
    int state = START;
    int last = -1;
    int pushback = -1;

    // A fresh pool is created for each document and dropped at the end, so interned names are
    // shared only within one parse.
    pool = new StringPool();
    ch = in.read();
    // Lines count from 1. column was set to 0 by reset() and is incremented before the first
    // character is handled.
    line = 1;

    while(ch != -1 && !stop){

      switch(ch){
      case 0x0D:
        // A CR LF pair becomes one LF because the LF just read replaces the CR. A lone CR becomes
        // LF and the character after it is pushed back. For example, "a\rb" yields 'a', LF, 'b'.
        ch = in.read();
        if(ch != 0x0A){
          // pushback for later
          pushback = ch;
          // convert #xD to #xA
          ch       = 0x0A;
        }
        // intentional fall-through
      case 0x0A:
        // After a line break the column restarts, and the break itself is counted as column 1 of
        // the new line.
        line++;
        column = 0;
      }

      // keep track of column number
      column++;

      switch(state){
      case START: {
        // Outside the root element only whitespace and markup are allowed. Text there is an
        // invalid character.
        if (ch == '<') {
          state = MARKUP;
          break;
        }
        if (isWhitespace(ch)) {
          break;
        }
        invalidChar("[ \\t\\n\\r]", new Character((char)ch));
        break;
      }
      case ENTITY0:          {
        // "&#" starts a character reference. Any other first character starts a named entity.
        if (ch == '#') {
          state = ENTITY1;
          break;
        }
        if (isFirstNameChar(ch)) {
          entityName.setLength(0);
          entityName.append((char)ch);
          state = ENTITY4;
          break;
        }
        invalidChar(NAMECHAR, new Character((char)ch));
        break;
      }
      case ENTITY1:          {
        if (ch == 'x') {
          entityName.setLength(0);
          state = ENTITY2;
          break;
        }
        if (isDigit(ch)) {
          entityName.setLength(0);
          entityName.append((char)ch);
          state = ENTITY3;
          break;
        }
        invalidChar("[0-9]", new Character((char)ch));
        break;
      }
      case ENTITY2:          {
        // An empty or oversized number makes parseInt throw NumberFormatException, and toChars
        // throws for an invalid code point. Both are IllegalArgumentException, so one catch covers
        // them and the saved state is restored. Example: "&#x41;" yields 'A'.
        if (ch == ';') {
          String name = entityName.toString();
          try{
            int num = Integer.parseInt(name, 16);
            switch(last){
            case TEXT: {
              // A code point above 0xFFFF becomes two chars. Each char goes through the same
              // buffer-full flush as plain text.
              char[] chars = Character.toChars(num);
              for (int i = 0; i < chars.length; i++) {
                // Expanded text shares the text buffer with ordinary character data, so it reaches
                // characters() merged with the text around it.
                text[offset + length++] = chars[i];
                if (offset + length == text.length) {
                  if (documentHandler != null) {
                    documentHandler.characters(text, offset, length);
                  }
                  length = 0;
                  offset = 0;
                }
              }
              break;
            }
            case ATTRIBUTE3: {
              attrValue.append(Character.toChars(num));
              break;
            }
            }
            state = last; 
          }
          catch(IllegalArgumentException e) {
            invalidChar("[0-9A-Fa-f]", new Character((char)ch));
            state = last;
          }
          break;
        }
        if (isHexDigit(ch)) {
          entityName.append((char)ch);
          break;
        }
        invalidChar("[0-9A-Fa-f]", new Character((char)ch));
        break;
      }
      case ENTITY3:          {
        if (ch == ';') {
          String name = entityName.toString();
          try{
            // Example: "&#38;" yields '&', and "&#128512;" yields the surrogate pair D83D DE00.
            int num = Integer.parseInt(name);
            switch(last){
            case TEXT: {
              char[] chars = Character.toChars(num);
              for (int i = 0; i < chars.length; i++) {
                text[offset + length++] = chars[i];
                if (offset + length == text.length) {
                  if (documentHandler != null){
                    documentHandler.characters(text, offset, length);
                  }
                  length = 0;
                  offset = 0;
                }
              }
              break;
            }
            case ATTRIBUTE3: {
              attrValue.append(Character.toChars(num));
              break;
            }
            }
            state = last;
          }
          catch(IllegalArgumentException e) {
            invalidChar("[0-9]", new Character((char)ch));
            state = last;
          }
          break;
        }
        if (isDigit(ch)) {
          entityName.append((char)ch);
          break;
        }
        invalidChar("[0-9]", new Character((char)ch));
        break;
      }
      case ENTITY4:          {
        if (ch == ';') {
          String name = entityName.toString();
          // Only the five predefined entities that reset() puts in the table are found. Any other
          // name is a fatal WF2 error.
          String value = (String)entities.get(name);
          if (value != null) {
            switch(last){
            case TEXT: {
              int len = value.length();
              for (int i = 0; i < len; i++) {
                text[offset + length++] = value.charAt(i);
                if (offset + length == text.length){
                  if (documentHandler != null){
                    documentHandler.characters(text, offset, length);
                  }
                  length = 0;
                  offset = 0;
                }
              }
              break;
            }
            case ATTRIBUTE3: {
              attrValue.append(value);
              break;
            }
            }
            state = last;
            break;
          }
          String msg = error("WF2", new Object[] { name });
          SAXParseException ex = new SAXParseException(msg, this);
          handleFatalError(ex);
          break;
        }
        if (isNameChar(ch)) {
          entityName.append((char)ch);
          break;
        }
        invalidChar(NAMECHAR, new Character((char)ch));
        break;
      }
      case MARKUP:           {
        // Only the end-tag branch clears elementName here. The start-tag branch clears it too and
        // also empties attrs, which resets the list shared with the previous start tag.
        if (ch == '/') {
          elementName.setLength(0);
          state = ENDELEMENT0;
          break;
        }
        if (ch == '?') {
          state = PI0;
          break;
        }
        if (ch == '!') {
          state = LESSBANG0;
          break;
        }
        if (isFirstNameChar(ch)) {
          elementName.setLength(0);
          elementName.append((char)ch);
          attrs.clear();
          state = STARTELEMENT0;
          break;
        }
        invalidChar(NAMECHAR, new Character((char)ch));
        break;
      }
      case ENDELEMENT0:      {
        if (ch == '>') {
          handleEndElement();
          // After the root closes, the machine returns to START, where only whitespace and markup
          // are accepted.
          state = (stack.size() == 0) ? START : TEXT;
          break;
        }
        if (isWhitespace(ch)) {
          state = ENDELEMENT1;
          break;
        }
        // Every character other than '>' or whitespace becomes part of the end tag name.
        elementName.append((char)ch);
        break;
      }
      case ENDELEMENT1:      {
        if (isWhitespace(ch)) {
          break;
        }
        if (ch == '>') {
          handleEndElement();
          state = (stack.size() == 0) ? START : TEXT;
          break;
        }
        invalidChar(new Character('<'), new Character((char)ch));
        break;
      }
      case PI0:              {
        if (ch == '?') {
          // Any character other than '?' keeps the processing instruction open. In PI1, '>' ends
          // it and any other character returns to PI0.
          state = PI1;
        }
        break;
      }
      case PI1:              {
        if (ch == '>') {
          state = (stack.size() == 0) ? START : TEXT;
        }
        else{
          state = PI0;
        }
        break;
      }
      case LESSBANG0:        {
        if (ch == '-') {
          state = COMMENT0;
        }
        else{
          state = LESSBANG1;
        }
        break;
      }
      case LESSBANG1:        {
        // Any other "<!" construct is skipped up to the first '>' and the machine goes back to
        // START. A '[' throws directly, bypassing the error handler.
        if (ch == '>') {
          state = START;
          break;
        }
        if (ch == '[') {
          String msg = error("UN1", null);
          SAXParseException ex = new SAXParseException(msg, this);
          throw ex;
        }
        break;
      }
      case COMMENT0:         {
        // The first '-' of "<!--" was consumed by LESSBANG0, so this '-' completes the opening and
        // later pairs of '-' count toward closing.
        if (ch == '-') {
          state = COMMENT1;
        }
        break;
      }
      case COMMENT1:         {
        if (ch == '-') {
          state = COMMENT2;
        }
        else{
          state = COMMENT0;
        }
        break;
      }
      case COMMENT2:         {
        // Once "--" is seen inside a comment, only '>' may follow. Otherwise WF4 is reported.
        if (ch == '>') {
          state = (stack.size() == 0) ? START : TEXT;
        }
        else {
          String msg = error("WF4", null);
          SAXParseException ex = new SAXParseException(msg, this);
          handleFatalError(ex);
        }
        break;
      }
      case TEXT:             {
        if (ch == '<') {
          // The pending run is flushed and offset moves past it, so the next run is stored after
          // it in the array. Between characters, offset+length stays below text.length, because
          // reaching that sum triggers the flush and wrap below.
          if (length > 0) {                            
            if (documentHandler != null) {
              documentHandler.characters(text, offset, length);
            }
          }
          offset += length;
          length = 0;
          state = MARKUP;
          break;
        }
        if (ch == '&') {
          // last records where the expansion goes. The entity states write into text while last is
          // TEXT.
          last = TEXT;
          state = ENTITY0;
          break;
        }
        text[offset + length++] = (char)ch;
        // When the array is full, its pending run is flushed and writing restarts at index 0. For
        // example, with a size of 4096, a 5000-character run is delivered as 4096 characters and
        // then 904.
        if (offset + length == text.length) {
          if (documentHandler != null) {
            documentHandler.characters(text, offset, length);
          }
          length = 0;
          offset = 0;
        }
        break;
      }
      case STARTELEMENT0:    {
        if (isWhitespace(ch)) {
          state = STARTELEMENT1;
          break;
        }
        if (ch == '>') {
          // A start tag with no attributes ends here. The state is TEXT because the new element is
          // open.
          handleStartElement(false);
          state = TEXT;
          break;
        }
        if (ch == '/') {
          state = STARTELEMENT2;
          break;
        }
        if (isNameChar(ch)) {
          elementName.append((char)ch);
          break;
        }
        invalidChar(NAMECHAR, new Character((char)ch));
        break;
      }
      case ATTRIBUTE4:       {
        // After a value, the next attribute must be separated from it by whitespace.
        if (!isWhitespace(ch) && ch != '>' && ch != '/') {
          invalidChar("> | / | [ \\t\\n\\r]", new Character((char)ch));
          break;
        }
        state = STARTELEMENT1;
      }
      // intentional fall-through
      case STARTELEMENT1:    {
        if (isWhitespace(ch)) {
          break;
        }
        if (ch == '>') {
          handleStartElement(false);
          state = TEXT;
          break;
        }
        if (ch == '/') {
          state = STARTELEMENT2;
          break;
        }
        // A new attribute name starts here, after the checks for '>' and '/'. Because the name
        // test accepts every character, any other character begins a name.
        if (isFirstNameChar(ch)) {
          attrName.setLength(0);
          attrName.append((char)ch);
          state = ATTRIBUTE0;
          break;
        }
        invalidChar("> | / | " + NAMECHAR, new Character((char)ch));
        break;
      }
      case STARTELEMENT2:    {
        if (ch == '>') {
          handleStartElement(true);
          // An empty element never stays on the stack, so a top-level one leaves the machine in
          // START.
          state = (stack.size() == 0) ? START : TEXT;
          break;
        }
        invalidChar(new Character('<'), new Character((char)ch));
        break;
      }
      case ATTRIBUTE0:       {
        // '=' and whitespace are tested before the name test, which would otherwise take them as
        // name characters.
        if (ch == '=') {
          state = ATTRIBUTE2;
          break;
        }
        if (isWhitespace(ch)) {
          state = ATTRIBUTE1;
          break;
        }
        if (isNameChar(ch)) {
          attrName.append((char)ch);
          break;
        }
        invalidChar(NAMECHAR, new Character((char)ch));
        break;
      }
      case ATTRIBUTE1:       {
        if (ch == '=') {
          state = ATTRIBUTE2;
          break;
        }
        if (isWhitespace(ch)) {
          break;
        }
        invalidChar(new Character('='), new Character((char)ch));
        break;
      }
      case ATTRIBUTE2:       {
        // Either quote may open the value. Only the same quote closes it, so the other quote is
        // kept literally.
        if (ch == '"' || ch == '\'') {
          quote = ch;
          attrValue.setLength(0);
          state = ATTRIBUTE3;
          break;
        }
        if (isWhitespace(ch)) {
          break;
        }
        invalidChar("[\"']", new Character((char)ch));
        break;
      }
      case ATTRIBUTE3:       {
        if (ch == quote) {
          // Attribute names are interned through the pool but values are not. Every attribute is
          // reported with type "CDATA".
          String name = pool.addString(attrName);
          String value = attrValue.toString();
          attrs.addAttribute(name, "CDATA", value);
          state = ATTRIBUTE4;
          break;
        }
        if (ch == '&') {
          // The entity states will append the expansion to attrValue and then return here.
          last = ATTRIBUTE3;
          state = ENTITY0;
          break;
        }
        if (isWhitespace(ch)) {
          // Tab, line feed and carriage return in a value each become one space. For example,
          // "a\tb" becomes "a b".
          attrValue.append(' ');
          break;
        }
        attrValue.append((char)ch);
        break;
      }
      default:               {
        // Reports a state value that has no case as a fatal SM1 error.
        String msg = error("SM1", null);
        SAXParseException ex = new SAXParseException(msg, this);
        handleFatalError(ex);
        break;
      }
      }

      // A character read ahead during CR handling is processed before anything new is read.
      if (pushback != -1) {
        ch = pushback;
        pushback = -1;
      } else {
        ch = in.read();
      }

    } // while(ch != -1 ...)
    // Returning the final state lets parse() check that the input ended outside any markup.
    pool = null;
    return state;
  } // machine(Reader)
  

  /**
   * Parses from a system id.
   */
  public void parse(String systemId) throws SAXException, IOException {
    // Builds a source from the system id only, so createReader() opens the URL.
    InputSource source = new InputSource(systemId);
    parse(source);
    closeInputSource(source);
  } 
  
  /**
   * Parse from an input source.
   */
  public void parse(InputSource source)throws SAXException, IOException{
    // A reader opened from the system id is closed here; streams supplied by the caller are not.
    boolean opened = source.getCharacterStream() == null && source.getByteStream() == null;
    Reader reader = createReader(source);
    if(reader == null){
      String msg = error("IO1", new Object[] { source.getSystemId() });
      throw new IOException(msg);
    }
    try{
      // reset() runs only after a reader was obtained. When createReader() fails, the exception is
      // thrown before any state is cleared.
      reset();
      publicId = source.getPublicId();
      systemId = source.getSystemId();
      if(documentHandler != null){
        documentHandler.startDocument();
      }
      int endstate = machine(reader);
      // After stop() the end checks and endDocument() are skipped.
      if(stop) {
        return;
      }
      // Empty or whitespace-only input ends in START with an empty stack, so it passes both
      // checks. Input ending inside markup or text fails here, and an unclosed root is reported
      // again by the stack check below.
      if(endstate != START){
        String msg = error("WF5", null);
        handleFatalError(new SAXParseException(msg, this));
      }
      if(stack.size() > 0){
        String msg = error("WF1", new Object[] { root, stack.peek() });
        handleFatalError(new SAXParseException(msg, this));
      }
      if(documentHandler != null){
        documentHandler.endDocument();
      }
    }
    finally{
      if(opened){
        reader.close();
      }
    }
  } 
  
  /**
   * Reset parser.
   */
  protected void reset(){
    // The buffers, the attribute list and the entity table are created on the first parse and
    // reused by later ones.
    if(elementName == null) {
      elementName = new StringBuffer();
    }
    if(attrName == null) {
      attrName = new StringBuffer();
    }
    if(attrValue == null) {
      attrValue = new StringBuffer();
    }
    if(entityName == null) {
      entityName = new StringBuffer();
    }
    if(attrs == null) {
      attrs = new AttributeListImpl();
    }
    if(entities == null){
      entities = new Hashtable();
      // These five predefined entities are the only named entities the parser resolves.
      entities.put("lt", "<");
      entities.put("gt", ">");
      entities.put("amp", "&");
      entities.put("apos", "'");
      entities.put("quot", "\"");
    }
    // A text size set by setTextBufferSize() takes effect here, at the next parse.
    if(text == null || text.length != textsize){
      text = new char[textsize];
    }
    line    = column = 0;
    publicId = systemId = null;
    root    = null;
    stack.removeAllElements();
    // stop is cleared at the start of every parse, so calling stop() before parse() has no effect.
    stop    = false;
  } 
  
  /**
   * Sets the data buffer size to <tt>size</tt>.
   */
  public void setDataBufferSize(int size){
    // A zero or negative size is rejected. The new size applies to readers created afterwards.
    if (size <= 0) {
      throw new IllegalArgumentException(Integer.toString(size) + " <= 0");
    }
    datasize = size;
  } 
  
  /**
   * Sets the document handler.
   */
  public void setDocumentHandler(DocumentHandler handler){
    documentHandler = handler;
    if(documentHandler != null){
      // The parser registers itself as locator when the handler is set, so the handler can read
      // line and column during callbacks.
      documentHandler.setDocumentLocator(this);
    }
  } 
  
  /**
   * Set the DTD handler.
   */
  public void setDTDHandler(DTDHandler handler){
    // nothing to do
  } 
  
  /**
   * Set the entity resolver.
   */
  public void setEntityResolver(EntityResolver resolver){
    // nothing to do
  } 
  
  /**
   * Set the error handler.
   */
  public void setErrorHandler(ErrorHandler handler){
    errorHandler = handler;
  } 
  
  /**
   * Set the locale.
   */
  public void setLocale(Locale locale) throws SAXException {
    // A null locale keeps the current one. The bundle is always dropped, so messages are reloaded
    // on the next error.
    if (locale != null) {
      this.locale = locale;
    }
    bundle = null;
  }

  /**
   * Sets the text buffer size to <tt>size</tt>.
   */
    public void setTextBufferSize(int size){
      // A zero or negative size is rejected. The text array is resized by reset() at the next
      // parse.
      if (size <= 0) {
        throw new IllegalArgumentException(Integer.toString(size) + " <= 0");
      }
      textsize = size;
    } 
  
  /**
   * Stop parsing.
   */
    public void stop()
    {
      // machine() checks this flag before each character, so parsing stops after the current
      // character and parse() returns without calling endDocument().
      stop = true;
    } 
}
