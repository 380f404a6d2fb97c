package com.ibm.db2pm.bpa.expert;

/**
 * anony thread class for assigning the objects to the buffer pools
 */
class ObjectPlacementDlg$19 extends Thread {
     ObjectPlacementDlg$19(ObjectPlacementDlg dlg) {
     	this.dlg = dlg;
     }

    public void run() {

        // The dialog is disabled so no input reaches it while assignObjectsToBufferpools runs on
        // this thread.
        dlg.setEnabled(false);

        dlg.assignObjectsToBufferpools();

        dlg.toFront();
        dlg.setEnabled(true);
        
        // close the progress monitor
        if (dlg.progressMonitorForAssigningObjects != null)
            dlg.progressMonitorForAssigningObjects.close();

        dlg.toFront();

        // stop the timerForAssigningObjects            
        if (dlg.timerForAssigningObjects != null)
            dlg.timerForAssigningObjects.stop();

        // notify the user once if the size of some objects is unknown
        // (RUNSTATS information missing)
        if (dlg.countObjectsWithUnknownSize > 0 && !dlg.isDisplayedBeforeRUNSTATSinfo) {
            // Shown at most once per dialog, because the flag set below is never cleared here.
            dlg.getMessageBox().showMessageBox(5001, 1);
            dlg.isDisplayedBeforeRUNSTATSinfo = true;
        }
        
        dlg.toFront();
    }
    
    private final ObjectPlacementDlg dlg;
}
