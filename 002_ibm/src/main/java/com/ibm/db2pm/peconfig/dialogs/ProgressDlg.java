package com.ibm.db2pm.peconfig.dialogs;

import com.ibm.db2pm.peconfig.frame.NLS;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This class represents a progress indicator visible to the user.
 * The look is similar to the java preloader dialog, but here the progress dialog
 * is rendered on the left hand side. A center animation shows a revolving CogWheel
 * as the animator.
 * <p>
 * The ProgressDlg class holds animation threads that are needed to drive the gear
 * animation, displaying the elapsed time and holding additional information.<br>
 * Clients are responsible to call the <code>stopDisplay()</code> method of the
 * dialog if display of the progress dialog is no longer needed and there is no
 * instance of the dialog if application shutdown is scheduled.
 * </p>
 *
 *  The following elements are contained in the dialog:
 *  <ul>
 *  <li>Current action information</li>
 *  <li>A rotating gear image</li>
 *  <li>Elapsed time</li>
 *  <li>A Cancel button which is not initially visible (<code>setVisible(false)</code>)
 *  is shown after 30 seconds</li>
 *  </ul>
 */
public class ProgressDlg
   extends JWindow
{
   //--------------------------------------------------------------------------
   // private class GearAnimationThread
   //--------------------------------------------------------------------------
   /**
    * This thread runs and redisplays the gear image to simulate animation.<br>
    * The thread terminates when the dialog is closed. It never terminates
    * otherwise.
    * <p>
    * Additionally, the elapsed time is progressed.
    * and a progress string is displayed in the <code>JLabel</code>.
    * </p>
    */
   private class GearAnimationThread
      extends Thread
   {
      /** Thread state */
      private boolean m_shutdown = false ;
      /** A swing snippet holding the work code */
      private Runnable m_swingSnippet = null ;
      
      //--------------------------------------------------------------------------
      // public GearAnimationThread()
      //--------------------------------------------------------------------------
      /** 
       * Constructor.
       */
      public GearAnimationThread()
      {
         super() ;
         // Uses the class name after the last dot; for this inner class that is
         // "ProgressDlg$GearAnimationThread".
         setName(getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1)) ;
         // Daemon, so a running animation never keeps the JVM alive.
         setDaemon(true) ;

         m_swingSnippet = new Runnable()
         {
            /**
             * @see java.lang.Runnable#run()
             */
            public void run ()
            {
               // m_startSeconds holds milliseconds despite its name, hence the division by 1000.
               long seconds = (System.currentTimeMillis() - ProgressDlg.this.m_startSeconds)/1000 ;
               
               // startDisplay() sets the index to -1, so the first tick shows index 0. The four
               // icons then cycle 0, 1, 2, 3, 0: one full turn every 800 ms at 200 ms per tick.
               m_currentIconIndex++ ;
               if (m_currentIconIndex >= getGearIcons().length)
               {
                  m_currentIconIndex = 0 ;
               }
               getIconDisplayLabel().setIcon(getGearIcons()[m_currentIconIndex]) ;
               getElapsedTimeDisplayLabel().setText(
                     MessageFormat.format(
                           NLS.get("PRGDLG_TIMEFORMAT"),
                           new Object[]
                {
                              new Integer((int)(seconds / 3600)),
                              new Integer((int)(seconds % 3600 / 60)),
                              new Integer((int)(seconds % 60))                           
                           })) ;
               
               // The visibility check makes this a one-time switch. At 200 ms per tick, 30 seconds
               // is about 150 ticks.
               if (seconds >= CANCELWAITTIME && !getCancelButton().isVisible())
               {
                  // show Cancel button?
                  // Too long waiting, maybe user will accept a cancel
                  getCancelButton().setVisible(true) ;
               }
               
               // Repacked and recentred on every tick, because the time text and a newly shown
               // Cancel button change the preferred size.
               pack() ;
               setLocationRelativeTo(getParent()) ;
            }
         } ;
      }
      
      /**
       * @see java.lang.Thread#run ()
       */
      public void run ()
      {
         while (!m_shutdown)
         {
            // All Swing updates are posted to the event dispatch thread; this thread only paces
            // them.
            SwingUtilities.invokeLater(m_swingSnippet) ;
            
            try
            {
               // The 200 ms sets both the animation speed and how often the elapsed time is
               // refreshed.
               sleep (200) ;
            }
            catch (InterruptedException e)
            {
               // ignore
            }
         }
      }
      
      /**
       * Shutdown the thread.
       */
      public void shutdown()
      {
         // The flag is set before the interrupt, so the woken loop exits instead of sleeping
         // again.
         m_shutdown = true ;
         interrupt() ;
      }
   }
   
   //--------------------------------------------------------------------------
   // private class CancelEventHandler
   //--------------------------------------------------------------------------
   /**
    * An <code>ActionListener</code> to handle the event if the "Cancel" button
    * is clicked.
    * <p>
    * If the button is clicked, a confirmation dialog is displayed. If the user
    * really wants to terminate the running application, the application is forced
    * to exit with a call to <code>System.exit(0)</code>.
    * </p>
    */
   private class CancelEventHandler
      implements ActionListener
   {
      /**
       * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
       */
      public void actionPerformed(ActionEvent event)
      {
         if (event.getSource() == getCancelButton())
         {
            // While a confirmation is showing, further clicks do not open a second one.
            if (m_cancelConfirmation == null)
            {
               Integer result = null ;
               JOptionPane optionPane = new JOptionPane(
                     NLS.get("PRGDLG_CANCELMSG"),
                     JOptionPane.ERROR_MESSAGE,
                     JOptionPane.OK_CANCEL_OPTION) ;
               m_cancelConfirmation = optionPane.createDialog(ProgressDlg.this, NLS.get("PRGDLG_CANCELTITLE")) ;

               try
               {
                  // show() blocks until the modal option pane closes, either through the user or
                  // through stopDisplay() disposing it.
                  m_cancelConfirmation.show() ;
                  m_cancelConfirmation = null ;
                  // getValue() is null when the pane is closed without a button, so only OK leads
                  // to the exit.
                  result = (Integer)optionPane.getValue() ;
                  
                  if (result != null
                    && result.intValue() == JOptionPane.OK_OPTION)
                  {
                     // Ends the whole JVM, not just this dialog.
                     System.exit(0) ;
                  }
               }
               catch (Throwable th)
               {
                  // ignore
               }
            }
         }
      }
   }
   
   /** The resource path for images */
   private static final String RESOURCEPATH = "/com/ibm/db2pm/peconfig/resources/" ;
   /**
    * The time after which the Cancel button for the dialog is shown.
    * That is the time in seconds that the user is willing to wait for the
    * gui.
    */
   protected static final int CANCELWAITTIME = 30 ;
   
   /** The icon holding the gear icons */
   private ImageIcon[] m_gearIcons = null ;
   /** The label of the dialog that is responsible for displaying the correct
    * icon at the right time. */
   private JLabel m_iconDisplay = null ;

   /** The current action label */
   private JLabel m_currentAction = null ; 
   /** The elapsed time label. */
   private JLabel m_elapsedTimeDisplay = null ;
   /** The Cancel button of the dialog */
   private JButton m_cancelButton = null ;
   
   /** The cancel confirmation dialog. */
   protected JDialog m_cancelConfirmation = null ;
   
   /** The time in milliseconds (between 1.1.1970, 0:00 and <code>startDisplay()</code> call) */
   protected long m_startSeconds = 0;
   
   /** The current icon index. */
   protected int m_currentIconIndex = 0 ;

   /** The thread controlling the animation */
   private GearAnimationThread m_animationThread = null ;
   
   //--------------------------------------------------------------------------
   // public ProgressDlg()
   //--------------------------------------------------------------------------
   /**
    * Constructor.
    * 
    * @param parent parent to hold the dialog, must not be <code>null</code>
    */
   public ProgressDlg(JFrame parent)
   {
      super(parent) ;
      
      initialize() ;
   }
   
   //--------------------------------------------------------------------------
   // public void startDisplay()
   //--------------------------------------------------------------------------
   /**
    * This method shows the progress dialog on the first call.<br>
    * Subsequent calls will announce an <code>IllegalStateException</code>.
    * 
    * @param action the action to display
    * @throws IllegalStateException to announce erronous state.
    */
   public void startDisplay(String action)
   {
      // Throws only while a display runs. stopDisplay() resets the thread to null, so the dialog
      // can be started again after that.
      if (m_animationThread != null)
      {
         throw new IllegalStateException("The progress dialog is already showing") ;
      }
      
      getCurrentActionLabel().setText(action) ;
      
      m_startSeconds = System.currentTimeMillis() ;
      m_currentIconIndex = -1 ;
      m_animationThread = new GearAnimationThread() ;
      m_animationThread.start() ;
        
      pack() ;
      setLocationRelativeTo(getParent()) ;
      
      // The cancel button is only shown after CANCELWAITTIME seconds
      getCancelButton().setVisible(false) ;
      // A JWindow does not block here, so the caller continues while the animation runs.
      setVisible(true) ;
   }
   
   //--------------------------------------------------------------------------
   // public void stopDisplay()
   //--------------------------------------------------------------------------
   /**
    * Stop the dialog and release the resources. This method can safely be called
    * even if the dialog has not been started before with a call to
    * <code>startDisplay()</code>.
    */
   public void stopDisplay()
   {
      if (m_animationThread != null)
      {
         m_animationThread.shutdown() ;
         m_animationThread = null ;
         if (m_cancelConfirmation != null)
         {
            // Closes a pending cancel confirmation, which also returns its blocked show() call.
            m_cancelConfirmation.dispose() ;
            m_cancelConfirmation = null ;
         }
         setVisible(false) ;
      }
   }
   
   //--------------------------------------------------------------------------
   // private void initialize()
   //--------------------------------------------------------------------------
   /**
    * Instantiate and initialize all UI components.
    */
   private void initialize()
   {
      JPanel contentPane = new JPanel() ;
      JPanel labelPanel = new JPanel() ;
      
      labelPanel.setName("Label holding panel") ;
      // Zero rows and one column: the two labels stack vertically with equal height.
      labelPanel.setLayout(new GridLayout(0, 1)) ;
      labelPanel.add(getCurrentActionLabel()) ;
      labelPanel.add(getElapsedTimeDisplayLabel()) ;

      contentPane.setName("Progress indicator panel") ;
      contentPane.setBorder(BorderFactory.createLineBorder(
            UIManager.getColor("controlDkShadow"),
            2)) ;
      // The look-and-feel "info" colour; the opaque labels use the same colour, so the whole panel
      // looks uniform.
      contentPane.setBackground(UIManager.getColor("info")) ;
      contentPane.setLayout(new BorderLayout()) ;
      contentPane.add(getIconDisplayLabel(), BorderLayout.WEST) ;
      contentPane.add(labelPanel, BorderLayout.CENTER) ; 
      // Added here, but startDisplay() hides it until CANCELWAITTIME seconds have passed.
      contentPane.add(getCancelButton(), BorderLayout.SOUTH) ;
      
      setContentPane(contentPane) ;
   }
   
   
   //--------------------------------------------------------------------------
   // protected JLabel getElapsedTimeDisplayLabel()
   //--------------------------------------------------------------------------
   /**
    * Return the label for displaying elapsed time in hours, minutes and
    * seconds.
    * 
    * @return the label for displaying elapsed time
    */
   protected JLabel getElapsedTimeDisplayLabel()
   {
      if (m_elapsedTimeDisplay == null)
      {
         m_elapsedTimeDisplay = new JLabel() ;
         m_elapsedTimeDisplay.setName("Elapsed time label") ;
         m_elapsedTimeDisplay.setBackground(UIManager.getColor("info")) ;
         m_elapsedTimeDisplay.setOpaque(true) ;
         m_elapsedTimeDisplay.setText("") ;
         m_elapsedTimeDisplay.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 10)) ;
      }
      return m_elapsedTimeDisplay ;
   }
   
   //--------------------------------------------------------------------------
   // private JLabel getCurrentActionLabel()
   //--------------------------------------------------------------------------
   /**
    * Return the label for displaying the current action.
    * 
    * @return the label for displaying the current action
    */
   private JLabel getCurrentActionLabel()
   {
      if (m_currentAction == null)
      {
         m_currentAction = new JLabel() ;
         m_currentAction.setName("Current action label") ;
         m_currentAction.setText("") ;
         m_currentAction.setBackground(UIManager.getColor("info")) ;
         m_currentAction.setOpaque(true) ;
         m_currentAction.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 10)) ;
      }
      return m_currentAction ;
   }
   
   //--------------------------------------------------------------------------
   // protected JLabel getIconDisplayLabel()
   //--------------------------------------------------------------------------
   /**
    * Return the label for displaying icons.
    * 
    * @return the label for displaying icons
    */
   protected JLabel getIconDisplayLabel()
   {
      if (m_iconDisplay == null)
      {
         m_iconDisplay = new JLabel() ;
         m_iconDisplay.setName("Icon display label") ;
         m_iconDisplay.setBackground(UIManager.getColor("info")) ;
         m_iconDisplay.setOpaque(true) ;
         m_iconDisplay.setText("") ;
         // Shows the first gear before the animation thread starts.
         m_iconDisplay.setIcon(getGearIcons()[0]) ;
         m_iconDisplay.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 10)) ;
      }
      return m_iconDisplay ;
   }
   
   //--------------------------------------------------------------------------
   // protected JButton getCancelButton()
   //--------------------------------------------------------------------------
   /**
    * Return the cancel button for the dialog.
    * 
    * @return the cancel button for the dialog
    */
   protected JButton getCancelButton()
   {
      if (m_cancelButton == null)
      {
         m_cancelButton = new JButton() ;
         m_cancelButton.setName("Cancel button") ;
         m_cancelButton.setText(NLS.get("PRGDLG_CANCEL")) ;
         
         m_cancelButton.addActionListener(new CancelEventHandler()) ;
      }
      return m_cancelButton ;
   }

   //--------------------------------------------------------------------------
   // protected ImageIcon[] getGearIcons()
   //--------------------------------------------------------------------------
   /**
    * Return the gear icons. This method loads the icons frin the jar file the
    * first time it is called.
    * 
    * @return the gerr icons.
    */
   protected ImageIcon[] getGearIcons()
   {
      if (m_gearIcons == null)
      {
         // Get the icons
         m_gearIcons = new ImageIcon[4] ;
         
         // The files are numbered 1 to 4 (gears1.gif to gears4.gif) and stored at index 0 to 3.
         // All four must be present under RESOURCEPATH.
         for (int i = 1; i <= 4; i++)
         {
            m_gearIcons[i -1] = new ImageIcon(getClass().getResource(RESOURCEPATH + "gears" + i + ".gif")) ;
         }
      }
      return m_gearIcons ;
   }
}
