package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.utils.Utility;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * when F1 was pressed, switch to Help Dialog
 */
class ObjectPlacementDlg$18 extends KeyAdapter {
    ObjectPlacementDlg$18(ObjectPlacementDlg dlg) {
        this.dlg = dlg;
    }
    @Override
    public void keyPressed(KeyEvent e) {
        
        // Keys other than F1 are passed on unchanged; F1 from a source that is not a Component
        // does nothing.
        if (e.getKeyCode() == KeyEvent.VK_F1) {               			
			if ( e.getSource() instanceof Component) {
				
				if ( e.getSource() instanceof JPanel) {
					if (((JPanel)e.getSource()).getName() != null ) {
						if (((JPanel)e.getSource()).getParent() != null) {
							// A named panel inside a page layout gets page-specific help; any
							// other named panel with a parent gets the general "bpa_op" topic.
							if (((JPanel)e.getSource()).getParent().getClass().toString().indexOf("PageLayout")>= 0) //$NON-NLS-1$					
								HelpFrame.getInstance().displayHelp(Utility.transformPageName(((JPanel)e.getSource()).getName(),Utility.FUNCTION_ID_OPL));
							else
								HelpFrame.getInstance().displayHelpFromModal(new JDialog(),"bpa_op");	//$NON-NLS-1$
						}
						else
						HelpFrame.getInstance().displayHelp(((JPanel)e.getSource()).getName());
					}
					else {
						// A panel without a name gets the general topic.
						HelpFrame.getInstance().displayHelpFromModal(new JDialog(),"bpa_op");	//$NON-NLS-1$
					}
				} else
    	         	HelpFrame.getInstance().displayHelp("bpa-opl-" + ((Component)e.getSource()).getName()); //$NON-NLS-1$
			}
            
        } else
        	super.keyPressed(e);
    }
    private final ObjectPlacementDlg dlg;
}
