package com.ibm.db2pm.peconfig.dialogs;

import com.ibm.db2pm.peconfig.frame.NLS;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * <p>
 * The ErrorMessageDlg displays a given error message and error stack trace.
 * It provides the following user interface properties:
 * <p>
 * Title, Icon, View, Edit?, Buttons (default), Button (selected), Size,
 * Location:
 * <ul>
 * <li>Title specified.</li>
 * <li>Error icon</li>
 * <li>The panel is divided into two regions:
 * <ul>
 * <li>The first is always visible and holds the given error message.</li>
 * <li>The second holds the stack trace and can be
 * displayed by selecting a checkbox. By default, the second region is not
 * visisble.</li>
 * </ul>
 * </li>
 * <li>yes, home</li>
 * <li>Close</li>
 * <li>Fixed but large enough to view error data</li>
 * <li>Relative to the parent</li>
 * </ul>
 * </p>
 */
public class ErrorMessageDlg
   extends JDialog
{
   //--------------------------------------------------------------------------
   // private class EventHandler
   //--------------------------------------------------------------------------
   /**
    * The <code>EventHandler</code> is the central event handler for the
    * dialog.
    * 
    */
   private class EventHandler
      extends KeyAdapter
      implements ActionListener
   {
      /**
       * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
       */
      public void actionPerformed(ActionEvent evt)
      {
         String actionCommand = evt.getActionCommand() ;
         
         // Only the details check box carries CMD_DISPLAY. Every other action, including the Close
         // button's CMD_CANCEL, closes the dialog.
         if (CMD_DISPLAY.equals(actionCommand))
         {
            // The check box state is read after the click, so selecting it shows the stack trace
            // and clearing it hides the trace again.
            showDetails(getDetailsChechBox().isSelected()) ;
         }
         else 
         {
            dispose() ;
         }
      }
      
      /**
       * @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
       */
      public void keyPressed(KeyEvent evt)
      {
         // Escape closes the dialog only while a component that has this handler as key listener
         // has focus: the Close button, the details check box or a scroll bar of the details area.
         if (evt.getKeyCode() == KeyEvent.VK_ESCAPE)
         {
            dispose() ;
         }
      }
   }
   
   private static final String CMD_CANCEL = "cmd.cancel" ;
   private static final String CMD_DISPLAY = "cmd.display" ;

   /** The throwable to display */
   private Throwable m_error = null ;
   
   /** The "Show detials" check box */
   private JCheckBox m_detailsCheckBox = null ;
   /** The text area in which the error message is displayed */
   private JTextArea m_detailsArea = null ;
   /** The scrollpane for the text area */
   private JScrollPane m_detailsScroller = null ;
   
   /** Central event handler */
   private EventHandler m_eventHandler = null ;
   
   /** The close button */
   private JButton m_closeButton = null ;
      
   /** The panel holding all the controls */
   private JPanel m_topPanel = null ;
   private JPanel m_bottomPanel = null ;
   /** The message to show */
   private String m_message = null ;
   
   //--------------------------------------------------------------------------
   // public ErrorMessageDlg()
   //--------------------------------------------------------------------------
   /**
    * Constructor. The dialog will be modal.
    * 
    * @param parent the parent frame, must not be <code>null</code>
    * @param title the title to display, must not be <code>null</code>
    * @param message the message to display, must not be <code>null</code>
    * @param error the throwable to show, must not be <code>null</code>
    */
   public ErrorMessageDlg(JFrame parent, String title, String message, Throwable error)
   {
      // The dialog is created non-modal here; initialize() makes it modal before it can be shown.
      super(parent) ;

      m_message = message ;
      // Must not be null, because initialize() and getTopPanel() call getCause() on it without a
      // check.
      m_error = error ;

      setTitle(title) ;

      // Runs after the fields are set, because building the panels reads m_message and m_error.
      initialize() ;
   }
   
   //--------------------------------------------------------------------------
   // private void initialize()
   //--------------------------------------------------------------------------
   /**
    * Initialize this dialog and all instantiate all UI components.
    */
   private void initialize()
   {
      JPanel contentPane = new JPanel() ;
      contentPane.setName("Content panel") ;
      contentPane.setLayout(new BorderLayout()) ;
      
      contentPane.add(getTopPanel(), BorderLayout.NORTH) ;
      if (m_error.getCause() != null)
      {
         /* The text panel must only be displayed, if the cause is not null.
          * Otherwise, the panel will show the stack trace of the Exception(throwable)
          * in which the cause was null. It is the stack trace of the caller and not
          * of the cause.
          */
         contentPane.add(getDetailsScroller(), BorderLayout.CENTER);
      }
      contentPane.add(getBottomPanel(), BorderLayout.SOUTH) ;

      setContentPane(contentPane) ;
      
      // pack() first yields the preferred size, and the width is then adjusted from it. Example: a
      // packed width of 280 becomes 310, and a packed width of 400 becomes 450.
      pack() ;
      
      if (getSize().width < 310)
      {
         setSize(310, getSize().height) ;
      }
      else 
      {
         setSize(getWidth() + 50, getHeight()) ;
      }
      
      // The user cannot resize the dialog; only showDetails() changes the size, by the same rule.
      setResizable(false) ;
      setModal(true) ;

      // Closing from the title bar disposes the window, the same as Close and Escape.
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE) ;
      setLocationRelativeTo(getParent()) ;
      // Focus on Close lets Escape work at once, since the key listener sits on that button.
      getCloseButton().requestFocus() ;
   }
   
   /**
    * Toggle the visibility of the details section.
    * 
    * @param val if <code>true</code>, the details section is shown, 
    * otherwise the details section is hidden
    */
   protected void showDetails(boolean val)
   {
      // Only reached when the cause is not null, because the check box that triggers this is only
      // added then.
      getDetailsScroller().setVisible(val) ;
      // The size is recomputed from a fresh pack() on every toggle, so the extra 50 pixels do not
      // add up over repeated toggles.
      pack() ;
      
      if (getSize().width < 310)
      {
         setSize(310, getSize().height) ;
      }
      else 
      {
         setSize(getWidth() + 50, getHeight()) ;
      }
      doLayout() ;
      ((JPanel)getContentPane()).revalidate() ;
   }
   
   //--------------------------------------------------------------------------
   // private String formatMessage()
   //--------------------------------------------------------------------------
   /**
    * This method formats a message argument as HTML compatible one-liner.
    * In particular, it adds <B>BR</B> tags where newline characters were found
    * in the input.
    * 
    * @param input the message to format, must not be <code>null</code>
    * @return a formatted message, newline characters replaced with <B>BR</B> tags,
    * no leading and trailing white spaces.
    */
   private String formatMessage(String input)
   {
      // StringTokenizer skips empty tokens, so "a\n\nb" gives "a<BR>b". A line holding only spaces
      // trims to "" but still adds a BR: "a\n \nb" gives "a<BR><BR>b". trim() also drops the
      // carriage return of CRLF line ends. Empty input returns "".
      StringTokenizer lines = new StringTokenizer(input, "\n") ;
      StringBuffer ret = new StringBuffer() ;
      
      while (lines.hasMoreTokens())
      {
         // No BR is written before the first output, so whitespace-only lines at the start leave
         // no break.
         if (ret.length() > 0)
         {
            ret.append("<BR>") ;
         }
         ret.append(lines.nextToken().trim()) ;
      }

      return ret.toString() ;
   }
   
   //--------------------------------------------------------------------------
   // private JPanel getTopPanel()
   //--------------------------------------------------------------------------
   /**
    * Return the top panel of the dialog.
    * 
    * @return the top panel
    */
   private JPanel getTopPanel()
   {
      if (m_topPanel == null)
      {
         JLabel iconLabel = new JLabel() ;
         JPanel iconPanel = new JPanel() ;
         JLabel messageLabel = new JLabel() ;
         JPanel messagePanel = new JPanel() ;
                  
         iconLabel.setName("Warning icon label") ;
         iconLabel.setIcon(UIManager.getIcon("OptionPane.errorIcon")) ;
         iconLabel.setText("") ;
         iconLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 0, 10)) ;

         iconPanel.setName("Icon holding panel") ;
         iconPanel.setLayout(new FlowLayout(FlowLayout.LEFT)) ;
         iconPanel.add(iconLabel) ;
         
         messageLabel.setName("Message label") ;
         // The html prefix makes the label render the BR tags from formatMessage(). m_message must
         // not be null.
         messageLabel.setText("<html>" + formatMessage(m_message)) ;
         messageLabel.setBorder(BorderFactory.createEmptyBorder(15, 0, 10, 10)) ;
         
         messagePanel.setName("Message Panel") ;
         messagePanel.setLayout(new BorderLayout()) ;
         messagePanel.add(messageLabel, BorderLayout.CENTER) ;
         /* The "Show Details" button must be available only if the cause
          * of the Exception is not null.
          */ 
         if (m_error.getCause() != null)
         {
            messagePanel.add(getDetailsChechBox(), BorderLayout.SOUTH) ;
         }
         
         m_topPanel = new JPanel() ;
         
         m_topPanel.setName("Top panel") ;
         m_topPanel.setLayout(new BorderLayout()) ;
         m_topPanel.add(iconPanel, BorderLayout.WEST) ;
         m_topPanel.add(messagePanel, BorderLayout.CENTER) ;
      }
      return m_topPanel ;
   }
   
   //--------------------------------------------------------------------------
   // private JPanel getBottomPanel()
   //--------------------------------------------------------------------------
   /**
    * Return the bottom area of the dialog (e.g. the buttons).
    * 
    * @return the bottom panel
    */
   private JPanel getBottomPanel()
   {
      if (m_bottomPanel == null)
      {
         m_bottomPanel = new JPanel() ;
         m_bottomPanel.setName("Button panel") ;
         m_bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT)) ;
         m_bottomPanel.add(getCloseButton()) ;
         
         m_bottomPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10)) ;
      }
      return m_bottomPanel ;
   }
   
   //--------------------------------------------------------------------------
   // private JButton getCloseButton()
   //--------------------------------------------------------------------------
   /**
    * Return the close button.
    * 
    * @return the close button
    */
   private JButton getCloseButton()
   {
      if (m_closeButton == null)
      {
         m_closeButton = new JButton() ;
         m_closeButton.setName("Close button") ;
         m_closeButton.setText(NLS.get("ERRDLG_CLOSE")) ;
         m_closeButton.setActionCommand(CMD_CANCEL) ;
         m_closeButton.addActionListener(getEventHandler()) ;
         // This key listener is what makes Escape close the dialog while Close has focus.
         m_closeButton.addKeyListener(getEventHandler()) ;
      }
      return m_closeButton ;
   }
   
   //--------------------------------------------------------------------------
   // private JTextArea getDetailsArea()
   //--------------------------------------------------------------------------
   /**
    * Return the text area holding the error message.
    * 
    * @return the text area holding the error
    */
   private JTextArea getDetailsArea()
   {
      if (m_detailsArea == null)
      {
         ByteArrayOutputStream baos = new ByteArrayOutputStream() ;
         PrintStream ps = new PrintStream(baos) ;
         // The whole trace, as printStackTrace writes it, is captured in memory and shown as plain
         // text.
         m_error.printStackTrace(ps) ;
         ps.flush() ;
         
         m_detailsArea = new JTextArea() ;
         m_detailsArea.setName("Details label") ;
         // Decoded with the platform default charset, the same one the PrintStream used for
         // encoding.
         m_detailsArea.setText(new String(baos.toByteArray())) ;
         
         m_detailsArea.setBackground(Color.white) ;
         m_detailsArea.setOpaque(true) ;
         m_detailsArea.setVisible(true) ;
         m_detailsArea.setEditable(false) ;
         m_detailsArea.setSize(150, 1) ;
         m_detailsArea.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4)) ;
      }
      return m_detailsArea ;
   }
   
   //--------------------------------------------------------------------------
   // private JScrollPane getDetailsScroller()
   //--------------------------------------------------------------------------
   /**
    * Return the scroll pane in which the error text area is placed.
    * 
    * @return the scroll pane for the error text area
    */
   private JScrollPane getDetailsScroller()
   {
      if (m_detailsScroller == null)
      {
         m_detailsScroller = new JScrollPane(getDetailsArea()) ;
         m_detailsScroller.setName("Details scroller") ;
         m_detailsScroller.setBorder(BorderFactory.createCompoundBorder(
               BorderFactory.createEmptyBorder(10, 10, 10, 10),
               BorderFactory.createEtchedBorder())) ;
         // A fixed preferred size of 300 x 150, so a long trace scrolls instead of enlarging the
         // dialog.
         m_detailsScroller.setPreferredSize(new Dimension(300, 150)) ;
         // Hidden until the details check box is selected.
         m_detailsScroller.setVisible(false) ;
         
         // The scroll bars get the key listener so Escape still closes the dialog after the user
         // clicks into them.
         m_detailsScroller.getHorizontalScrollBar().addKeyListener(getEventHandler()) ;
         m_detailsScroller.getVerticalScrollBar().addKeyListener(getEventHandler()) ;
      }
      return m_detailsScroller ;
   }

   /**
    * Return the details CheckBox for the Dialog. 
    * 
    * @return the details CheckBox for the Dialog.
    */
   protected JCheckBox getDetailsChechBox()
   {
      if (m_detailsCheckBox == null)
      {
         m_detailsCheckBox = new JCheckBox() ;
         m_detailsCheckBox.setName("Details checkbox") ;
         m_detailsCheckBox.setText(NLS.get("ERRDLG_SHOWDETAILS")) ;
         m_detailsCheckBox.setSelected(false) ;
         m_detailsCheckBox.setActionCommand(CMD_DISPLAY) ;
         m_detailsCheckBox.addActionListener(getEventHandler()) ;
         m_detailsCheckBox.addKeyListener(getEventHandler()) ;
      }
      return m_detailsCheckBox ;
   }
   
   //--------------------------------------------------------------------------
   // private EventHandler getEventHandler()
   //--------------------------------------------------------------------------
   /**
    * Return the event handler instance.
    * 
    * @return the event handler instance
    */
   private EventHandler getEventHandler()
   {
      if (m_eventHandler == null)
      {
         m_eventHandler = new EventHandler() ;
      }
      return m_eventHandler ;
   }
}
