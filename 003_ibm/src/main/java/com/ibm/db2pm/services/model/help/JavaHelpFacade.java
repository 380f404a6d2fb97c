package com.ibm.db2pm.services.model.help;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.Window;
import java.util.Iterator;

import javax.help.BadIDException;
import javax.swing.JFrame;

/**
 * The Java help implementation of the help facade.
 * The eclipse help integration is implemented in {@link EclipseHelpFacade}.
 * </br> 
 * 
 */
public class JavaHelpFacade implements HelpFacade
{
	private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n");
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.services.model.help.HelpFacade#initializeHelp()
	 */
	@Override
    public void initializeHelp()
	{
		// Do nothing ...
	} // initializeHelp

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.services.model.help.HelpFacade#shutdownHelp()
	 */
	@Override
    public void shutdownHelp()
	{
		// Do nothing ...
	} // shutdownHelp

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.services.model.help.HelpFacade#showHelp(java.lang.String, java.awt.Window)
	 */
	@Override
    public void showHelp( String helpId, Window parentWindow )
	{
		try
		{
			// With a parent window the modal variant is used, otherwise the plain display.
			if( parentWindow != null )
				HelpFrame.getInstance().displayHelpFromModalImpl( parentWindow, helpId );
			else
			    HelpFrame.getInstance().displayHelpImpl( helpId );
		} 
		catch (BadIDException e)
		{
			// An unknown id shows the NOHELPAVAILABLE message. Its owner is the parent if that is
			// a JFrame, otherwise the first frame from PMFrame.getAllFrames, cast to JFrame.
			JFrame owner = null;
			
			if( parentWindow != null && parentWindow instanceof JFrame  )
				owner = (JFrame) parentWindow;
			else
			{
				Iterator<?> frameIterator = PMFrame.getAllFrames();
				if( frameIterator.hasNext() )
					owner = (JFrame) frameIterator.next();
			}
			
			// Checked only when assertions are enabled; otherwise a null owner reaches MessageBox.
			assert( owner != null );

			MessageBox msgBox = new MessageBox( owner );
     		msgBox.showMessageBox( NOHELPAVAILABLE, MessageBox.ICON_INFORMATION );
		} // catch
	} // showHelp

} // JavaHelpFacade
