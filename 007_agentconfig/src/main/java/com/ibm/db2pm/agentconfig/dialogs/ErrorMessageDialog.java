/*
 * Shows a modal error dialog with an error icon, an HTML-wrapped message and a Close button, plus,
 * when the throwable has a cause, a check box that reveals its scrollable stack trace. Components
 * are built lazily by getters that cache them in fields, so each is created once and shared by
 * initialize, showDetails and the layout code. One EventHandler receives every action and key
 * event: the check box command toggles the details, while any other action or an Escape press
 * disposes the dialog. The throwable must not be null, since construction calls its getCause.
 */
package com.ibm.db2pm.agentconfig.dialogs;

import com.ibm.db2pm.agentconfig.frame.NLS;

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

/**
 * Error message dialog box
 */
public class ErrorMessageDialog extends JDialog
{
  /**
   * Constants
   */
  private final static String CMD_CANCEL     = "cmd.cancel";
  /**
   * Action command of the details check box; EventHandler treats every other command, including
   * CMD_CANCEL, as a request to close.
   */
  private final static String CMD_DISPLAY    = "cmd.display";

  /**
   * Members
   */
  private Throwable          m_error            = null;
  private JCheckBox          m_detailsCheckBox  = null;
  private JTextArea          m_detailsArea      = null;
  private JScrollPane        m_detailsScroller  = null;
  private EventHandler       m_eventHandler     = null;
  private JButton            m_closeButton      = null;
  private JPanel             m_topPanel         = null;
  private JPanel             m_bottomPanel      = null;
  private String             m_message          = null;



  /**
   * Constructor
   * @param owner - Dialog's owner frame
   * @param title - Dialog title
   * @param message - Error message to display
   * @param error - Exception with details
   */
  public ErrorMessageDialog(JFrame owner, String title, String message, Throwable error)
  {
    super(owner);

    m_message = message;
    m_error   = error;

    setTitle(title);

    // Needs m_message and m_error set first, because building the top panel formats the message
    // and checks the cause.
    initialize();
  }



  /**
   * Initializes the GUI
   */
  private void initialize()
  {
    JPanel mainPanel = new JPanel();
    mainPanel.setName("Content panel");
    mainPanel.setLayout(new BorderLayout());
    mainPanel.add(getTopPanel(), BorderLayout.NORTH);

    // The scroller is added, hidden, only when a cause exists; the same test in getTopPanel
    // decides whether the check box appears, so the two stay in step.
    if (m_error.getCause() != null)
    {
      mainPanel.add(getDetailsScroller(), BorderLayout.CENTER);
    }

    mainPanel.add(getBottomPanel(), BorderLayout.SOUTH);

    this.setContentPane(mainPanel);
    this.pack();

    // After pack the width is raised to at least 310 pixels; a packed width of 400 instead becomes
    // 450, adding 50 pixels of slack.
    if (this.getSize().width < 310)
    {
      this.setSize(310, this.getSize().height);
    }
    else
    {
      this.setSize(getWidth() + 50, getHeight());
    }


    // Adds 20 pixels of height on top of the packed size; showDetails does not repeat this step.
    this.setSize(getWidth(), getHeight() + 20);


    this.setResizable(true);
    // Being modal, setVisible(true) blocks the caller until the dialog is disposed by the Close
    // button, Escape or the window's close box.
    this.setModal(true);
    this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

    this.setLocationRelativeTo(getParent());

    getCloseButton().requestFocus();
  }



  /**
   * Shows or hides the stack trace scroller, then repacks so the dialog fits its new content,
   * applying the same 310-pixel minimum or 50-pixel widening as initialize. Called with the check
   * box state on each toggle.
   */
  protected void showDetails(boolean display)
  {
    getDetailsScroller().setVisible(display);
    this.pack();

    if (this.getSize().width < 310)
    {
      this.setSize(310, this.getSize().height);
    }
    else
    {
      this.setSize(getWidth() + 50, getHeight());
    }

    this.doLayout();
    ((JPanel) getContentPane()).revalidate();
  }



  /**
   * Converts the message to HTML, inserting line breaks after roughly 60 characters
   */
  private String formatMessage(String input)
  {
    // First pass joins the lines with a " <BR> " token; each line is trimmed and empty lines
    // vanish because StringTokenizer skips empty tokens, so "a\n\nb " becomes "a <BR> b".
    StringTokenizer tokenizer = new StringTokenizer(input, "\n");
    StringBuffer buffer = new StringBuffer();

    while (tokenizer.hasMoreTokens())
    {
      if (buffer.length() > 0)
      {
        buffer.append(" <BR> ");
      }

      buffer.append(tokenizer.nextToken().trim());
    }



    // Second pass wraps on words: each word's length, spaces not counted, comes off a 60-character
    // budget, and once it goes negative a <BR> follows that word. Words of 30, 25 and 10
    // characters leave 30, 5, then -5, so the break comes after the third; a word longer than 60
    // is never split.
    final int MAXCHARS = 60;
    int lineCharsRemaining = MAXCHARS;

    tokenizer = new StringTokenizer(buffer.toString(), " ");

    StringBuffer msgText = new StringBuffer();
    String currentWord = null;
    String nextWord = null;

    while (tokenizer.hasMoreTokens())
    {
      currentWord = tokenizer.nextToken();

      // An explicit break from the first pass restarts the budget without consuming any of it.
      if (currentWord.trim().equalsIgnoreCase("<BR>"))
      {
        lineCharsRemaining = MAXCHARS;
      }
      else
      {
        lineCharsRemaining -= currentWord.length();
      }

      msgText.append(currentWord + " ");

      if (lineCharsRemaining < 0)
      {
        lineCharsRemaining = MAXCHARS;
        msgText.append("<BR>");
      }
    }


    // The result keeps a trailing space and has no html tags; the caller prefixes "<html>" itself.
    return msgText.toString();
  }






  /**
   * Returns the top panel component
   * @return the top panel component
   */
  private JPanel getTopPanel()
  {
    if (m_topPanel == null)
    {
      // 1. Creating the GUI Components
      JLabel iconLabel = new JLabel();
      JPanel iconPanel = new JPanel();

      JLabel messageLabel = new JLabel();
      JPanel messagePanel = new JPanel();


      // 2. Configuring the GUI Components
      iconLabel.setName("Warning icon label");
      iconLabel.setIcon(UIManager.getIcon("OptionPane.errorIcon"));
      iconLabel.setText("");
      iconLabel.setBorder(BorderFactory.createEmptyBorder(10,10,0,10));

      iconPanel.setName("Icon holding panel");
      iconPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      iconPanel.add(iconLabel);

      messageLabel.setName("Message label");
      // The "<html>" prefix makes Swing render the label as HTML, which is what turns the <BR>
      // tokens into line breaks; the message must not be null, as formatMessage tokenizes it.
      messageLabel.setText("<html>" + formatMessage(m_message));
      messageLabel.setBorder(BorderFactory.createEmptyBorder(15, 0, 10, 10));



      messagePanel.setName("Message Panel");
      messagePanel.setLayout(new BorderLayout());

      messagePanel.add(messageLabel, BorderLayout.CENTER);

      if (m_error.getCause() != null)
      {
        messagePanel.add(getDetailsChechBox(), BorderLayout.SOUTH);
      }


      // 3. Laying out the GUI Components
      m_topPanel = new JPanel();
      m_topPanel.setName("Top panel");
      m_topPanel.setLayout(new BorderLayout());

      m_topPanel.add(iconPanel, BorderLayout.WEST);
      m_topPanel.add(messagePanel, BorderLayout.CENTER);
    }

    return m_topPanel;
  }



  /**
   * Returns the bottom panel component
   * @return the bottom panel component
   */
  private JPanel getBottomPanel()
  {
    if (m_bottomPanel == null)
    {
      // 1. No GUI Components to create


      // 2. Configuring the GUI Components
      m_bottomPanel = new JPanel();
      m_bottomPanel.setName("Button panel");
      m_bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
      m_bottomPanel.add(getCloseButton());
      m_bottomPanel.setBorder(BorderFactory.createEmptyBorder(0,0,10,10));

      // 3. No Laying out required
    }

    return m_bottomPanel;
  }




  /**
   * Returns the close button
   * @return the close button
   */
  private JButton getCloseButton()
  {
    if (m_closeButton == null)
    {
      //1. Creating the GUI components
      m_closeButton = new JButton();

      //2. Configuring the GUI components
      m_closeButton.setName("Close button");
      m_closeButton.setText(NLS.get("ERRMSGDLG_CLOSE"));
      m_closeButton.setActionCommand(CMD_CANCEL);
      m_closeButton.addActionListener(getEventHandler());
      // The key listener lets Escape close the dialog while the button has focus.
      m_closeButton.addKeyListener(getEventHandler());

    }

    return m_closeButton;
  }




  /**
   * Returns the text area that displays the stack trace of the error
   * @return the text area component
   */
  private JTextArea getDetailsArea()
  {
    if (m_detailsArea == null)
    {
      //1. Creating the GUI components
      ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
      PrintStream printStream = new PrintStream(byteStream);

      // The whole stack trace, including any "Caused by" sections, is printed into memory;
      // flushing before reading the bytes leaves nothing buffered, and PrintStream and new String
      // both use the platform default charset.
      m_error.printStackTrace(printStream);
      printStream.flush();

      m_detailsArea = new JTextArea();

      //2. Configuring the GUI components
      m_detailsArea.setName("Details label");
      m_detailsArea.setText(new String(byteStream.toByteArray()));
      m_detailsArea.setBackground(Color.white);
      m_detailsArea.setOpaque(true);
      m_detailsArea.setVisible(true);
      m_detailsArea.setEditable(false);
      m_detailsArea.setSize(150, 1);
      m_detailsArea.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
    }

    return m_detailsArea;
  }


  /**
   * Returns the scroll pane that holds the error details
   * @return the scroll pane component
   */
  private JScrollPane getDetailsScroller()
  {
    if (m_detailsScroller == null)
    {
      //1. Creating the GUI components
      m_detailsScroller = new JScrollPane(getDetailsArea());

      //2. Configuring the GUI components
      m_detailsScroller.setName("Details scroller");
      m_detailsScroller.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10),
              BorderFactory.createEtchedBorder()));
      // Fixes the trace viewport at 300 by 150 pixels so a long trace scrolls instead of
      // stretching the dialog.
      m_detailsScroller.setPreferredSize(new Dimension(300,150));
      m_detailsScroller.setVisible(false);

      // Escape also closes the dialog while focus is on either scroll bar.
      m_detailsScroller.getHorizontalScrollBar().addKeyListener(getEventHandler());
      m_detailsScroller.getVerticalScrollBar().addKeyListener(getEventHandler());
    }

    return m_detailsScroller;
  }


  /**
   * Returns the details check box
   * @return the check box component
   */
  protected JCheckBox getDetailsChechBox()
  {
    if (m_detailsCheckBox == null)
    {
      //1. Creating the GUI components
      m_detailsCheckBox = new JCheckBox();

      //2. Configuring the GUI components
      m_detailsCheckBox.setName("Details checkbox");
      m_detailsCheckBox.setText(NLS.get("ERRMSGDLG_SHOWDET"));
      m_detailsCheckBox.setSelected(false);
      // Each click fires CMD_DISPLAY, and the handler reads isSelected to decide whether to show
      // or hide the details.
      m_detailsCheckBox.setActionCommand(CMD_DISPLAY);
      m_detailsCheckBox.addActionListener(getEventHandler());
      m_detailsCheckBox.addKeyListener(getEventHandler());
    }

    return m_detailsCheckBox;
  }




  /**
   * Returns the event handler object
   * @return the event handler object
   */
  private EventHandler getEventHandler()
  {
    if (m_eventHandler == null)
    {
      m_eventHandler = new EventHandler();
    }

    return m_eventHandler;
  }






  /**
   * Event handler class for the dialog
   */
  private class EventHandler extends KeyAdapter implements ActionListener
  {


    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e)
    {
      // The check box command toggles details from the box's current state; any other command
      // comes from the Close button and disposes the dialog.
      if (CMD_DISPLAY.equals(e.getActionCommand()))
      {
        showDetails(getDetailsChechBox().isSelected());
      }
      else
      {
        ErrorMessageDialog.this.dispose();
      }
    }



    /**
     * @see java.awt.event.KeyListener#keyPressed(KeyEvent)
     */
    public void keyPressed(KeyEvent e)
    {
      if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
      {
        ErrorMessageDialog.this.dispose();
      }
    }
  }
}
