package com.ibm.db2pm.peconfig.dialogs;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.peconfig.frame.NLS;
import com.ibm.db2pm.peconfig.frame.PersistencySettings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * This dialog displays optional information to the user. It is used when the
 * user should be informed about the results of certain interaction, but an
 * informatik dialog is disturbing in most cases. This especially is used to
 * tell the user that his action might have some side effects he is not aweare
 * of.
 * The dialog has a "Don't show again" check box, which is enabled if the user
 * closes the diaog. After a diaog with a particular id has been closed with the
 * check box "Don't show again" selected, calls to the <code>show()</code>
 * method with the same dialog ID will not show a dialog. In this case, the
 * <code>show()</code> method is a no-op.
 */
public class OptionalInformationDlg
   extends JDialog
{
   //----------------------------------------------------------------------------
   // private class EventHandler
   //----------------------------------------------------------------------------
   /**
    * Central event handler of this dialog.
    *
    */
   private class EventHandler extends WindowAdapter implements ActionListener
   {
      /**
       * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
       */
      public void actionPerformed(ActionEvent event)
      {
         // Reached from the OK button, which Enter also fires as the default button. dispose()
         // stores the ID when the check box is selected.
         dispose() ;
      }
      
      /**
       * @see java.awt.event.WindowAdapter#windowClosing(java.awt.event.WindowEvent)
       */
      public void windowClosing(WindowEvent event)
      {
         // Closing via the title bar also goes through dispose(), so the check box state is kept
         // in that case too.
         dispose() ;
         super.windowClosing(event) ;
      }
   }
   
   private static final String KEY_DONTSHOW = "info.dontshow" ;
   
   private String m_message = null ;
   private String m_id = null ;
   
   /** The checkbox providing the "Don't show again" functionality */
   private JCheckBox m_checkBox = null ;
   /** The "OK" button */
   private JButton m_okButton = null ;

   /** The central event handler of the dialog */
   private EventHandler m_eventHandler = null ;

   //----------------------------------------------------------------------------
   // public static void show()
   //----------------------------------------------------------------------------
   /**
    * Show a dialog with the given parameters.
    * 
    * @param parent the parent frame, must not be <code>null</code>
    * @param title the title to display, must not be <code>null</code>
    * @param message the message to display, must not be <code>null</code>
    * @param id the id of the dialog, must not be <code>null</code>
    * 
    * @throws IllegalArgumentException if one of the parameters is <code>null</code>
    */
   public static void show(Frame parent, String title, String message, String id)
   {
      // Checked before the stored IDs are read, so a null id never reaches trim().
      if (parent == null || title == null || message == null || id == null)
      {
         throw new IllegalArgumentException("None of the parameters can be null") ;
      }
      else if (!hasIDStored(id))
      {
         OptionalInformationDlg dlg = new OptionalInformationDlg(parent, title, message, id) ;
         // The dialog is modal, so this call blocks until it is disposed; by then the ID has been
         // stored if the user asked for it.
         dlg.setVisible(true) ;
      }
   }
   
   //----------------------------------------------------------------------------
   // private static boolean hasIDStored()
   //----------------------------------------------------------------------------
   /**
    * Check, if the given id was already stored (in the config file). If so, return
    * <code>true</code>.
    * 
    * @param id the id to test, must not be <code>null</code>
    * @return <code>true</code>, if a dialog with the ID was previously closed with
    * the option ?Don't show again? selected
    */
   private static boolean hasIDStored(String id)
   {
      // A missing key defaults to "", which gives no tokens and so returns false.
      String originalPersistencyValue = PersistencySettings.getDefaultInstance().getString(KEY_DONTSHOW, "") ;
      StringTokenizer tokenizer = new StringTokenizer(originalPersistencyValue, ",") ;
      
      boolean ret = false ;
      
      while (tokenizer.hasMoreTokens() && !ret)
      {
         // Both sides are trimmed, and the ID is passed through NLSUtilities.toUpperCase as in
         // setIDStored(), so a stored ID matches its later lookup. The loop stops at the first
         // match.
         ret = tokenizer.nextToken().trim().equals(NLSUtilities.toUpperCase(id.trim())) ;
      }
      return ret ;
   }

   //----------------------------------------------------------------------------
   // public OptionalInformationDlg()
   //----------------------------------------------------------------------------
   /**
    * Constructor. The dialog will be modal.
    * 
    * @param parent the parent frame, must not be <code>null</code>
    * @param title the title to display, must not be <code>null</code>
    * @param message the message to display, must not be <code>null</code>
    * @param id the id of the dialog, must not be <code>null</code>
    */
   private OptionalInformationDlg(Frame parent, String title, String message, String id)
   {
      // Non-modal until initialize() calls setModal(true).
      super(parent, title) ;
      
      m_message = message ;
      m_id = id ;
      
      initialize() ;
   }
   
   //----------------------------------------------------------------------------
   // public void dispose()
   //----------------------------------------------------------------------------
   /**
    * Clean up this dialog. This method also stores the information before disposing.
    * Allows for overriding with care.
    * 
    * @see java.awt.Window#dispose()
    */
   public void dispose()
   {
      // Every way of closing ends here, which is why the ID is stored in dispose() rather than in
      // the button handler.
      if (getDontShowCheckbox().isSelected())
      {
         setIDStored(m_id) ;
      }
      super.dispose() ;
   }
   
   //----------------------------------------------------------------------------
   // private void setIDStored()
   //----------------------------------------------------------------------------
   /**
    * Store the given ID in the config file to persist it until the UI releases
    * (e.g. closes).
    * 
    * @param id the ID to store, must not be <code>null</code>
    */
   private void setIDStored(String id)
   {
      String originalPersistencyValue = PersistencySettings.getDefaultInstance().getString(KEY_DONTSHOW, "").trim() ;
      // The separator is added only after existing content, so the first ID has no leading comma:
      // "" becomes "ID1", and "ID1" becomes "ID1,ID2".
      if (originalPersistencyValue.length() > 0)
      {
         originalPersistencyValue += "," ;
      }
      
      // An ID that contains a comma would be split into several tokens when read back and would
      // never match in hasIDStored().
      originalPersistencyValue += NLSUtilities.toUpperCase(id.trim()) ;
      PersistencySettings.getDefaultInstance().setString(KEY_DONTSHOW, originalPersistencyValue) ;
   }
   
   //----------------------------------------------------------------------------
   // private void initialize()
   //----------------------------------------------------------------------------
   /**
    * Create and initialize all controls inside the diaog.
    *
    */
   private void initialize()
   {
      JPanel mainPanel = new JPanel() ;
      JPanel centerPanel = new JPanel() ;
      JPanel messagePanel = new JPanel() ;
      JPanel buttonPanel = new JPanel() ;
      JLabel iconLabel = new JLabel() ;
      JLabel messageLabel = new JLabel() ;
      
      iconLabel.setName("Icon label") ;
      iconLabel.setText("") ;
      iconLabel.setIcon(UIManager.getIcon("OptionPane.informationIcon")) ;
      iconLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 20, 20)) ;
      
      messageLabel.setName("Message label") ;
      messageLabel.setText(m_message) ;
      
      messagePanel.setName("Message Panel") ;
      messagePanel.setLayout(new BorderLayout()) ;
      messagePanel.add(messageLabel, BorderLayout.CENTER) ;
      messagePanel.add(getDontShowCheckbox(), BorderLayout.SOUTH) ;
      
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 20)) ;
      
      centerPanel.setName("Center Panel") ;
      centerPanel.setLayout(new BorderLayout()) ;
      centerPanel.add(iconLabel, BorderLayout.WEST) ;
      centerPanel.add(messagePanel, BorderLayout.CENTER) ;
      
      buttonPanel.setName("Button panel") ;
      buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT)) ;
      buttonPanel.add(getOKButton()) ;
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 10)) ;
            
      mainPanel.setName("Main panel") ;
      mainPanel.setLayout(new BorderLayout()) ;
      mainPanel.add(iconLabel, BorderLayout.WEST) ;
      mainPanel.add(messagePanel, BorderLayout.CENTER) ;
      mainPanel.add(buttonPanel, BorderLayout.SOUTH) ;
      
      getRootPane().setLayout(new BorderLayout()) ;
      getRootPane().add(mainPanel, BorderLayout.CENTER) ;
      // Enter activates OK, which closes the dialog.
      getRootPane().setDefaultButton(getOKButton()) ;

      pack() ;
      // Adds room around the packed content. Example: 300 x 120 becomes 330 x 130.
      setSize(new Dimension(
            (int)getSize().getWidth() + 30,
            (int)getSize().getHeight() + 10)) ;
      setResizable(false) ;
      // Must be set before show() calls setVisible(true), so that the call blocks.
      setModal(true) ;
      setLocationRelativeTo(getParent()) ;
      
      // Without this listener the title bar close would only hide the dialog, since JDialog
      // defaults to HIDE_ON_CLOSE, and the storing step in dispose() would not run.
      addWindowListener(getEventHandler()) ;
   }
   
   //----------------------------------------------------------------------------
   // private JCheckBox getDontShowCheckbox()
   //----------------------------------------------------------------------------
   /**
    * Return the ?Don't show again? checkbox of the dialog. Instantiate the
    * checkbox if not already done.
    * 
    * @return the ?Don't show again? checkbox
    */
   private JCheckBox getDontShowCheckbox()
   {
      if (m_checkBox == null)
      {
         m_checkBox = new JCheckBox() ;
         m_checkBox.setName("Don't show checkbox") ;
         // Left unselected, so an ID is stored only when the user ticks the box.
         m_checkBox.setText(NLS.get("OIDLG_DONTSHOW")) ;
      }
      return m_checkBox ;
   }
   
   //----------------------------------------------------------------------------
   // private JButton getOKButton()
   //----------------------------------------------------------------------------
   /**
    * Return the "OK" button of the dialog. Instantiate the button if not
    * already done.
    * 
    * @return the "OK" button
    */
   private JButton getOKButton()
   {
      if (m_okButton == null)
      {
         m_okButton = new JButton() ;
         m_okButton.setName("OK Button") ;
         m_okButton.setText(NLS.get("OIDLG_OK")) ;
         m_okButton.setDefaultCapable(true) ;
         m_okButton.addActionListener(getEventHandler()) ;
      }
      return m_okButton ;
   }
   
   //----------------------------------------------------------------------------
   // private EventHandler getEventHandler()
   //----------------------------------------------------------------------------
   /**
    * Return the event handler of the dialog. If not already instantiated,
    * instantiate the event handler in this method.
    * 
    * @return the event handler 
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
