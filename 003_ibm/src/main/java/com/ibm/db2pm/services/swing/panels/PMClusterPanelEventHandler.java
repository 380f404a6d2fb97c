/*
 * Reacts to clicks on a PMClusterPanel's view buttons by opening a window for the value shown in
 * the clicked row. actionPerformed accepts only JButton sources carrying the view-button command
 * and converts the button's name into a row index. openNewWindow reads that row's field text and
 * uses it as the key of a SQL statement frame. It reuses an open frame with that key or creates a
 * new one, then shows the frame.
 */
package com.ibm.db2pm.services.swing.panels;

import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.swing.dialogs.SQLStatementFrame;
import com.ibm.db2pm.services.swing.dialogs.SQLStatementFrameUniqueKey;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class PMClusterPanelEventHandler implements ActionListener 
{
    private final static String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
    + "5724-F89\n"
    + "5724-F90\n"
    + "5655-J49\n"
    + "5655-J50\n"
    + "5697-H82\n"
    + "\n"
    + "(C) Copyright Example Vendor Ltd. 1985, 2009.\n";


    private PMClusterPanel clusterPanel = null;
    
    public PMClusterPanelEventHandler(PMClusterPanel clusterPanel) 
    {
        this.clusterPanel = clusterPanel;
    }

    public void actionPerformed(ActionEvent e) 
    {
        if(e.getSource() instanceof JButton)
        {
            if(e.getActionCommand().equalsIgnoreCase(PMClusterPanel.VIEW_BUTTON_ACTION_CMD))
            {
                JButton button = (JButton)e.getSource();
                // The name was set to the row index in PMClusterPanel.initialize. A button with a
                // non-numeric name would throw NumberFormatException here.
                int index = Integer.valueOf(button.getName()).intValue();
                openNewWindow(index);
            }
        }
    }

    /**
     * Opens (or reuses) the SQL statement frame for the value shown next to the given button.
     * @param buttonIndex int
     */
    private void openNewWindow(int buttonIndex)
    {
        // Nothing opens unless setParentView was called on the panel, because the new frame needs
        // the monitoring frame as its parent.
        if(this.clusterPanel!=null && this.clusterPanel.getParentView()!=null)
        {
            PMFrame parent = this.clusterPanel.getParentView().getAbstractSwingMonitoringFrame();
            String data = (this.clusterPanel.getCounterValueTextFieldAt(buttonIndex)).getData();
            SQLStatementFrameUniqueKey key = new SQLStatementFrameUniqueKey(data);
            // Frames are looked up by a key built from the displayed text, so clicking the same
            // value twice shows the existing window instead of a second one.
            PMFrame detailFrame = PMFrame.getFrame(key);
            if (detailFrame == null)
            {
                String title = NLSMgr.get().getString("E2E_MONITORING_PANEL");
                // A newly created frame gets a localized title and has SQL highlighting turned
                // off.
                detailFrame = new SQLStatementFrame(parent,
                                                         key,
                                                         title);
                ((SQLStatementFrame)detailFrame).setHighLightingSQL(false);
            }
            detailFrame.setVisible(true);
        }
    }

}
