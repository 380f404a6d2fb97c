/*
 * Builds and shows a modal message dialog whose text comes from resource bundles keyed by a
 * message number, or from a caller's string. Each showMessageBox overload follows the same path:
 * build a header from the parent title, a product prefix and the number, then look up the MSG_,
 * EXP_ and USR_ texts. It then calls initValues to drop the last run's components, puts the
 * message in a text area and the explanation and user response in a hidden detail pane, wraps the
 * text area in a JOptionPane, sizes and centres the dialog, and shows it. The void overloads show
 * it on a separate thread unless threadLess is set, and ignore calls while that thread is alive.
 * The int overloads block until the dialog closes and return the index of the pressed button. A
 * shared property listener stores the pressed button, opens or closes the detail pane, and
 * disposes the dialog for any other button.
 */
package com.ibm.db2pm.services.swing.misc;

import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.nls.NLS;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.Format;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Implements Runnable so that an instance can be handed to a new Thread, whose run method moves
 * the modal setVisible call onto the event dispatch thread.
 */
public class MessageBox extends PMDialog implements CONST, Runnable
{
   /**
    * Static fields are initialized in textual order, so this bundle must stay above the title and
    * label constants that read from it; moved below them, they would see null and fail class
    * initialization.
    */
   private static ResourceBundle resNLSB1     = ResourceBundle
         .getBundle("com.ibm.db2pm.services.nls.NLSB1");

   private static final String   COPYRIGHT    = "(C) Copyright IBM Corp. 1985, 2002.\n";

   /**
    * Source of the message texts: each number n needs the keys MSG_n, EXP_n and USR_n, and a
    * missing key makes getString throw MissingResourceException.
    */
   private ResourceBundle        resNLSBMsg   = null;
   /**
    * Loaded once per instance; only the string-message overload reads it, for its fixed heading
    * and body text.
    */
   private ResourceBundle        resNLSB0     = ResourceBundle
         .getBundle("com.ibm.db2pm.services.nls.NLSB0");

   private static final String   NL           = "\n";
   /**
    * These lookups run at class load, so a missing key throws MissingResourceException and makes
    * the class unusable.
    */
   private static final String   DB2PE_TITLE  = resNLSB1.getString("MSGBOX_TITLE_PE");
   private static final String   DB2PM_TITLE  = resNLSB1.getString("DB2PM_Message");
   private static final String   BPA_TITLE    = resNLSB1.getString("MSGBOX_TITLE_PE");
   private static final String   EXPLANATION  = resNLSB1.getString("Explanation__");
   private static final String   USERRESPONSE = resNLSB1.getString("User_Response__");

   /**
    * One width for the dialog, the option pane, the scroll pane and the detail area, so that the
    * expanded and collapsed layouts line up.
    */
   private static final int      MSGBOXWIDTH  = 450;

   /**
    * Product codes choose the message-number prefix in the header; BPA also picks the title in
    * initialize. Any other value falls back to the same prefix as DB2PM.
    */
   public static final int       DB2PM        = 1;
   public static final int       PWH          = 2;
   public static final int       BPA          = 3;
   public static final int       BPAPE        = 4;

   // Definition of all static Message Box options
   private static final Object[] option_OK             = { NLS.OK                                              };
   private static final Object[] option_CLOSE          = { NLS.Close                                           };
   private static final Object[] option_CANCEL         = { NLS.Cancel                                          };
   private static final Object[] option_CANCELDIAGNOSIS = { NLS.Cancel, NLS.Details                             };
   private static final Object[] option_OKCANCEL       = { NLS.OK, NLS.Cancel                                  };
   private static final Object[] option_OKCANCELHELP   = { NLS.OK, NLS.Cancel, NLS.Help                        };
   private static final Object[] option_YESCANCEL      = { NLS.YES, NLS.Cancel                                 };
   private static final Object[] option_YESNO          = { NLS.YES, NLS.NO                                     };
   private static final Object[] option_YESNOCANCEL    = { NLS.YES, NLS.NO, NLS.Cancel                         };
   private static final Object[] option_OKDIAGNOSIS    = { NLS.OK, NLS.Details                                 };
   /**
    * The two Details labels differ only in the suffix, and LocalEventHandler tells them apart with
    * equals, so these arrays must keep Details at index 1. A plain NLS.Details label, as in the
    * DIAGNOSIS arrays, matches neither and closes the dialog.
    */
   private static final Object[] option_CLOSEDETAILSC  = { NLS.Close, NLS.Details + " <<"                      };
   private static final Object[] option_CLOSEDETAILS   = { NLS.Close, NLS.Details + " >>"                     };
   private static final Object[] option_OKHELP         = { NLS.OK, NLS.Help                                    };

   /**
    * Values for the optionStyle parameter of the int-returning overloads. A style with no case in
    * a switch, such as STYLE_CLOSEDETAILSO, falls to that switch's default.
    */
   public static final int       STYLE_OK            = 1;
   public static final int       STYLE_CANCEL        = 2;
   public static final int       STYLE_CANCELDIAGNOSIS = 3;
   public static final int       STYLE_OKCANCEL      = 4;
   public static final int       STYLE_OKCANCELHELP  = 5;
   public static final int       STYLE_YESCANCEL     = 6;
   public static final int       STYLE_YESNO         = 7;
   public static final int       STYLE_YESNOCANCEL   = 8;
   public static final int       STYLE_OKDIAGNOSIS   = 9;
   public static final int       STYLE_CLOSEDETAILS  = 10;
   public static final int       STYLE_CLOSE         = 11;
   public static final int       STYLE_CLOSEDETAILSO = 12;
   public static final int       STYLE_OKHELP        = 13;

   /**
    * Passed straight through as the JOptionPane message type, which selects the icon.
    */
   public static final int       ICON_ERROR          = JOptionPane.ERROR_MESSAGE;
   public static final int       ICON_INFORMATION    = JOptionPane.INFORMATION_MESSAGE;
   public static final int       ICON_WARNING        = JOptionPane.WARNING_MESSAGE;
   public static final int       PLAIN_MESSAGE       = JOptionPane.PLAIN_MESSAGE;
   /**
    * calcRetCode returns a button index, so these constants match only when the buttons come in
    * Yes, No, Cancel order. With STYLE_OKCANCEL, for example, Cancel is index 1 and compares equal
    * to NO_OPTION.
    */
   public static final int       YES_OPTION          = JOptionPane.YES_OPTION;
   public static final int       NO_OPTION           = JOptionPane.NO_OPTION;
   public static final int       CANCEL_OPTION       = JOptionPane.CANCEL_OPTION;
   public static final int       CLOSED_OPTION       = JOptionPane.CLOSED_OPTION;

   /**
    * These components are built lazily by their getters and reset to null by initValues, so that
    * each show builds them again.
    */
   private JPanel                PMDialogContentPane = null;
   private JTextArea             TextArea            = null;
   private JScrollPane           ScrollPane          = null;
   private JTextPane             DetailTextPane      = null;
   /**
    * Replaced on every show; initValues uses this reference to remove the previous pane from the
    * content pane.
    */
   private JOptionPane           optionPane          = null;
   /**
    * Last button value stored by LocalEventHandler, including a Details toggle. It stays null when
    * the window is closed without a button, which makes calcRetCode return CLOSED_OPTION.
    */
   private Object                optionPaneValue     = null;
   private int                   product             = DB2PM;
   /**
    * When true, the void overloads call setVisible on the calling thread instead of starting
    * msgBoxThread.
    */
   private boolean               threadLess          = false;
   /**
    * One listener instance is added to every new option pane, and it works on this object's
    * fields.
    */
   private LocalEventHandler     aLocalEventHandler  = new LocalEventHandler();
   /**
    * Its title, when not empty, becomes the first line of every header.
    */
   private JFrame                parent              = null;
   /**
    * The thread that runs run() for the last void show; its being alive is the busy check at the
    * start of those overloads.
    */
   private Thread                msgBoxThread        = null;

   /**
    * Uses the default message bundle and no parent; product keeps its DB2PM default.
    */
   public MessageBox()
   {
      super();
      this.resNLSBMsg = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSBMsg");
      initialize();
   }

   public MessageBox(ResourceBundle resNLSBMsg)
   {
      super();
      this.resNLSBMsg = resNLSBMsg;
      initialize();
   }

   public MessageBox(JFrame parent)
   {
      super(parent);
      this.resNLSBMsg = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSBMsg");
      this.parent = parent;
      initialize();
   }

   /**
    * product must be assigned before initialize(), because initialize reads it to choose the
    * title.
    */
   public MessageBox(JFrame parent, int product)
   {
      super(parent);
      this.resNLSBMsg = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSBMsg");
      this.parent = parent;
      this.product = product;
      initialize();
   }

   public MessageBox(JFrame parent, ResourceBundle resNLSBMsg)
   {
      super(parent);
      this.parent = parent;
      this.resNLSBMsg = resNLSBMsg;
      initialize();
   }

   /**
    * Same ordering as above: the bundle and product are set before initialize reads product.
    */
   public MessageBox(JFrame parent, ResourceBundle resNLSBMsg, int product)
   {
      super(parent);
      this.parent = parent;
      this.resNLSBMsg = resNLSBMsg;
      this.product = product;
      initialize();
   }

   /*
    * calcRetCode
    *
    * This function initialize the return code value for different
    * selected options
    *
    */
   private int calcRetCode(Object[] dialogOptions)
   {
      int retCode = JOptionPane.CLOSED_OPTION;

      if (optionPaneValue == null)
         retCode = JOptionPane.CLOSED_OPTION;
      if (dialogOptions == null)
         return JOptionPane.CLOSED_OPTION;

      // Compares each option with the stored value, and a later match overwrites an earlier one.
      // Example: with option_OKCANCEL and Cancel pressed, optionPaneValue is NLS.Cancel, so index
      // 1 is returned. A null options array, or no match, gives CLOSED_OPTION (-1).
      for (int i = 0, max = dialogOptions.length; i < max; i++)
         if (dialogOptions[i].equals(optionPaneValue))
            retCode = i;

      return retCode;
   }

   /**
    * Return the DetailTextPane
    *
    * @return javax.swing.JTextPane
    */
   private JTextPane getDetailTextPane()
   {
      // Built once per show, because initValues nulls the field. The styles are added to this pane
      // and looked up by name when text is inserted.
      if (DetailTextPane == null)
         try
         {
            DetailTextPane = new JTextPane();
            DetailTextPane.setName("DetailTextPane");
            DetailTextPane.setEditable(false);
            DetailTextPane.setMargin(new Insets(2, 2, 2, 2));
            DetailTextPane.setAutoscrolls(true);
            {
               Style defaultStyle = StyleContext.getDefaultStyleContext().getStyle(
                     StyleContext.DEFAULT_STYLE);
               // The nested getDetailTextPane() calls return the instance just assigned, so they
               // do not build a second pane. "regular" derives from the default style, and "bold"
               // derives from "regular" with bold set.
               Style regularStyle = getDetailTextPane().addStyle("regular", defaultStyle);
               StyleConstants.setFontFamily(defaultStyle, "SansSerif");

               Style boldStyle = getDetailTextPane().addStyle("bold", regularStyle);
               StyleConstants.setBold(boldStyle, true);
            }
         }
         catch (java.lang.Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      return DetailTextPane;
   }

   /**
    * Returns only the unformatted MSG_ text for the number, without header or arguments, and
    * returns null instead of throwing when the key is missing.
    */
   public String getErrorMesssage(int msgNr)
   {
      String retMessage = null;

      try
      {
         String key = null;

         key = "MSG_" + msgNr;
         retMessage = resNLSBMsg.getString(key);
      }
      catch (MissingResourceException e)
      {
         retMessage = null;
      }

      return retMessage;
   }

   /**
    * return the actual specified resourcebundle for db2pm messages
    *
    * @return resNLSBMsg
    */
   public final ResourceBundle getMsgResourceBundle()
   {
      return resNLSBMsg;
   }

   /**
    * Return the PMDialogContentPane
    *
    * @return PMDialogContentPane
    */
   private JPanel getPMDialogContentPane()
   {
      // BorderLayout matters here: the show methods put the option pane at NORTH and the detail
      // scroll pane at SOUTH, so hiding the scroll pane leaves only the message.
      if (PMDialogContentPane == null)
         try
         {
            PMDialogContentPane = new JPanel();
            PMDialogContentPane.setName("PMDialogContentPane");
            PMDialogContentPane.setLayout(new java.awt.BorderLayout());
         }
         catch (java.lang.Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      return PMDialogContentPane;
   }

   /**
    * Return the ScrollPane
    *
    * @return javax.swing.JScrollPane
    */
   private JScrollPane getScrollPane()
   {
      if (ScrollPane == null)
         try
         {
            // Wraps the detail pane with a fixed 450x200 preferred size, and starts hidden until
            // the Details button is pressed.
            ScrollPane = new JScrollPane();
            ScrollPane.setName("ScrollPane");
            ScrollPane.setAutoscrolls(true);

            ScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
            ScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            ScrollPane.setAlignmentX(JScrollPane.LEFT_ALIGNMENT);
            getScrollPane().setVisible(false);
            // The getScrollPane() calls inside the block return the instance already assigned
            // above, so they do not recurse into creation.
            getScrollPane().getViewport().add(getDetailTextPane());

            getScrollPane().setPreferredSize(
                  new Dimension(MessageBox.MSGBOXWIDTH, 200));
         }
         catch (java.lang.Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      return ScrollPane;
   }

   /**
    * Return the TextArea
    *
    * @return javax.swing.JTextArea
    */
   private JTextArea getTextArea()
   {
      if (TextArea == null)
         try
         {
            // Word-wrapping, read-only text area placed inside the option pane as its message
            // component, so long texts wrap at the dialog width instead of widening it.
            TextArea = new JTextArea();
            TextArea.setName("TextArea");
            TextArea.setLineWrap(true);
            TextArea.setWrapStyleWord(true);
            TextArea.setEditable(false);
            TextArea.setMargin(new Insets(2, 2, 2, 2));
            TextArea.setBackground(Color.white);
         }
         catch (java.lang.Throwable ivjExc)
         {
            handleException(ivjExc);
         }
      return TextArea;
   }

   /**
    *  getter method for attribute threadLess
    *
    *  @return threadLess
    */
   public boolean getThreadLess()
   {
      return threadLess;
   }

   private void handleException(java.lang.Throwable e)
   {
      handleExceptionPublic(e);
   }

   /**
    * initialize - this function initalize the layout of the message box
    *
    */
   private void initialize()
   {
      String productID = null;

      try
      {
         // Every constructor resets this to false, so a caller must call setThreadLess after
         // construction.
         threadLess = false;

         // For BPA the title is fixed. Otherwise the product-id system property picks the title, a
         // missing property gives the DB2PM title, and any other property value sets no title
         // here.
         if (product == BPA)
            setTitle(BPA_TITLE);
         else
         {
            productID = System.getProperty("db2pm.product.id");

            if (productID != null)
            {
               if (productID.equalsIgnoreCase("db2pe"))
                  setTitle(DB2PE_TITLE);
               else if (productID.equalsIgnoreCase("db2pm"))
                  setTitle(DB2PM_TITLE);
            }
            else
               setTitle(DB2PM_TITLE);
         }

         setName("MessageBox");
         // Modal, fixed in size and disposed on close; the int overloads rely on modality to block
         // in setVisible until the user answers.
         setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
         setSize(MSGBOXWIDTH, 200);
         setModal(true);
         setContentPane(getPMDialogContentPane());
         setResizable(false);

         // Inherited from PMDialog and called once per constructor, after the window properties
         // are set.
         registerWindow();
      }
      catch (Throwable e)
      {
         handleException(e);
      }
   }

   /*
    * initValues
    *
    * initialize the Message Box values
    */
   private void initValues()
   {
      // Removes the previous run's panes from the content pane and clears the cached components,
      // so the next getters build fresh ones. Without this, insertString would append new details
      // to the old document text and stale panes would stay in the layout.
      if (optionPane != null)
         getPMDialogContentPane().remove(optionPane);

      if (ScrollPane != null)
         getPMDialogContentPane().remove(ScrollPane);

      ScrollPane = null;
      optionPane = null;
      // Clearing the stored value means a dialog closed without a button press is reported as
      // CLOSED_OPTION, not as the previous answer.
      optionPaneValue = null;
      TextArea = null;
      DetailTextPane = null;
   }

   public void keyPressed(KeyEvent event)
   {
      switch (event.getKeyCode())
      {
         case KeyEvent.VK_ESCAPE:
            break;

         default:
      }
   }

   public void keyReleased(KeyEvent event)
   {
   }

   public void keyTyped(KeyEvent event)
   {
   }

   /**
    * Off the event dispatch thread this hands itself over with invokeAndWait and waits. The
    * run then finds itself on the dispatch thread and shows the modal dialog there.
    */
   public void run()
   {
      // On the dispatch thread the modal setVisible blocks until the dialog is closed, so
      // invokeAndWait, and with it the worker thread, also lasts that long.
      if (SwingUtilities.isEventDispatchThread())
         setVisible(true);
      else
         try
         {
            // Interruption, or an exception thrown while showing, goes to the inherited handler;
            // the dialog is not retried.
            SwingUtilities.invokeAndWait(this);
         }
         catch (Exception exc)
         {
            handleException(exc);
         }
   }

   /**
    *  set the actual resourcebundle for db2pm messages
    *
    *  @param resNLSBMsg
    */
   public final void setMsgResourceBundle(ResourceBundle resNLSBMsg)
   {
      // Affects only later shows, because each overload reads the bundle when it is called.
      this.resNLSBMsg = resNLSBMsg;
   }

   /**
    *  setter method for attribute threadLess
    *
    *  @param value
    */
   public void setThreadLess(boolean value)
   {
      // Read only by the void overloads; the int overloads always call setVisible directly.
      threadLess = value;
   }

   /*
    * showMessageBox
    *
    * Display the selected messaage
    */
   public void showMessageBox(int msgNr)
   {
      // Shows message msgNr with an error icon and no format arguments, so its texts are used
      // exactly as stored.
      showMessageBox(msgNr, (Object[]) null);
   }

   /*
    * showMessageBox
    *
    * Display the selected messaage
    */
   public void showMessageBox(int msgNr, Object[] arguments)
   {
      String key = "";
      String messageKey = null;
      String explanationKey = null;
      String userKey = null;
      String message = null;
      String explanation = null;
      String userResponse = null;
      String headerMessage = "";
      Format formatter = null;
      boolean hasDetails = false;
      java.lang.StringBuffer pText = null;
      java.lang.StringBuffer mText = null;
      java.lang.StringBuffer eText = null;
      java.lang.StringBuffer uText = null;

      // A call is dropped silently while the previous box's thread is still alive. That thread
      // lives until the modal dialog is closed, so the check spans the whole time a box is open.
      if (msgBoxThread != null)
         if (msgBoxThread.isAlive())
            return;

      try
      {
         // The parent title, when present, is followed by a blank line. Example: title "Main",
         // product PWH and msgNr 123 give the header "Main\n\nDGOP123\n", and the message text
         // follows it.
         if ((parent != null) && (parent.getTitle() != null)
               && (parent.getTitle().length() > 0))
            headerMessage = parent.getTitle() + NL + NL;

         if (product == DB2PM)
            headerMessage = headerMessage + "DGOK";
         else if (product == PWH)
            headerMessage = headerMessage + "DGOP";
         else if ((product == BPA) || (product == BPAPE))
            headerMessage = headerMessage + "BPOK";
         else
            headerMessage = headerMessage + "DGOK";

         pText = new StringBuffer(headerMessage);
         // msgNr + NL is int-to-string concatenation, so 42 appends "42\n" directly after the
         // prefix.
         pText.append(msgNr + NL);
         headerMessage = pText.toString();

         // Without arguments the stored texts are used as they are. With arguments, all three pass
         // through MessageFormat, which fills {0}-style placeholders and applies its own quoting
         // rules to apostrophes and braces.
         if (arguments == null)
         {
            messageKey = "MSG_" + msgNr;
            mText = new StringBuffer(headerMessage);
            mText.append(resNLSBMsg.getString(messageKey));
            message = mText.toString();

            explanationKey = "EXP_" + msgNr;
            explanation = resNLSBMsg.getString(explanationKey);

            userKey = "USR_" + msgNr;
            userResponse = resNLSBMsg.getString(userKey);
         }
         else
         {
            messageKey = "MSG_" + msgNr;
            formatter = new MessageFormat(resNLSBMsg.getString(messageKey));
            mText = new StringBuffer(headerMessage);
            mText.append(formatter.format(arguments));
            message = mText.toString();

            explanationKey = "EXP_" + msgNr;
            formatter = new MessageFormat(resNLSBMsg.getString(explanationKey));
            explanation = formatter.format(arguments);

            userKey = "USR_" + msgNr;
            formatter = new MessageFormat(resNLSBMsg.getString(userKey));
            userResponse = formatter.format(arguments);
         }

         // Called only after all three lookups succeed, so a missing key sends control to the
         // catch block while the previous components are still in place.
         initValues();

         // The Details button is offered only if the explanation or the user response is
         // non-empty; the message text alone never turns on details.
         if (((explanation != null) && (explanation.length() > 0))
               || ((userResponse != null) && (userResponse.length() > 0)))
            hasDetails = true;

         getTextArea().setText(message);

         // enter the details in the detail textpane
         if (hasDetails)
         {
            // Each insert goes at the current document end, so the order is: bold explanation
            // heading, explanation with a blank line after it, bold user-response heading, then
            // the response.
            Document doc = getDetailTextPane().getDocument();

            try
            {
               if ((explanation != null) && (explanation.length() > 0))
               {
                  doc.insertString(doc.getLength(), EXPLANATION + "\n",
                        getDetailTextPane().getStyle("bold"));
                  doc.insertString(doc.getLength(), explanation + "\n" + "\n",
                        getDetailTextPane().getStyle("regular"));
               }

               if ((userResponse != null) && (userResponse.length() > 0))
               {
                  doc.insertString(doc.getLength(), USERRESPONSE + "\n",
                        getDetailTextPane().getStyle("bold"));
                  doc.insertString(doc.getLength(), userResponse, getDetailTextPane()
                        .getStyle("regular"));
               }
            }
            catch (BadLocationException exc)
            {
               // Reports the failure through the generic-string overload; at that point
               // msgBoxThread is not alive from this call, so that report is shown.
               showMessageBox(new PMInternalException(exc).getDiagnosisInformation());
            }
         }

         // The text area is the message and the option array gives the buttons: Close, plus
         // Details >> when details exist. The first button is the initial value.
         optionPane = new JOptionPane(getTextArea(),
               JOptionPane.ERROR_MESSAGE,
               hasDetails ? JOptionPane.YES_NO_OPTION : JOptionPane.YES_NO_OPTION,
               null,
               hasDetails ? option_CLOSEDETAILS : option_CLOSE,
               hasDetails ? option_CLOSEDETAILS[0] : option_CLOSE[0]);

         // Fixes min, max and current size to the preferred 450x200, so the expanded layout always
         // adds a 200-pixel detail area.
         java.awt.Dimension newDim = getScrollPane().getPreferredSize();
         getScrollPane().setSize(newDim);
         getScrollPane().setMaximumSize(newDim);
         getScrollPane().setMinimumSize(newDim);

         getPMDialogContentPane().add(getScrollPane(), BorderLayout.SOUTH);
         getPMDialogContentPane().add(optionPane, BorderLayout.NORTH);
         // Kept hidden after adding it, so the first layout measures only the option pane.
         getScrollPane().setVisible(false);

         // Must be added before the dialog is shown, because button presses arrive only as value
         // property changes.
         optionPane.addPropertyChangeListener(aLocalEventHandler);
         // pack followed by validate lays out the option pane's children, so their preferred
         // heights can be read below.
         pack();

         validate();

         // Pins the width to 450 before the height is measured, so the wrapped text area reports
         // the height it needs at that width.
         optionPane.setPreferredSize(new java.awt.Dimension(MessageBox.MSGBOXWIDTH,
               optionPane.getPreferredSize().height));

         int messageBoxHeight = 0;
         int messageBoxWidth = 0;
         int messageBoxXCorrection = 10;

         // The two child components are what the look and feel placed inside the option pane, and
         // the 10 is extra room. Example: heights 60 and 35 give 60 + 35 + 10 = 105.
         messageBoxHeight = optionPane.getComponent(0).getPreferredSize().height
               + optionPane.getComponent(1).getPreferredSize().height
               + messageBoxXCorrection;
         messageBoxWidth = MessageBox.MSGBOXWIDTH;

         optionPane.setPreferredSize(new java.awt.Dimension(messageBoxWidth,
               messageBoxHeight));

         // Centres the box with integer division. Example: a 1920x1080 screen and a 450x105 box
         // give x = 735 and y = 487.
         Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
         int messageBoxX = (screenSize.width - messageBoxWidth) / 2;
         int messageBoxY = (screenSize.height - messageBoxHeight) / 2;
         this.setBounds(messageBoxX, messageBoxY, messageBoxWidth,
               messageBoxHeight);

         validate();
         pack();

         // Grows the bounds by the root pane's offset inside the window decorations. Example:
         // rootX 4 and rootY 30 turn 450x105 into 458x139.
         this.setBounds(messageBoxX, messageBoxY, messageBoxWidth + getRootPane().getX()
               * 2, messageBoxHeight
               + (getRootPane().getY() + getRootPane().getX()));

         // The worker thread returns from this method at once; the user's answer is not available
         // to the caller.
         if (threadLess == false)
         {
            msgBoxThread = new Thread(this);
            msgBoxThread.start();
         }
         else
            setVisible(true);
      }
      catch (Exception e)
      {
         // Any failure here, including a missing resource key, is shown instead as the generic
         // internal-message box with diagnosis text.
         showMessageBox(new PMInternalException(e).getDiagnosisInformation());
      }
   }

   public void showMessageBox(int msgNr, int iconType)
   {
      // Like the msgNr-only overload, but the caller chooses the icon.
      showMessageBox(msgNr, iconType, (Object[]) null);
   }

   /*
    * showMessageBox
    *
    * Display the selected messaage
    */
   public void showMessageBox(int msgNr, int iconType, Object[] arguments)
   {
      String key = "";
      String messageKey = null;
      String explanationKey = null;
      String userKey = null;
      String message = null;
      String explanation = null;
      String userResponse = null;
      String headerMessage = "";
      Format formatter = null;
      boolean hasDetails = false;
      java.lang.StringBuffer pText = null;
      java.lang.StringBuffer mText = null;
      java.lang.StringBuffer eText = null;
      java.lang.StringBuffer uText = null;

      if (msgBoxThread != null)
         if (msgBoxThread.isAlive())
            return;

      try
      {
         if ((parent != null) && (parent.getTitle() != null)
               && (parent.getTitle().length() > 0))
            headerMessage = parent.getTitle() + NL + NL;

         if (product == DB2PM)
            headerMessage = headerMessage + "DGOK";
         else if (product == PWH)
            headerMessage = headerMessage + "DGOP";
         else if ((product == BPA) || (product == BPAPE))
            headerMessage = headerMessage + "BPOK";
         else
            headerMessage = headerMessage + "DGOK";

         pText = new StringBuffer(headerMessage);
         pText.append(msgNr + NL);
         headerMessage = pText.toString();

         if (arguments == null)
         {
            messageKey = "MSG_" + msgNr;
            mText = new StringBuffer(headerMessage);
            mText.append(resNLSBMsg.getString(messageKey));
            message = mText.toString();

            explanationKey = "EXP_" + msgNr;
            explanation = resNLSBMsg.getString(explanationKey);

            userKey = "USR_" + msgNr;
            userResponse = resNLSBMsg.getString(userKey);
         }
         else
         {
            messageKey = "MSG_" + msgNr;
            formatter = new MessageFormat(resNLSBMsg.getString(messageKey));
            mText = new StringBuffer(headerMessage);
            mText.append(formatter.format(arguments));
            message = mText.toString();

            explanationKey = "EXP_" + msgNr;
            formatter = new MessageFormat(resNLSBMsg.getString(explanationKey));
            explanation = formatter.format(arguments);

            userKey = "USR_" + msgNr;
            formatter = new MessageFormat(resNLSBMsg.getString(userKey));
            userResponse = formatter.format(arguments);
         }

         initValues();

         if (((explanation != null) && (explanation.length() > 0))
               || ((userResponse != null) && (userResponse.length() > 0)))
            hasDetails = true;

         getTextArea().setText(message);

         // enter the details in the detail textpane
         if (hasDetails)
         {
            Document doc = getDetailTextPane().getDocument();

            try
            {
               if ((explanation != null) && (explanation.length() > 0))
               {
                  doc.insertString(doc.getLength(), EXPLANATION + "\n",
                        getDetailTextPane().getStyle("bold"));
                  doc.insertString(doc.getLength(), explanation + "\n" + "\n",
                        getDetailTextPane().getStyle("regular"));
               }

               if ((userResponse != null) && (userResponse.length() > 0))
               {
                  doc.insertString(doc.getLength(), USERRESPONSE + "\n",
                        getDetailTextPane().getStyle("bold"));
                  doc.insertString(doc.getLength(), userResponse, getDetailTextPane()
                        .getStyle("regular"));
               }
            }
            catch (BadLocationException exc)
            {
               showMessageBox(new PMInternalException(exc).getDiagnosisInformation());
            }
         }

         // Same flow as the error-icon overload; only the message type passed to JOptionPane
         // differs.
         optionPane = new JOptionPane(getTextArea(),
               iconType,
               hasDetails ? JOptionPane.YES_NO_OPTION : JOptionPane.YES_NO_OPTION,
               null,
               hasDetails ? option_CLOSEDETAILS : option_CLOSE,
               hasDetails ? option_CLOSEDETAILS[0] : option_CLOSE[0]);

         java.awt.Dimension newDim = getScrollPane().getPreferredSize();
         getScrollPane().setSize(newDim);
         getScrollPane().setMaximumSize(newDim);
         getScrollPane().setMinimumSize(newDim);

         getPMDialogContentPane().add(getScrollPane(), BorderLayout.SOUTH);
         getPMDialogContentPane().add(optionPane, BorderLayout.NORTH);
         getScrollPane().setVisible(false);

         optionPane.addPropertyChangeListener(aLocalEventHandler);

         pack();

         validate();

         optionPane.setPreferredSize(new java.awt.Dimension(MessageBox.MSGBOXWIDTH,
               optionPane.getPreferredSize().height));

         int messageBoxHeight = 0;
         int messageBoxWidth = 0;
         int messageBoxXCorrection = 10;

         messageBoxHeight = optionPane.getComponent(0).getPreferredSize().height
               + optionPane.getComponent(1).getPreferredSize().height
               + messageBoxXCorrection;
         messageBoxWidth = MessageBox.MSGBOXWIDTH;

         optionPane.setPreferredSize(new java.awt.Dimension(messageBoxWidth,
               messageBoxHeight));

         Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
         int messageBoxX = (screenSize.width - messageBoxWidth) / 2;
         int messageBoxY = (screenSize.height - messageBoxHeight) / 2;
         this.setBounds(messageBoxX, messageBoxY, messageBoxWidth,
               messageBoxHeight);

         validate();
         pack();

         this.setBounds(messageBoxX, messageBoxY, messageBoxWidth + getRootPane().getX()
               * 2, messageBoxHeight
               + (getRootPane().getY() + getRootPane().getX()));

         if (threadLess == false)
         {
            msgBoxThread = new Thread(this);
            msgBoxThread.start();
         }
         else
            setVisible(true);
      }
      catch (Exception e)
      {
         showMessageBox(new PMInternalException(e).getDiagnosisInformation());
      }
   }

   /**
    * A String[] argument binds to this overload, not to the Object[] one, because String[] is the
    * more specific type. Callers who want format arguments must therefore pass an Object[].
    */
   public void showMessageBox(int msgNr, int iconType, String[] customOptions)
   {
      String key = "";
      String messageKey = null;
      String explanationKey = null;
      String userKey = null;
      String message = null;
      String explanation = null;
      String userResponse = null;
      String headerMessage = "";
      boolean hasDetails = false;
      java.lang.StringBuffer pText = null;
      java.lang.StringBuffer mText = null;
      java.lang.StringBuffer eText = null;
      java.lang.StringBuffer uText = null;
      int optionStyle = 0;

      if (msgBoxThread != null)
         if (msgBoxThread.isAlive())
            return;

      try
      {
         if ((parent != null) && (parent.getTitle() != null)
               && (parent.getTitle().length() > 0))
            headerMessage = parent.getTitle() + NL + NL;

         if (product == DB2PM)
            headerMessage = headerMessage + "DGOK";
         else if (product == PWH)
            headerMessage = headerMessage + "DGOP";
         else if ((product == BPA) || (product == BPAPE))
            headerMessage = headerMessage + "BPOK";
         else
            headerMessage = headerMessage + "DGOK";

         pText = new StringBuffer(headerMessage);
         pText.append(msgNr + NL);
         headerMessage = pText.toString();

         // The texts are not formatted here, so any placeholders in them are shown literally.
         messageKey = "MSG_" + msgNr;
         mText = new StringBuffer(headerMessage);
         mText.append(resNLSBMsg.getString(messageKey));
         message = mText.toString();

         explanationKey = "EXP_" + msgNr;
         explanation = resNLSBMsg.getString(explanationKey);

         userKey = "USR_" + msgNr;
         userResponse = resNLSBMsg.getString(userKey);

         initValues();

         if (((explanation != null) && (explanation.length() > 0))
               || ((userResponse != null) && (userResponse.length() > 0)))
            hasDetails = true;

         getTextArea().setText(message);

         // enter the details in the detail textpane
         if (hasDetails)
         {
            Document doc = getDetailTextPane().getDocument();

            try
            {
               if ((explanation != null) && (explanation.length() > 0))
               {
                  doc.insertString(doc.getLength(), EXPLANATION + "\n",
                        getDetailTextPane().getStyle("bold"));
                  doc.insertString(doc.getLength(), explanation + "\n" + "\n",
                        getDetailTextPane().getStyle("regular"));
               }

               if ((userResponse != null) && (userResponse.length() > 0))
               {
                  doc.insertString(doc.getLength(), USERRESPONSE + "\n",
                        getDetailTextPane().getStyle("bold"));
                  doc.insertString(doc.getLength(), userResponse, getDetailTextPane()
                        .getStyle("regular"));
               }
            }
            catch (BadLocationException exc)
            {
               showMessageBox(new PMInternalException(exc).getDiagnosisInformation());
            }
         }

         // One or two labels get the two-button type and more get the three-button type. The
         // buttons themselves come from customOptions.
         if ((customOptions.length == 1) || (customOptions.length == 2))
            optionStyle = JOptionPane.YES_NO_OPTION;
         else
            optionStyle = JOptionPane.YES_NO_CANCEL_OPTION;

         // customOptions[0] is the initial value. A null or empty array throws here and is
         // reported through the catch block. Details toggling works only if a label equals the
         // Details >> text.
         optionPane = new JOptionPane(getTextArea(),
               iconType,
               optionStyle,
               null,
               customOptions,
               customOptions[0]);

         java.awt.Dimension newDim = getScrollPane().getPreferredSize();
         getScrollPane().setSize(newDim);
         getScrollPane().setMaximumSize(newDim);
         getScrollPane().setMinimumSize(newDim);

         getPMDialogContentPane().add(getScrollPane(), BorderLayout.SOUTH);
         getPMDialogContentPane().add(optionPane, BorderLayout.NORTH);
         getScrollPane().setVisible(false);

         optionPane.addPropertyChangeListener(aLocalEventHandler);

         pack();

         validate();

         optionPane.setPreferredSize(new java.awt.Dimension(MessageBox.MSGBOXWIDTH,
               optionPane.getPreferredSize().height));

         int messageBoxHeight = 0;
         int messageBoxWidth = 0;
         int messageBoxXCorrection = 10;

         messageBoxHeight = optionPane.getComponent(0).getPreferredSize().height
               + optionPane.getComponent(1).getPreferredSize().height
               + messageBoxXCorrection;
         messageBoxWidth = MessageBox.MSGBOXWIDTH;

         optionPane.setPreferredSize(new java.awt.Dimension(messageBoxWidth,
               messageBoxHeight));

         Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
         int messageBoxX = (screenSize.width - messageBoxWidth) / 2;
         int messageBoxY = (screenSize.height - messageBoxHeight) / 2;
         this.setBounds(messageBoxX, messageBoxY, messageBoxWidth,
               messageBoxHeight);

         validate();
         pack();

         this.setBounds(messageBoxX, messageBoxY, messageBoxWidth + getRootPane().getX()
               * 2, messageBoxHeight
               + (getRootPane().getY() + getRootPane().getX()));

         if (threadLess == false)
         {
            msgBoxThread = new Thread(this);
            msgBoxThread.start();
         }
         else
            setVisible(true);
      }
      catch (Exception e)
      {
         showMessageBox(new PMInternalException(e).getDiagnosisInformation());
      }
   }

   /**
    * Shows the message unformatted and blocks until it is closed.
    */
   public int showMessageBox(int msgNr, int defLevel, int optionStyle)
   {
      return showMessageBox(msgNr, defLevel, optionStyle, null);
   }

   /*
    * ShowMessageBox
    *
    * Display the selected messaage with the following properities :
    *
    * - defLevel (message type of the icon)
    * - Buttons (e.g. OK, CANCEL ...)
    * - messsage key
    */
   public int showMessageBox(int msgNr, int defLevel, int optionStyle, Object[] arguments)
   {
      // Unlike the void overloads there is no busy check, and threadLess is ignored: the dialog is
      // always shown on the calling thread.
      String messageKey = null;
      String explanationKey = null;
      String userKey = null;
      String message = null;
      String explanation = null;
      String userResponse = null;
      String headerMessage = "";
      Format formatter = null;
      boolean hasDetails = false;
      java.lang.StringBuffer pText = null;
      java.lang.StringBuffer mText = null;
      java.lang.StringBuffer eText = null;
      java.lang.StringBuffer uText = null;
      Object[] options = null;
      int optionPaneStyle = 0;
      int messageBoxHeight = 0;
      int messageBoxWidth = 0;
      int messageBoxXCorrection = 10;

      try
      {
         if ((parent != null) && (parent.getTitle() != null)
               && (parent.getTitle().length() > 0))
            headerMessage = parent.getTitle() + NL + NL;

         if (product == DB2PM)
            headerMessage = headerMessage + "DGOK";
         else if (product == PWH)
            headerMessage = headerMessage + "DGOP";
         else if ((product == BPA) || (product == BPAPE))
            headerMessage = headerMessage + "BPOK";
         else
            headerMessage = headerMessage + "DGOK";

         pText = new StringBuffer(headerMessage);
         pText.append(msgNr + NL);
         headerMessage = pText.toString();

         if (arguments == null)
         {
            messageKey = "MSG_" + msgNr;
            mText = new StringBuffer(headerMessage);
            mText.append(resNLSBMsg.getString(messageKey));
            message = mText.toString();

            explanationKey = "EXP_" + msgNr;
            explanation = resNLSBMsg.getString(explanationKey);

            userKey = "USR_" + msgNr;
            userResponse = resNLSBMsg.getString(userKey);
         }
         else
         {
            messageKey = "MSG_" + msgNr;
            formatter = new MessageFormat(resNLSBMsg.getString(messageKey));
            mText = new StringBuffer(headerMessage);
            mText.append(formatter.format(arguments));
            message = mText.toString();

            explanationKey = "EXP_" + msgNr;
            formatter = new MessageFormat(resNLSBMsg.getString(explanationKey));
            explanation = formatter.format(arguments);

            userKey = "USR_" + msgNr;
            formatter = new MessageFormat(resNLSBMsg.getString(userKey));
            userResponse = formatter.format(arguments);
         }

         initValues();

         if (((explanation != null) && (explanation.length() > 0))
               || ((userResponse != null) && (userResponse.length() > 0)))
            hasDetails = true;

         getTextArea().setText(message);

         // enter the details in the detail textpane
         if (hasDetails)
         {
            Document doc = getDetailTextPane().getDocument();

            try
            {
               if ((explanation != null) && (explanation.length() > 0))
               {
                  doc.insertString(doc.getLength(), EXPLANATION + "\n",
                        getDetailTextPane().getStyle("bold"));
                  doc.insertString(doc.getLength(), explanation + "\n" + "\n",
                        getDetailTextPane().getStyle("regular"));
               }

               if ((userResponse != null) && (userResponse.length() > 0))
               {
                  doc.insertString(doc.getLength(), USERRESPONSE + "\n",
                        getDetailTextPane().getStyle("bold"));
                  doc.insertString(doc.getLength(), userResponse, getDetailTextPane()
                        .getStyle("regular"));
               }
            }
            catch (BadLocationException exc)
            {
               showMessageBox(new PMInternalException(exc).getDiagnosisInformation());
            }
         }

         // Maps the style to buttons. JOptionPane uses the explicit option array for the buttons;
         // this method's return value is that array's index of the pressed one.
         switch (optionStyle)
         {
            case STYLE_OK:
               optionPaneStyle = JOptionPane.YES_NO_OPTION;
               options = option_OK;
               break;

            case STYLE_CANCEL:
               optionPaneStyle = JOptionPane.YES_NO_OPTION;
               options = option_CANCEL;
               break;

            case STYLE_CANCELDIAGNOSIS:
               optionPaneStyle = JOptionPane.YES_NO_OPTION;
               options = option_CANCELDIAGNOSIS;
               break;

            case STYLE_OKCANCEL:
               optionPaneStyle = JOptionPane.YES_NO_OPTION;
               options = option_OKCANCEL;
               break;

            case STYLE_OKCANCELHELP:
               optionPaneStyle = JOptionPane.YES_NO_CANCEL_OPTION;
               options = option_OKCANCELHELP;
               break;

            case STYLE_YESCANCEL:
               optionPaneStyle = JOptionPane.YES_NO_OPTION;
               options = option_YESCANCEL;
               break;

            case STYLE_YESNO:
               optionPaneStyle = JOptionPane.YES_NO_OPTION;
               options = option_YESNO;
               break;

            case STYLE_YESNOCANCEL:
               optionPaneStyle = JOptionPane.YES_NO_CANCEL_OPTION;
               options = option_YESNOCANCEL;
               break;

            case STYLE_OKDIAGNOSIS:
               optionPaneStyle = JOptionPane.YES_NO_OPTION;
               options = option_OKDIAGNOSIS;
               break;

            case STYLE_CLOSEDETAILS:
               optionPaneStyle = JOptionPane.YES_NO_OPTION;
               options = option_CLOSEDETAILS;
               break;

            case STYLE_CLOSE:
               optionPaneStyle = JOptionPane.YES_NO_OPTION;
               options = option_CLOSE;
               break;

            case STYLE_OKHELP:
               optionPaneStyle = JOptionPane.YES_NO_OPTION;
               options = option_OKHELP;
               break;

            // Unknown styles, including STYLE_CLOSEDETAILSO, get Close with Details only when
            // there is detail text.
            default:
               if (hasDetails == true)
               {
                  optionPaneStyle = JOptionPane.YES_NO_OPTION;
                  options = option_CLOSEDETAILS;
               }
               else
               {
                  optionPaneStyle = JOptionPane.YES_NO_OPTION;
                  options = option_CLOSE;
               }
               break;
         }

         optionPane = new JOptionPane(getTextArea(),
               defLevel,
               optionPaneStyle,
               null,
               options,
               options[0]);

         java.awt.Dimension newDim = getScrollPane().getPreferredSize();
         getScrollPane().setSize(newDim);
         getScrollPane().setMaximumSize(newDim);
         getScrollPane().setMinimumSize(newDim);

         getPMDialogContentPane().add(getScrollPane(), BorderLayout.SOUTH);
         getPMDialogContentPane().add(optionPane, BorderLayout.NORTH);

         getScrollPane().setVisible(false);

         optionPane.addPropertyChangeListener(aLocalEventHandler);

         pack();
         validate();

         optionPane.setPreferredSize(new java.awt.Dimension(MessageBox.MSGBOXWIDTH,
               optionPane.getPreferredSize().height));

         messageBoxHeight = optionPane.getComponent(0).getPreferredSize().height
               + optionPane.getComponent(1).getPreferredSize().height
               + messageBoxXCorrection;
         messageBoxWidth = MessageBox.MSGBOXWIDTH;

         optionPane.setPreferredSize(new java.awt.Dimension(messageBoxWidth,
               messageBoxHeight));

         Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
         int messageBoxX = (screenSize.width - messageBoxWidth) / 2;
         int messageBoxY = (screenSize.height - messageBoxHeight) / 2;
         this.setBounds(messageBoxX, messageBoxY, messageBoxWidth,
               messageBoxHeight);

         validate();
         pack();

         this.setBounds(messageBoxX, messageBoxY, messageBoxWidth + getRootPane().getX()
               * 2, messageBoxHeight
               + (getRootPane().getY() + getRootPane().getX()));

         // Modal, so this returns only after LocalEventHandler disposes the dialog or the window
         // is closed.
         setVisible(true);

         // The stored value is whatever button was pressed last, so with STYLE_CLOSEDETAILS a
         // window close after expanding the details can return 1.
         return calcRetCode(options);
      }
      catch (Exception e)
      {
         showMessageBox(new PMInternalException(e).getDiagnosisInformation());
      }

      // Reached after a failure; options may still be null, in which case the result is
      // CLOSED_OPTION.
      return calcRetCode(options);
   }

   /*
    * ShowMessageBox
    *
    * Display the selected messaage
    */

   public int showMessageBox(int defLevel, int optionStyle, String message)
   {
      // Shows a caller-supplied string with no header, no details area and no try/catch, so a
      // failure here reaches the caller.
      Object[] options = null;
      int optionPaneStyle = 0;
      int messageBoxHeight = 0;
      int messageBoxWidth = 0;
      int messageBoxXCorrection = 10;

      initValues();

      getTextArea().setText(message);

      // This switch has no cases for the DIAGNOSIS or CLOSEDETAILS styles, so those fall to Close.
      switch (optionStyle)
      {
         case STYLE_OK:
            optionPaneStyle = JOptionPane.YES_NO_OPTION;
            options = MessageBox.option_OK;
            break;

         case STYLE_CANCEL:
            optionPaneStyle = JOptionPane.YES_NO_OPTION;
            options = option_CANCEL;
            break;

         case STYLE_OKCANCEL:
            optionPaneStyle = JOptionPane.YES_NO_OPTION;
            options = option_OKCANCEL;
            break;

         case STYLE_OKCANCELHELP:
            optionPaneStyle = JOptionPane.YES_NO_CANCEL_OPTION;
            options = option_OKCANCELHELP;
            break;

         case STYLE_YESCANCEL:
            optionPaneStyle = JOptionPane.YES_NO_OPTION;
            options = option_YESCANCEL;
            break;

         case STYLE_YESNO:
            optionPaneStyle = JOptionPane.YES_NO_OPTION;
            options = option_YESNO;
            break;

         case STYLE_YESNOCANCEL:
            optionPaneStyle = JOptionPane.YES_NO_CANCEL_OPTION;
            options = option_YESNOCANCEL;
            break;

         case STYLE_OKHELP:
            optionPaneStyle = JOptionPane.YES_NO_OPTION;
            options = option_OKHELP;
            break;

         case STYLE_CLOSE:
         default:
            optionPaneStyle = JOptionPane.YES_NO_OPTION;
            options = option_CLOSE;
            break;
      }

      optionPane = new JOptionPane(getTextArea(),
            defLevel,
            optionPaneStyle,
            null,
            options,
            options[0]);

      // Only the option pane is added. With no scroll pane there is no Details button, and the
      // height is just the option pane's.
      getPMDialogContentPane().add(optionPane, BorderLayout.NORTH);
      optionPane.addPropertyChangeListener(aLocalEventHandler);
      pack();

      validate();

      optionPane.setPreferredSize(new java.awt.Dimension(MessageBox.MSGBOXWIDTH,
            optionPane.getPreferredSize().height));

      messageBoxHeight = optionPane.getComponent(0).getPreferredSize().height
            + optionPane.getComponent(1).getPreferredSize().height + messageBoxXCorrection;
      messageBoxWidth = MessageBox.MSGBOXWIDTH;

      optionPane.setPreferredSize(new java.awt.Dimension(messageBoxWidth,
            messageBoxHeight));

      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      int messageBoxX = (screenSize.width - messageBoxWidth) / 2;
      int messageBoxY = (screenSize.height - messageBoxHeight) / 2;
      this.setBounds(messageBoxX, messageBoxY, messageBoxWidth, messageBoxHeight);

      validate();
      pack();

      this.setBounds(messageBoxX, messageBoxY, messageBoxWidth + getRootPane().getX() * 2,
            messageBoxHeight + (getRootPane().getY() + getRootPane().getX()));

      // Blocks like the other int overload, and the answer comes from calcRetCode on the same
      // options array.
      setVisible(true);

      return calcRetCode(options);
   }

   /*
    * showMessageBox
    *
    * Display the selected messaage
    */
   public void showMessageBox(String genericMessage)
   {
      // Used as the fallback report for internal errors: a fixed heading and body, with the given
      // string shown only in the details area.
      String headerMessage = "";
      String message = null;
      String exceptionMessage = null;
      boolean hasDetails = false;
      java.lang.StringBuffer pText = null;
      java.lang.StringBuffer mText = null;

      if (msgBoxThread != null)
         if (msgBoxThread.isAlive())
            return;

      try
      {
         // Unlike the numbered messages there is no product prefix or number, only the parent
         // title followed by two fixed texts.
         if ((parent != null) && (parent.getTitle() != null)
               && (parent.getTitle().length() > 0))
            headerMessage = headerMessage + parent.getTitle() + NL + NL;

         pText = new StringBuffer(headerMessage);
         pText.append(resNLSB0.getString("pmf_m_int"));
         headerMessage = pText.toString();

         pText = new StringBuffer(headerMessage);
         pText.append(NL);
         headerMessage = pText.toString();

         mText = new StringBuffer(headerMessage);
         mText.append(resNLSB0.getString("nls_m_pers"));
         message = mText.toString();

         initValues();

         // Null or empty text leaves details off, so only Close is shown.
         if ((genericMessage != null) && (genericMessage.length() > 0))
            hasDetails = true;

         getTextArea().setText(message);

         // enter the details in the detail textpane
         if (hasDetails)
         {
            Document doc = getDetailTextPane().getDocument();

            try
            {
               // The diagnosis text is inserted as a single regular-style block without headings.
               doc.insertString(doc.getLength(), genericMessage, getDetailTextPane()
                     .getStyle("regular"));
            }
            catch (BadLocationException exc)
            {
               showMessageBox(new PMInternalException(exc).getDiagnosisInformation());
            }
         }

         optionPane = new JOptionPane(getTextArea(),
               JOptionPane.ERROR_MESSAGE,
               hasDetails ? JOptionPane.YES_NO_OPTION : JOptionPane.YES_NO_OPTION,
               null,
               hasDetails ? option_CLOSEDETAILS : option_CLOSE,
               hasDetails ? option_CLOSEDETAILS[0] : option_CLOSE[0]);

         java.awt.Dimension newDim = getScrollPane().getPreferredSize();
         getScrollPane().setSize(newDim);
         getScrollPane().setMaximumSize(newDim);
         getScrollPane().setMinimumSize(newDim);

         getPMDialogContentPane().add(getScrollPane(), BorderLayout.SOUTH);
         getPMDialogContentPane().add(optionPane, BorderLayout.NORTH);
         getScrollPane().setVisible(false);

         optionPane.addPropertyChangeListener(aLocalEventHandler);
         pack();

         validate();

         optionPane.setPreferredSize(new java.awt.Dimension(MessageBox.MSGBOXWIDTH,
               optionPane.getPreferredSize().height));

         int messageBoxHeight = 0;
         int messageBoxWidth = 0;
         int messageBoxXCorrection = 10;

         messageBoxHeight = optionPane.getComponent(0).getPreferredSize().height
               + optionPane.getComponent(1).getPreferredSize().height
               + messageBoxXCorrection;
         messageBoxWidth = MessageBox.MSGBOXWIDTH;

         optionPane.setPreferredSize(new java.awt.Dimension(messageBoxWidth,
               messageBoxHeight));

         Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
         int messageBoxX = (screenSize.width - messageBoxWidth) / 2;
         int messageBoxY = (screenSize.height - messageBoxHeight) / 2;
         this.setBounds(messageBoxX, messageBoxY, messageBoxWidth,
               messageBoxHeight);

         validate();
         pack();
         this.setBounds(messageBoxX, messageBoxY, messageBoxWidth + getRootPane().getX()
               * 2, messageBoxHeight
               + (getRootPane().getY() + getRootPane().getX()));

         if (threadLess == false)
         {
            msgBoxThread = new Thread(this);
            msgBoxThread.start();
         }
         else
            setVisible(true);
      }
      catch (Throwable e)
      {
         // A failure here calls this same method again, with the new exception's diagnosis text.
         showMessageBox(new PMInternalException(e).getDiagnosisInformation());
      }
   }

   /**
    * Handles button presses on the current option pane: it stores the value, resets the pane, and
    * then opens details, closes details, or disposes the dialog.
    */
   private class LocalEventHandler implements PropertyChangeListener
   {
      public void propertyChange(PropertyChangeEvent event)
      {
         // JOptionPane fires "value" for button presses; "inputValue" is also accepted but yields
         // the same getValue read below.
         String prop = event.getPropertyName();

         if (isVisible()) // only react while the dialog is shown
            if ((event.getSource() instanceof JOptionPane)
                  && ((prop.equalsIgnoreCase("value")) || (prop
                        .equalsIgnoreCase("inputValue"))))
            {
               Object value = ((JOptionPane) event.getSource()).getValue();

               // The reset below fires another property change carrying UNINITIALIZED_VALUE; this
               // return stops that event from being handled a second time.
               if (value == JOptionPane.UNINITIALIZED_VALUE)
               {
                  //ignore reset
                  return;
               }

               // Resetting the pane's value lets the same button fire again: setting a property to
               // its current value fires no change, so without the reset a second Details press
               // would do nothing.
               optionPaneValue = value;
               ((JOptionPane) event.getSource()).setValue(JOptionPane.UNINITIALIZED_VALUE);

               // Expanding: the scroll pane is shown and the content pane is sized to the option
               // pane plus the detail area. Example: 120 + 200 gives a content height of 320.
               if (value.equals(option_CLOSEDETAILS[1]))
               {
                  getScrollPane().setVisible(!getScrollPane().isVisible());

                  if (getScrollPane().isVisible())
                  {
                     getPMDialogContentPane().setPreferredSize(
                           new java.awt.Dimension(
                                 MessageBox.MSGBOXWIDTH,
                                 ((JOptionPane) event.getSource())
                                       .getPreferredSize().height
                                       + getScrollPane().getPreferredSize().height));
                     // The button array is swapped for the << version, so the next press of that
                     // button goes to the collapse branch.
                     getPMDialogContentPane().setSize(
                           getPMDialogContentPane().getPreferredSize());
                     ((JOptionPane) event.getSource())
                           .setOptions(option_CLOSEDETAILSC);
                  }

                  // Resizes the dialog to its new preferred size, then lays out again.
                  setSize(getPreferredSize());
                  validate();
               }
               else if (value.equals(option_CLOSEDETAILSC[1]))
               {
                  // Collapsing: hides the detail area and shrinks the content pane back to the
                  // option pane's height, then puts back the >> buttons.
                  getScrollPane().setVisible(!getScrollPane().isVisible());

                  if (!getScrollPane().isVisible())
                  {
                     getPMDialogContentPane().setPreferredSize(
                           new java.awt.Dimension(
                                 MessageBox.MSGBOXWIDTH,
                                 ((JOptionPane) event.getSource())
                                       .getPreferredSize().height));
                     getPMDialogContentPane().setSize(
                           getPMDialogContentPane().getPreferredSize());
                     ((JOptionPane) event.getSource()).setOptions(option_CLOSEDETAILS);
                  }

                  validate();
                  setSize(getPreferredSize());
               }
               else
               {
                  // Any other button closes the dialog, which ends setVisible for the int
                  // overloads and the worker thread for the void ones.
                  dispose();
               }
            }
      }
   }
}
