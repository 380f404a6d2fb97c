package com.ibm.db2pm.thread.model;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;

import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * This class provides base functionality for all thread frames.
 */
public abstract class BaseThreadFrame extends CommonISFrame {

	/**
	 * Subclasses must set this to true before the frame is first shown, or the listener added in
	 * initialize disposes the frame.
	 */
	protected boolean initialized = false;
	protected boolean createNewSnapshotStor = false;

/**
 * BaseThreadFrame constructor comment.
 */
public BaseThreadFrame() {
	super();
}
/**
 * BaseThreadFrame constructor comment.
 * @param paramParent the parent frame
 * @param newUniqueKey the unique key of this frame
 * @param newSubsystem the subsystem
 * @param newTitle the frame title
 */
public BaseThreadFrame(PMFrame paramParent, FrameKey newUniqueKey, Subsystem newSubsystem, String newTitle) {
	super(paramParent, newUniqueKey, newSubsystem, newTitle);
}
/**
 * Implementation of action listener.
 */
public void actionPerformed(ActionEvent aEvent) 
{
	super.actionPerformed(aEvent);
}
/**
 * This message handles each exception which can't be handled directly.
 */
public void handleExceptionPublic(String aFormat, Throwable aRcErr)
{

	// The start and end markers carry the caller's prefix, so the whole block can be found in the
	// trace. aRcErr must not be null, since its toString is called below.
	TraceRouter.print (1, aFormat + " -=Start of ErrorMsg=-\n");

	if (aSubsystem != null)
	{
		TraceRouter.print (1, " -=Subsystem/User : "+aSubsystem.getName()+"/"+aSubsystem.getUserID()+"=-\n");
	}

	TraceRouter.print (1, " Error: -="+aRcErr.toString()+"=-\n");

	TraceRouter.print (1, aFormat + " -=End of ErrorMsg=-\n");
	
    // Call super class
    super.handleExceptionPublic(aRcErr);
}
/**
 * Accessor for initialized.
 * @return boolean
 */
public boolean isInitialized()
{
    return initialized;
}

/**
 *	Do some initialization. 
 */
protected void initialize()
{

	// Catch on Window Opened and dispose the window in case of error
	addComponentListener(new ComponentAdapter() {
	    public void componentShown(ComponentEvent aEvent)
	    {
	    	// The first time the frame is shown, a frame whose initialized flag is still false
	    	// disposes itself. A ready frame drops this listener, so later shows are not checked.
	    	if (!initialized)
	        	// There was an error ==> close the frame
	            dispose();
	        else {
	            // Correctly initialized ==> Remove the listener
	            removeComponentListener(this);
	        }
	    }
	});
    
    //
    //	If we are in design mode, set the development mode flag.
    //
    
    String debugModus = System.getProperty("debug.controller.mode");
    TraceRouter.println(TraceRouter.THREAD, TraceRouter.TRACE, new StringBuilder("-=ThreadDetail: controller in mode: ").append(debugModus).append("=-").toString());
	
	// The value is compared upper-cased, so DESIGN in any case matches. An unset or different
	// value leaves developmentMode as it was; it is never cleared here.
	if (debugModus != null && NLSUtilities.toUpperCase(debugModus).equals("DESIGN")) 
      	developmentMode = true;
}
}
