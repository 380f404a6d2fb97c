package com.ibm.db2pm.agentconfig.dialogs;

import com.ibm.db2pm.agentconfig.frame.NLS;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Window to display an animated gear icon to indicate an ongoing activity.
 */
public class ProgressDialog extends JWindow
{
  /**
   * Constants
   */
  private final static String RESOURCEPATH    = "/com/ibm/db2pm/agentconfig/resources/";



  /**
   * Members
   */
  private ImageIcon[]  m_gearIcons          = null;
  private JLabel       m_iconDisplay        = null;
  private JLabel       m_currentAction      = null;
  private JLabel       m_elapsedTimeDisplay = null;

  /**
   * Holds the start time in milliseconds from System.currentTimeMillis; the animation divides the
   * difference by 1000.
   */
  protected long       m_startSeconds       = 0;
  /**
   * Index of the gear icon shown last; -1 before the first animation step.
   */
  protected int        m_currentIconIndex   = 0;

  private GearAnimationThread m_animationThread = null;




  /**
   * Creates a new progress indicating dialog
   * @param owner - JFrame object that is the dialog's owner
   */
  public ProgressDialog(JFrame owner)
  {
    super(owner);

    initialize();
  }


  /**
   * Starts showing the dialog
   * @param caption - A string describing the current activity. Will be shown
   *  in the dialog's action label
   */
  public void startDisplay(String caption)
  {
    // Only one display at a time: stopDisplay must run before starting again.
    if (m_animationThread != null)
    {
      throw new IllegalStateException("The progress dialog is already showing");
    }

    //Display the caption
    getCurrentActionLabel().setText(caption);

    m_startSeconds = System.currentTimeMillis();
    // -1, so the first animation step advances to icon 0.
    m_currentIconIndex = -1;

    //Create animation thread
    m_animationThread = new GearAnimationThread();

    //Start animation thread
    m_animationThread.start();

    // The thread is started before the window is shown. Its updates are queued to the event
    // dispatch thread, and each one repacks the window again.
    this.pack();
    this.setLocationRelativeTo(getParent());
    this.setVisible(true);
  }


  /**
   * Closes the progress dialog.
   */
  public void stopDisplay()
  {
    // Does nothing when not showing. An update already queued on the event thread may still run
    // after this returns.
    if (m_animationThread != null)
    {
      //Stop animation thread
      m_animationThread.shutdown();
      m_animationThread = null;

      this.setVisible(false);
    }
  }

  /**
   * Initializes the GUI components
   */
  private void initialize()
  {
    // 1. Creating the GUI Components
    JPanel labelPanel = new JPanel();
    JPanel progressIndicatorPanel = new JPanel();


    // 2. Configuring the GUI Components
    labelPanel.setName("Label holding panel");
    // One column, one row per label.
    labelPanel.setLayout(new GridLayout(0,1));
    labelPanel.add(getCurrentActionLabel());
    labelPanel.add(getElapsedTimeDisplayLabel());

    progressIndicatorPanel.setName("Progress indicator panel");
    progressIndicatorPanel.setBorder(BorderFactory.createLineBorder(UIManager.getColor("controlDkShadow"),2));
    progressIndicatorPanel.setBackground(UIManager.getColor("info"));
    progressIndicatorPanel.setLayout(new BorderLayout());
    progressIndicatorPanel.add(getIconDisplayLabel(), BorderLayout.WEST);
    progressIndicatorPanel.add(labelPanel, BorderLayout.CENTER);


    // 3. Laying out the GUI Components
    this.setContentPane(progressIndicatorPanel);
  }





  /**
   * Returns the component to display the elapsed time since the operation was started.
   * @return the component
   */
  protected JLabel getElapsedTimeDisplayLabel()
  {
    if (m_elapsedTimeDisplay == null)
    {
      //1. Creating the GUI components
      m_elapsedTimeDisplay = new JLabel();

      //2. Configuring the GUI components
      m_elapsedTimeDisplay.setName("Elapsed time label");
      m_elapsedTimeDisplay.setBackground(UIManager.getColor("info"));
      m_elapsedTimeDisplay.setOpaque(true);
      m_elapsedTimeDisplay.setText("");
      m_elapsedTimeDisplay.setBorder(BorderFactory.createEmptyBorder(0,0,10,10));
    }

    return m_elapsedTimeDisplay;
  }





  /**
   * Returns the component to display the label describing the current action in the dialog.
   * @return the component
   */
  private JLabel getCurrentActionLabel()
  {
    if (m_currentAction == null)
    {
      //1. Creating the GUI components
      m_currentAction = new JLabel();

      //2. Configuring the GUI components
      m_currentAction.setName("Current action label");
      m_currentAction.setText("");
      m_currentAction.setBackground(UIManager.getColor("info"));
      m_currentAction.setOpaque(true);
      m_currentAction.setBorder(BorderFactory.createEmptyBorder(5,0,0,10));

      //3. No Laying out reqired
    }

    return m_currentAction;
  }




  /**
   * Returns the label object to display the animated icon
   * @return the component to display the icon
   */
  protected JLabel getIconDisplayLabel()
  {
    if (m_iconDisplay == null)
    {
      // 1. Creating the GUI Components
      m_iconDisplay = new JLabel();

      // 2. Configuring the GUI Components
      m_iconDisplay.setName("Icon display label");
      m_iconDisplay.setBackground(UIManager.getColor("info"));
      m_iconDisplay.setOpaque(true);
      m_iconDisplay.setText("");
      // Shows the first gear before any animation step; this call loads all icons.
      m_iconDisplay.setIcon(getGearIcons()[0]);
      m_iconDisplay.setBorder(BorderFactory.createEmptyBorder(5,5,5,10));

      // 3. No Laying out required
    }

    return m_iconDisplay;
  }




  /**
   * Loads the gear icons
   * @return the gear icons of the animation
   */
  protected ImageIcon[] getGearIcons()
  {
    if (m_gearIcons == null)
    {
      // Loads gears1.gif to gears4.gif from the resources package on the class path into slots 0
      // to 3, once, then caches them.
      m_gearIcons = new ImageIcon[4];

      for (int count = 1; count <= 4; count++)
      {
        m_gearIcons[count - 1] = new ImageIcon(getClass().getResource(RESOURCEPATH + "gears" + count + ".gif"));
      }
    }

    return m_gearIcons;
  }



  /**
   * Animation thread class
   */
  private class GearAnimationThread extends Thread
  {
    private boolean m_shutdown = false;
    private java.lang.Runnable m_swingSnippet = null;


    public GearAnimationThread()
    {
      super();

      // The thread name is the class name after the last dot, e.g.
      // ProgressDialog$GearAnimationThread.
      this.setName(getClass().getName().substring(getClass().getName().lastIndexOf(".") + 1));
      // Daemon, so a running animation never keeps the JVM from exiting.
      this.setDaemon(true);


      // Runs on the event dispatch thread every tick because it touches Swing components. Icons
      // cycle 0, 1, 2, 3, 0. Elapsed seconds are split into hours, minutes and seconds for the
      // format, e.g. 3725 s gives 1, 2 and 5.
      m_swingSnippet = new java.lang.Runnable()
      {
        public void run()
        {
          //calculate the time expired
          long expiredTime = ((System.currentTimeMillis() - m_startSeconds) / 1000);

          //increment the current icon index
          m_currentIconIndex++;

          //check if the current index is greater than the array size
          if (m_currentIconIndex >= getGearIcons().length)
          {
            //return index to 0
            m_currentIconIndex = 0;
          }

          //animate the current icon
          getIconDisplayLabel().setIcon(getGearIcons()[m_currentIconIndex]);

          //calculate hours, minutes and seconds expired
          getElapsedTimeDisplayLabel().setText(MessageFormat.format(NLS.get("PROGRESSDLG_TIMEFORMAT"), new Integer((int)(expiredTime / 3600)),
                  new Integer((int)((expiredTime % 3600) / 60)),
                  new Integer((int)(expiredTime % 60))));

          // Repacked and recentred every tick, as the time text can change width.
          ProgressDialog.this.pack();
          ProgressDialog.this.setLocationRelativeTo(getParent());
        }
      };
    }



    /**
     * @see java.lang.Thread#run()
     */
    public void run()
    {
      // Queues one update about every 200 ms until shutdown. An interrupt only cuts the current
      // sleep short, and the loop then rechecks the flag.
      while (!m_shutdown)
      {
        //use swing utility function to make all changes on the swing thread
        SwingUtilities.invokeLater(m_swingSnippet);

        //wait for 200 miliseconds = 1/5 seconds
        try
        {
          Thread.sleep(200);
        }
        catch (InterruptedException ie)
        {
        }
      }
    }


    /**
     * Flags the animation thread to shutdown
     */
    public void shutdown()
    {
      //set flag to shutdown
      m_shutdown = true;
      // The interrupt wakes the thread from its sleep so it exits without waiting out the
      // remaining time.
      this.interrupt();
    }
  }
}
