/*
 * Base for message panels that show one error at a time out of all the errors reported and not yet
 * fixed. An inner handler receives errorOccurred and errorFixed notifications and keeps the open
 * errors on a stack. It shows the newest one through setMessage and then tells the registered
 * panel listeners that the area was updated or cleared. The handler is created on first access,
 * and the outer add and remove listener methods pass through to it.
 */
package com.ibm.db2pm.pwh.framework.view;

import com.ibm.db2pm.pwh.framework.view.event.IErrorMessageListener;
import com.ibm.db2pm.pwh.framework.view.event.IPwhMessagePanelListener;
import com.ibm.db2pm.pwh.framework.view.event.PwhMessagePanelError;
import com.ibm.db2pm.pwh.util.Utilities;
import com.ibm.db2pm.services.swing.misc.AbstractMessagePanel;
import com.ibm.db2pm.services.swing.misc.MessageType;

import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

public abstract class AbstractPwhMessagePanel extends AbstractMessagePanel {
  
  private static final String COPYRIGHT = new String(
    "Licensed Materials - Property of IBM\n" + 
    "5724-F89\n" + 
    "5724-F90\n" + 
    "5655-J49\n" + 
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n");
  
  protected class MessageAreaHandler implements IErrorMessageListener {
    
    protected Vector<IPwhMessagePanelListener> allMessagePanelListener = new Vector<IPwhMessagePanelListener>(8);
    /**
     * Open errors with the newest on top; contains and remove match entries by equals.
     */
    protected Stack<PwhMessagePanelError> msgStack = new Stack<PwhMessagePanelError>();
    
    public void errorOccurred(PwhMessagePanelError error) {
      addToMsgStack(error);
    }

    public void errorFixed(PwhMessagePanelError error) {
      removeFromMsgStack(error);
    }
    
    private void addToMsgStack(PwhMessagePanelError error) {
      // An error already on the stack is neither pushed again nor shown again, so a single
      // errorFixed removes it however often it was reported.
      if (!msgStack.contains(error)) {
        msgStack.push(error);
        showMsg(error);
      }
    }
    
    private void removeFromMsgStack(PwhMessagePanelError error) {
      msgStack.remove(error);
      // After a removal the newest remaining error is shown again, even if the fixed one was not
      // on display: with A then B reported and A fixed, B is shown again. When no error is left,
      // the area is cleared.
      if (!msgStack.isEmpty()) {
        showMsg(msgStack.peek());
      } else {
        clearMsg();
      }
    }
    
    private void showMsg(PwhMessagePanelError error) {
      // The text comes from the error's property file, message id and arguments, and listeners are
      // notified only after the panel text is set.
      String msgText = Utilities.getMsgText(error.getPropertyFile(), error.getMsgId(), error.getMsgArgs());
      setMessage(MessageType.ERROR, msgText);
      fireMessageAreaUpdated(error);
    }
    
    private void clearMsg() {
      clearMessage();
      fireMessageAreaCleared();
    }
    
    private void fireMessageAreaCleared() {
      Iterator iter = allMessagePanelListener.iterator();
      while (iter.hasNext()) {
        IPwhMessagePanelListener listener = (IPwhMessagePanelListener)iter.next();
        listener.messageAreaCleared();
      }
    }
    
    private void fireMessageAreaUpdated(PwhMessagePanelError error) {
      Iterator iter = allMessagePanelListener.iterator();
      while (iter.hasNext()) {
        IPwhMessagePanelListener listener = (IPwhMessagePanelListener)iter.next();
        listener.messageAreaUpdated(error);
      }      
    }
    
    public void addMessagePanelListener(IPwhMessagePanelListener listener) {
      allMessagePanelListener.add(listener);
    }
    
    public void removeMessagePanelListener(IPwhMessagePanelListener listener) {
      allMessagePanelListener.remove(listener);
    }
    
  } // MessageAreaHandler

  private MessageAreaHandler theMessageAreaHandler;
  
  /**
   * The handler is built on first use, so code must reach it through this getter and not through
   * the field.
   */
  protected MessageAreaHandler getTheMessageAreaHandler() {
    if (theMessageAreaHandler == null) {
      theMessageAreaHandler = new MessageAreaHandler();
    }
    return theMessageAreaHandler;
  }
  
  public void addMessagePanelListener(IPwhMessagePanelListener listener) {
    getTheMessageAreaHandler().addMessagePanelListener(listener);
  }
  
  public void removeMessagePanelListener(IPwhMessagePanelListener listener) {
    getTheMessageAreaHandler().removeMessagePanelListener(listener);
  }  
  
}
