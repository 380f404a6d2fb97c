/*
 * Shows an HTML message in a read-only JEditorPane while the state is below State.NORMAL, and
 * hides itself at NORMAL or above. setState picks the text, and getLoggedOffText varies it by the
 * number of subsystems and their history-only logon modes. hyperlinkUpdate handles three link
 * targets: "logon" opens the logon dialog for the first subsystem, "multipleLogon" opens the
 * multi-logon dialog, and "kpitab" selects the first tab of the nearest enclosing GradientTabPane.
 * After any setState call, the panel's size is raised to at least its preferred size.
 */
package com.ibm.db2pm.sysovw.common;

import com.ibm.db2pm.framework.basic.GradientTabPane;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.sysovw.main.SystemOverview;
import com.ibm.db2pm.sysovw.perflet.gui.Colors;
import com.ibm.db2pm.sysovw.perflet.gui.NLS;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A Panel displaying a logon message.
 * 
 */
public class LogonMsgPanel extends JPanel implements HyperlinkListener
{
  //########################################################################################################################
  private static final String COPYRIGHT  = new String("Licensed Materials - Property of Example Corp\n" +
                                                      "5724-F89\n" +
                                                      "5724-F90\n" +
                                                      "5655-J49\n" +
                                                      "5655-J50\n" +
                                                      "5697-H82\n" +
                                                      "\n"+
                                                      "(C) Copyright Example Corp. 1985, 2009.\n");

  static
  {
    if(COPYRIGHT != COPYRIGHT)
    {
      System.out.println(COPYRIGHT);
    }
  }
  //########################################################################################################################
  
  private static final String HYPERLINK_KPI = "kpitab";
    
  private static final String HYPERLINK_MULTIPLELOGON = "multipleLogon";
  
  private static final String CONTENT_TYPE_TEXTHTML = "text/html";
  
  /**
   * A dark gray line with 10 pixels of padding on every side, placed around the message pane.
   */
  private static final Border LOGONMSGBORDER = BorderFactory.createCompoundBorder(
    BorderFactory.createLineBorder(Color.DARK_GRAY),
    BorderFactory.createEmptyBorder(10, 10, 10, 10));

  private JEditorPane    		mMsgPane;

  /**
   * Starts at LOGGED_OFF, which matches the logged-off text that initialize puts into the pane. A
   * first setState(LOGGED_OFF) therefore changes no text.
   */
  private State          		mState         = State.LOGGED_OFF;

  private SystemOverview 		mSysOvw;
  
  /**
   * getLoggedOffText reads this array's length, and the constructor already calls it through
   * initialize, so a null array fails when the panel is built.
   */
  private Subsystem[]    		mSystems;

  public LogonMsgPanel(SystemOverview sysOvw, Subsystem[] systems)
  {
    mSysOvw = sysOvw;
    mSystems = systems;
    initialize();
  }
  //########################################################################################################################
  public void setState(final State newState)
  {
    int width=0;
    int heigt=0;
    if (newState == null)
    {
      throw new IllegalArgumentException("newState cannot be null");
    }

    // When the state is unchanged, the text and visibility are left alone, but the size step below
    // still runs.
    if (newState != mState)
    {
      // Drop from NORMAL or above (logged on or an exception state) to below it (logged off or
      // logon impossible): set the matching text and show the panel.
      if (mState.compareTo(State.NORMAL) >= 0 && newState.compareTo(State.NORMAL) < 0)
      {
        if (newState == State.LOGGED_OFF)
				{
					mMsgPane.setText(getLoggedOffText());
				}
        else if(newState == State.LOGON_IMPOSSIBLE)
				{
					mMsgPane.setText(NLS.MSG_LOGON_IMPOSSIBLE);
				}
        else
				{
					mMsgPane.setText("");
				}

        setVisible(true);
      }
      else if (newState.compareTo(State.NORMAL) >= 0 && mState.compareTo(State.NORMAL) < 0)
			{
				setVisible(false);
			}
      else
      {
        if (newState == State.LOGGED_OFF)
				{
					mMsgPane.setText(getLoggedOffText());
				}
        else if(newState == State.LOGON_IMPOSSIBLE)
				{
					mMsgPane.setText(NLS.MSG_LOGON_IMPOSSIBLE);
				}
        else
				{
					mMsgPane.setText("");
				}
      }
      mState = newState;

    }
    // Takes the larger of the preferred and current sizes in each dimension, so the panel never
    // shrinks here. With preferred 300x80 and current 250x100, the result is 300x100.
    width = getPreferredSize().width >= getSize().width ? getPreferredSize().width : getSize().width;
    heigt = getPreferredSize().height >= getSize().height ? getPreferredSize().height : getSize().height;
    
    setMinimumSize(new Dimension(width, heigt));
    setSize(width, heigt);
    revalidate();
    repaint();
  }
  //########################################################################################################################
  private String getLoggedOffText()
  {
    String ret = "";

    // With zero or one subsystem, the plain logged-off text is used. With exactly one, the
    // history-only variant replaces it when either the default or the server-enforced logon mode
    // is HISTORY_ONLY. With more than one, the multiple-logon text is used.
    if (mSystems.length <= 1)
    {
      ret = NLS.MSG_LOGGED_OFF;

      if (mSystems.length == 1) {
        Subsystem system = mSystems[0];

        if ((system.getDefaultLogonMode() == DataMode.HISTORY_ONLY) ||
            (system.getServerEnforcedLogonMode() == DataMode.HISTORY_ONLY)) {
          ret = NLS.MSG_LOGGED_OFF_HIST_ONLY;
        }
      }
    }
    else if (mSystems.length > 1)
    {
      ret = NLS.MULTIPLE_LOGON;
    }

    return ret;
  }
  //########################################################################################################################

  public void hyperlinkUpdate(HyperlinkEvent e)
  {
    // Only link activations count, not hover enter or exit. getDescription returns the link's
    // href, which is compared against the three targets.
    if(HyperlinkEvent.EventType.ACTIVATED == e.getEventType())
    {
      if("logon".equals(e.getDescription()))
      {
        // The single-logon link always uses the first subsystem, even when several were given.
        if(mSystems != null && mSysOvw != null && mSystems.length >= 1)
        {
          mSysOvw.openLogonDialog(mSystems[0]);
        }
      }
      else if(HYPERLINK_MULTIPLELOGON.equals(e.getDescription()))
      {
        if(mSysOvw != null)
        {
          mSysOvw.openMultiLogonDialog();
        }
      }
      else if(HYPERLINK_KPI.equals(e.getDescription()))
      {
        if(mSysOvw != null)
         {
          openKPITab();
         }
       
      }
      
    }
  }

  //########################################################################################################################
  private void initialize()
  {
    // The initial text comes from getLoggedOffText so that it agrees with the starting LOGGED_OFF
    // state.
    mMsgPane = new JEditorPane(CONTENT_TYPE_TEXTHTML, getLoggedOffText());
    mMsgPane.setEditable(false);
    mMsgPane.addHyperlinkListener(this);
    mMsgPane.setBorder(LOGONMSGBORDER);

    // The hover-help background is skipped under a high-contrast look and feel, so that look and
    // feel's own colors stay in place.
    if(!AccessibilityHelper.isHighContrastLAF())
	{  
      mMsgPane.setBackground(Colors.HOVER_HELP_BACKGROUND);
    }

	setLayout(new BorderLayout());
	add(mMsgPane, BorderLayout.NORTH);
	
	// The panel itself is not painted, so only the bordered message pane shows.
	setOpaque(false);

	AccessibilityHelper.addFocusBorderFocusAdapter(mMsgPane);
  }
  //########################################################################################################################

    public void addHyperlinkListener(HyperlinkListener hyperlinkListener) {
        mMsgPane.addHyperlinkListener(hyperlinkListener);
      }
  
  //########################################################################################################################

      public void removeHyperlinkListener(HyperlinkListener hyperlinkListener) {
          mMsgPane.removeHyperlinkListener(hyperlinkListener);
        }
    //########################################################################################################################
      private void openKPITab()
      {
	    // Walks up the ancestor chain to the nearest GradientTabPane and selects its tab 0. If
	    // there is no such ancestor, nothing happens.
	    for (Container curr = getParent(); curr != null; curr = curr.getParent())
	    {
		    if (curr instanceof GradientTabPane)
		    {
			    GradientTabPane tp = (GradientTabPane) curr;
			    tp.setSelectedIndex(0);
			    break;
		    }
	    }
      }
      
    //########################################################################################################################
}
