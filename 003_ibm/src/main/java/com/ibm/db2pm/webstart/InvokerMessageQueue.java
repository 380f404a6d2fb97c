package com.ibm.db2pm.webstart;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Provides a thread of control to watch for messages and errors on an
 * InputStream. The thread ends when the InputStream is closed.
 *
 */

public class InvokerMessageQueue extends Thread {


  /**
   * Output is collected in the background while callers wait with a time limit.
   */
  private StringBuffer messages;
  private StringBuffer errors;
  private BufferedInputStream messageQueue;

/**
 * Starts the reading thread.
 * @param in java.io.InputStream
 */

  public InvokerMessageQueue (InputStream in) {

    super();
    if (in == null) {
      throw new IllegalArgumentException("passed InputStream is null");
    }
    else {
      messageQueue = new BufferedInputStream(in);
      messages = new StringBuffer(2048);
      errors   = new StringBuffer(512);
      // Reading starts at once, so the child process's pipe is drained while the caller waits.
      start();
    }
  }

/**
 * Retrieves output messages.
 */

  public StringBuffer getMessages(long timeout) {

    try {
      // Waits until the stream ends or the timeout expires, then returns the buffer as it is at
      // that moment; it may still grow.
      join(timeout);
    }
    catch (InterruptedException inter) {
      errors.append(inter.toString());
    }

    // Empty output is reported as null; callers test for null.
    if (messages.length() == 0) return null;

    return messages;
  }

/**
 * Retrieves error messages.
 */

  public StringBuffer getErrors(long timeout) {

    try {
      join(timeout);
    }
    catch (InterruptedException inter) {
      errors.append(inter.toString());
    }

    if (errors.length() == 0) return null;

    return errors;
  }

/**
 * Reads characters from InputStream.
 */

  public void run() {

    try {
      int c;
      InputStreamReader reader = new InputStreamReader(messageQueue);
      while ((c= reader.read()) != -1)
      { messages.append((char) c);
      }
    }
    catch (IOException ioe) {
      errors.append(ioe.toString());
    }
  }

}
