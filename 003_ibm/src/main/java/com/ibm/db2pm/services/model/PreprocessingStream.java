package com.ibm.db2pm.services.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.UniversalReader;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Reads characters and handles simple preprocessor features like include and
 * national language substitution. This feature is used to use the same help
 * document for different languages.
 * 
 */
public class PreprocessingStream extends Reader
{
  private static final int   ERR_EXCEPTION = 1;
  private static final int   ERR_TRACE     = 2;
  private static final int   ERR_CONSOLE   = 3;

  /**
   * Bundles already loaded, keyed by the name given in USE, so they can be reused.
   */
  private HashMap            m_resourceBundles;
  private ResourceBundle     m_currentResource;
  private Integer            m_errorMode;
  private UniversalReader    m_source;
  /**
   * A stack of pushed-back, included and substituted text. Its head is read before anything else,
   * and the source stream is read only when it is empty.
   */
  private BufferItem         m_bufferSequence;
  /**
   * A copy of the chain taken by mark. reset installs a copy of it in place of the live chain.
   */
  private BufferItem         m_markedSequence;

  private static class BufferItem
  {
    public char[]     buffer;
    public int        bufferPosition;
    public int        maxPosition;
    public BufferItem nextItem;

    /**
     * @param next
     *          , next buffer item in chain
     * @param data
     *          the buffer
     */
    public BufferItem(BufferItem next, char[] data)
    {
      // data must be non-null and non-empty, because getNextCharacter reads one element before it
      // checks for the end.
      buffer = null;
      bufferPosition = 0;
      maxPosition = 0;
      nextItem = null;
      nextItem = next;
      buffer = data;
      maxPosition = data.length;
    }
    
    /**
     * Deep copy constructor
     * @param cloneSource The chain to clone
     */
    public BufferItem(BufferItem cloneSource)
    {
      // The char arrays are shared, but the positions are copied, so reading the live chain does
      // not move the copy. Setting the live item's buffer to null leaves the copy's reference in
      // place.
      buffer = cloneSource.buffer;
      bufferPosition = cloneSource.bufferPosition;
      maxPosition = cloneSource.maxPosition;
      if(cloneSource.nextItem != null)
      {
        nextItem =  new BufferItem(cloneSource.nextItem);
      }
    }
  }

  /**
   * Creates a new instance of PreprocessingStream that reads the content of an InputStream
   * 
   * @param base
   *          the source stream to preprocess
   * @throws IOException
   *           thrown on read access error
   */
  public PreprocessingStream(InputStream base) throws IOException
  {
    m_resourceBundles = null;
    m_currentResource = null;
    m_errorMode = null;
    m_source = null;

    m_bufferSequence = null;
    m_markedSequence = null;

    m_source = new UniversalReader(base);
  }

  /**
   * Reads a character from the instance, the returned value may be changed
   * The method looks for commands of the form #[...] in the stream and handles them:
   * #[USE <BundleName>]     Define the resource bundle used for NLS substitutions
   * #[INCLUDE <FileName>]   Include the content of a file into the stream
   * #[<ResourceKey>]        Use the last defined resource bundle for lookup and substitute
   *                         the command with the found value.
   * #[ ]                    Empty commands are removed
   * Any other character will be returned
   * If an error occurs, handling depends on the definition of the system property
   * <code>debug.xml.proprocessor.error</code>:
   * value          | behavior
   * TRACE         (default!) trace the error and, for resource lookups, add the error text to the stream
   * CONSOLE       print the error message to System.err and continue
   * EXCEPTION     throws an exception
   * @return -1 EOF ( = end of all included streams and buffered streams)
   * @throws IOException on underlying access error
   */
  public int read() throws IOException
  {
    int ret = -1;

    // After a command, the loop runs again, so substituted or included text is read next. If that
    // text itself begins with "#[", it is expanded as well.
    while (((ret = getNextCharacter()) == '#') && (ret >= 0))
    {
      int nextChar = getNextCharacter();
      if (nextChar != '[')
      {
        // No command, push the character back and return the '#'
        if (nextChar >= 0)
        {
          BufferItem item = new BufferItem(m_bufferSequence, new char[]
          { (char) nextChar });
          m_bufferSequence = item;
        }
        break;
      }
      else
      {
        // Start of command -  read it and get the command
        StringBuffer cmd = new StringBuffer(); 
        String command = null;
        // A command runs to the next ']' or to the end of input. "#[" with no ']' consumes the
        // rest of the stream as one command.
        while (((nextChar = getNextCharacter()) >= 0) && (nextChar != ']'))
        {
          cmd.append((char) nextChar);
        }
        if ( (command= cmd.toString().trim()).length() > 0)
          //Handle it only if a command is specified
          handleCommand(command);
       }
    }
    return ret;
  }


  /**
   * @see java.io.Reader#ready()
   */
  public boolean ready() throws IOException
  {
    // Pushed-back or substituted text counts as ready even if the source has nothing more to read.
    if ((m_bufferSequence == null) && (!m_source.ready()))
    {
      return false;
    }
    return true;
  }


  /**
   * @see java.io.Reader#close()
   */
  public void close() throws IOException
  {
    BufferItem scan = null;
    BufferItem next = null;
    scan = m_bufferSequence;
    m_currentResource = null;
    while (scan != null)
    {
      next = scan.nextItem;
      scan.buffer = null;
      scan.nextItem = null;
      scan = next;
    }
    m_bufferSequence = null;
    
    scan = m_markedSequence;
    while (scan != null)
    {
      next = scan.nextItem;
      scan.buffer = null;
      scan.nextItem = null;
      scan = next;
    }
    m_markedSequence = null;

    if (m_resourceBundles != null)
    {
      m_resourceBundles.clear();
      m_resourceBundles = null;
    }

    if (m_source != null)
    {
      m_source.close();
      m_source = null;
    }
  }

  /**
   * @see java.io.Reader#mark
   */
  public synchronized void mark(int readlimit)
  {
    if (m_source != null)
    {
      try {
        m_source.mark(readlimit);
        if(m_bufferSequence != null)
        {
          // A copy is needed because getNextCharacter advances the positions of the live chain in
          // place.
          m_markedSequence = new BufferItem(m_bufferSequence);
        }
        else
        {
          m_markedSequence = null;
        }
      } catch (IOException e) {
        // Don't care about this exception, it is handled at reset time
      }
    }
  }

  /**
   * @see java.io.Reader#markSupported
   */
  public boolean markSupported()
  {
    return m_source.markSupported();
  }
 
  /**
   * @see java.io.Reader#reset
   */
  public synchronized void reset() throws IOException
  {
    if (m_source != null)
    {
      m_source.reset();
      m_bufferSequence = (m_markedSequence != null) ? new BufferItem(m_markedSequence) : null;
    }
  }

  /**
   * @see java.io.Reader#skip
   */
  public long skip(long n) throws IOException
  {
    int skipped;
    // Skipped characters come straight from getNextCharacter, so commands inside them are not
    // expanded. Skipping stops early once ready() is false.
    for(skipped = 0; skipped < n && ready(); skipped ++)
    {
      getNextCharacter();
    }
    return skipped;
  }

  /**
   * Handles a command indicated by a '#[' and a ']'
   * 
   * USE <BundleName>     Define the resource bundle used for NLS substitutions
   * INCLUDE <FileName>   Include the content of a file into the stream
   * <ResourceKey>        Use the last defined resource bundle for lookup and
   *                      substitute the command with the found value.
   * 
   * @param cmd the command content
   * @throws IllegalArgumentException
   *           thrown if a referenced file cannot be included
   */
  private void handleCommand(String cmd)
  {
    // The prefix test ignores case, so "use x" works too. substring(4) removes the four characters
    // "USE ".
    if (NLSUtilities.toUpperCase(cmd).startsWith("USE "))
    { //$NON-NLS-1$
      // Define new resource bundle to use
      String clazzName = cmd.substring(4).trim();
      ResourceBundle bundle = null;
      if (m_resourceBundles == null)
      {
        m_resourceBundles = new HashMap();
      }
      else
      {
        // Search for existing bundle with the given name already loaded -
        // use an existing bundle instead of a new one
        bundle = ((ResourceBundle) m_resourceBundles.get(clazzName));
      }
      if (bundle == null)
      {
        try
        {
          bundle = ResourceBundle.getBundle(clazzName);
          if (bundle == null)
          {
            throw new IllegalArgumentException("Resource bundle " + clazzName + " not loadable."); //$NON-NLS-1$ //$NON-NLS-2$
          }
          else
          {
            m_currentResource = bundle;
            m_resourceBundles.put(clazzName, bundle);
          }
        }
        catch (MissingResourceException thr)
        {
          // In TRACE or CONSOLE mode, the previously used bundle stays current.
          switch (getErrorMode())
          {
          case ERR_EXCEPTION:
            throw thr;
            
          case ERR_TRACE:
        	  TraceRouter.printStackTrace(64, thr);
            break;
            
          case ERR_CONSOLE:
            System.err.println(thr.getMessage());
            break;
          }
        }
      }
      else
      {
        m_currentResource = bundle;
      }
    }
    else if (NLSUtilities.toUpperCase(cmd).startsWith("INCLUDE "))
    { //$NON-NLS-1$
      // Include new source, buffer until
      // end of current location detected!
      // Use the last active buffer as next buffer for the new 
      // item in the chain and set the active bufferpointer to
      // the first reading location of the new set of buffers
      try
      {
        // A relative name is resolved against the process working directory.
        String sourceName = cmd.substring(8).trim();
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(sourceName));
        char[] contents;
        try
        {
          contents = readStreamToBuffer(new UniversalReader(bis));
        }
        finally
        {
          bis.close();
        }
        // The whole file is pushed in front of the remaining input, so it is read before the rest
        // of the current text. An empty file adds nothing.
        if (contents.length > 0)
        {
          BufferItem item = new BufferItem(m_bufferSequence, contents);
          m_bufferSequence = item;
        }
      }
      catch (IOException ioe)
      {
        switch (getErrorMode())
        {
        case ERR_TRACE:
        	TraceRouter.printStackTrace(64, ioe);
          break;
          
        case ERR_CONSOLE:
          System.err.println(ioe.getMessage());
          break;
          
        // ERR_EXCEPTION ends up here.
        default:
          throw new IllegalArgumentException("Invalid file include: " + ioe.getMessage()); //$NON-NLS-1$
        }
      }
    }
    else
    {
      if (m_currentResource == null)
      {
        String err = "No resourcebundle defined (USE command) before NLS reference " + cmd; //$NON-NLS-1$
        switch (getErrorMode())
        {
          case ERR_TRACE:
        	  TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, err);
            // In this mode the placeholder text replaces the reference in the output.
            m_bufferSequence = new BufferItem(m_bufferSequence, new StringBuffer("Resource ").append(cmd).append(" w/o bundle").toString().toCharArray()); //$NON-NLS-1$ //$NON-NLS-2$
            break;
          case ERR_CONSOLE:
            System.err.println(err);
            m_bufferSequence = new BufferItem(m_bufferSequence, new StringBuffer("Resource ").append(cmd).append(" w/o bundle").toString().toCharArray()); //$NON-NLS-1$ //$NON-NLS-2$
            break;
          default:
            throw new IllegalStateException(err);
        }
      }
      else
      {
        //Not command - assume a resource key and substitute it
        try
        {
          String res = m_currentResource.getString(cmd);
          // An empty value removes the reference without inserting anything, which also keeps
          // empty arrays out of the chain.
          if (res != null && res.length() > 0)
          {
            BufferItem item = new BufferItem(m_bufferSequence, res.toCharArray());
            m_bufferSequence = item;
          }
        }
        catch (MissingResourceException mre)
        {
          switch (getErrorMode())
          {
            case ERR_TRACE:
            	 TraceRouter.printStackTrace(64, mre);
               m_bufferSequence = new BufferItem(m_bufferSequence, new StringBuffer("Missing NLS Resource ").append(cmd).toString().toCharArray()); //$NON-NLS-1$ //$NON-NLS-2$
              break;
            case ERR_CONSOLE:
              System.err.println(mre.getMessage());
              m_bufferSequence = new BufferItem(m_bufferSequence, new StringBuffer("Missing NLS Resource ").append(cmd).toString().toCharArray()); //$NON-NLS-1$ //$NON-NLS-2$
              break;
            default:
              throw mre;
          }
        }
      }
    }
  }

  /**
   * Reads a stream completely into a buffer, so that further reads might be
   * performed on the stream without affecting it
   * 
   * @param source
   *          the stream to read from
   * @return The buffer that contains the content
   * @throws IOException
   *           on stream access errors
   */
  private char[] readStreamToBuffer(UniversalReader source) throws IOException
  {
    final int bufSize = 64 * 512; // 32k initial size
    char[] readBuffer = new char[bufSize];
    char[] ret = (char[]) null;
    int pos = 0;
    int c = 0;
    // Reading stops at the end of the stream or at the first character with value 0.
    while ((c = source.read()) > 0)
    {
      readBuffer[pos++] = (char) c;
      // The buffer grows in steps of 32768. For 40000 characters it grows to 65536 and is then cut
      // to 40000.
      if (readBuffer.length <= pos)
      {
        ret = new char[readBuffer.length + bufSize];
        System.arraycopy(readBuffer, 0, ret, 0, pos);
        readBuffer = ret;
      }
    }
    ret = new char[pos];
    System.arraycopy(readBuffer, 0, ret, 0, pos);
    return ret;
  }

  /**
   * Get the indicator error in case of errors
   * 
   * @return the value
   */
  private int getErrorMode()
  {
    // Decided once per instance; later changes to the property are not seen.
    if (m_errorMode == null)
    {
      //Check system property setting
      try
      {
        String mode = System
            .getProperty("debug.xml.proprocessor.error"); //$NON-NLS-1$
        if (mode != null)
        {
          mode = NLSUtilities.toUpperCase(mode.trim());
          if (mode.startsWith("TRA")) //$NON-NLS-1$
          {
            m_errorMode = new Integer(ERR_TRACE);
          }
          else if (mode.startsWith("CON")) //$NON-NLS-1$
          {
            m_errorMode = new Integer(ERR_CONSOLE);
          }
          else if (mode.startsWith("EX")) //$NON-NLS-1$
          {
            m_errorMode = new Integer(ERR_EXCEPTION);
          }
          else
          {
        	  TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR,"Invalid mode for debug.xml.proprocessor.error! Using Exception"); //$NON-NLS-1$
          }
        }
      }
      catch (Throwable e)
      {
        // Unavailable property -> property is not defined
      }
      // An unset property, or a value that matches no prefix, ends up as ERR_TRACE.
      if (m_errorMode == null)
        m_errorMode = new Integer(ERR_TRACE);
    }
    return m_errorMode.intValue();
  }

  /**
   * Returns the next character that should be returned by a read operation -
   * while the independent source stream may be buffered to perform includes.
   * 
   * @return the next char or -1 if EOF and no more in the queue of buffers
   * @throws IOException
   *           on read errors !
   */
  private int getNextCharacter() throws IOException
  {
    int ret = -1;
    if (m_bufferSequence != null)
    {
      //First handle all buffered content
      ret = m_bufferSequence.buffer[m_bufferSequence.bufferPosition++];
      if (m_bufferSequence.bufferPosition == m_bufferSequence.maxPosition)
      {
        // Cleanup "Dispose" this buffer for GC and continue with next one !
        BufferItem next = m_bufferSequence.nextItem;
        // Exhausted buffers are unlinked so they can be collected.
        m_bufferSequence.buffer = null;
        m_bufferSequence.nextItem = null;
        m_bufferSequence = next;
      }
    }
    else
    {
      // ...then the source stream itself !
      ret = m_source.read();
    }
    return ret;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.io.Reader#read(char[], int, int)
   */
  public int read(char[] cbuf, int off, int len) throws IOException
  {
    int ret = 0;
    int c;
    for (int i = 0; i < len; i++)
    {
      if ((c = read()) != -1)
      {
        cbuf[off + i] = (char) c;
        ret++;
      }
      else
      {
        // -1 is returned only when no character could be read; otherwise the count read so far is
        // returned. len 0 returns 0.
        if (i == 0)
          ret = -1;
        break;
      }
    }
    return ret;
  }
}
