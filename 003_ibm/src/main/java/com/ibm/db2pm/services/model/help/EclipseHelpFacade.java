package com.ibm.db2pm.services.model.help;

import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.awt.Window;
import java.lang.reflect.Method;

/**
 * Help facade displaying the help in the standalone
 * Eclipse help system (IEHS).
 * 
 */
public class EclipseHelpFacade extends AbstractEclipseHelpFacade  
{	
	
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";	

	/**
	 * a reflection object for calling eclipse help methods (displayHelp; shutdown)
	 */
	private volatile Object eclipseHelpInstance = null;

	/**
	 * set once shutdownHelp has been called; guarded by this facade
	 */
	private boolean shutdownRequested = false;

	/**
	 * the reflection method for invoking the shutdown method
	 * of the eclipse help engine
	 */
	private Method shutdownMethod = null;
	
	/**
	 * the reflection method for invoking the displayHelp method
	 */
	private Method displayHelpMethod = null;
	
	/**
	 * the {@link PerformancePrinter} for measuring the help operations
	 */
	private final PerformancePrinter performancePrinter = new PerformancePrinter( 64, this.getClass() );
	
	/**
	 * the thread for initializing the eclipse help system in the background
	 */
	private Thread initThread = null;

	
	
	/**
	 * initializes the eclipse built in help system in a background thread
	 */
	@Override
	public void initializeHelp(){

	    // perform the common task on the main thread (done for the superclass)
	    super.initializeHelp();

	    
		// Start eclipse in background
		if( this.eclipseHelpInstance == null && this.initThread == null )
		{
			// Runs at most once: the guard above skips this while a start is running or done.
			// initThread is never reset, so a failed start is not retried. The thread runs at
			// lowest priority.
			this.initThread = new Thread( new HelpInitializeRunnable()  );
			this.initThread.setPriority( Thread.MIN_PRIORITY );
			this.initThread.start();
		} // end initialize thread
	} // initializeHelp
	
	/**
	 * show the eclipse help somehow depending on the given HelpID in a separated
	 * thread.
	 * @param helpId - the Identificationtext / number to be used for showing the help
	 */
	@Override
    public void showHelp( final String helpId, Window parentWindow )
	{
		performancePrinter.setStartPoint( "showHelp" ); //$NON-NLS-1$

        if(TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.CALL))
            TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL, "EclipseHelpFacade.showHelp -> entry"); //$NON-NLS-1$
		
		
		// An unknown id converts to null, and null is still passed on to displayHelp.
		String convertedID = convertHelpIdToEclipseId( helpId );

		// Eclipse already started ?
		if( this.eclipseHelpInstance != null )
		{
			// Before a successful start the request is dropped without notice, and parentWindow is
			// not used. displayHelp runs on its own thread so the caller is not blocked.
			Runnable displayHelpRunnable = new Runnable()
			{
				@Override
                public void run()
				{
					performancePrinter.setStartPoint("displayHelpRunnable.run");
					
					try{						
						EclipseHelpFacade.this.displayHelpMethod.invoke( EclipseHelpFacade.this.eclipseHelpInstance, convertedID );
						} 
					catch( Exception e )
					{
						// Any invocation failure is only traced; the caller is not told.
						TraceRouter.printStackTrace( TraceRouter.FRAMEWORK, TraceRouter.DETAILED, e );
					} // catch
					
					performancePrinter.setEndPoint("displayHelpRunnable.run");  //$NON-NLS-1$
				} // run
			}; // displayHelpRunnable
			
			Thread displayHelpThread = new Thread( displayHelpRunnable );
			displayHelpThread.start();
			            
            if(TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.CALL))
                TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.CALL, "EclipseHelpFacade.showHelp -> exit"); //$NON-NLS-1$
		} // end if eclipseInitialized
		
		
		// Measures only the scheduling of the display thread, not the display itself.
		performancePrinter.setEndPoint( "showHelp" );  //$NON-NLS-1$
	} // showHelp

	/**
	 * shutdown any resources the eclipse help facade has allocated
	 */
	@Override
    public void shutdownHelp(){

		// The instance is set only after the start and the method lookups finish. A shutdown
		// requested while the start is still running is carried out by the init thread.
		synchronized( this ) {
			this.shutdownRequested = true;
		}
		if( this.eclipseHelpInstance != null )  {
			this.performancePrinter.setStartPoint( "shutdownHelp" );

			try {
			    if( this.shutdownMethod!=null )
			        this.shutdownMethod.invoke( this.eclipseHelpInstance );
				}
			catch (Exception e)
			{
				TraceRouter.printStackTrace( TraceRouter.FRAMEWORK, TraceRouter.DETAILED, e );
			} // catch

			this.performancePrinter.setEndPoint( "shutdownHelp");
		} // eclipseHelpInstance
	} // shutdownHelp
	
	
/* (non-Javadoc)
 * @see com.ibm.db2pm.services.model.help.AbstractEclipseHelpFacade#getInitIEHSCommand()
 */
@Override
protected String getInitIEHSCommand( )
    {
    // The launch options end with "-command displayHelp", so starting the engine also asks it to
    // display help.
    return AbstractEclipseHelpFacade.IEHS_CMD_DISPLAYHELP;
    }
    
    /**
     * starts the standalone eclipse help system via reflection and
     * sets the reflection methods for invoking help methods during runtime.
     * 
     * On failure all reflection members are set to null, so that
     * the eclipse help stays deactivated.
     */
	private class HelpInitializeRunnable implements Runnable
	{
		@Override
        public void run() 
		{			
			EclipseHelpFacade.this.performancePrinter.setStartPoint( "initializeHelp" ); //$NON-NLS-1$

	        // Workspace problems are only traced, and the launch is attempted anyway.
	        checkWorkspaceDir( );
		    
			// get eclipse initialization options and extend with the start request
			String [] options = getEclipseInitializationOptions( );

			try
			{
				// Main initialization section
				Class<?> helpClass = Class.forName( IEHS_CLASS_STANDALONE_HELP );

				Class<?>[] constructorParams = { String[].class } ; 
				// shutdownMethod, displayHelpMethod and then the instance are set only after
				// start() succeeds.
				Object helpInstance = helpClass.getConstructor( constructorParams ).newInstance( new Object[] {options} );

				if( TraceRouter.isTraceActive(TraceRouter.GLOBAL, TraceRouter.DETAILED) )
					TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED, "EclipseHelpFacade: Launching the IEHS Help System now ... " );
				
				helpClass.getMethod( IEHS_CMD_START ).invoke( helpInstance );
				
				if( TraceRouter.isTraceActive(TraceRouter.GLOBAL, TraceRouter.DETAILED) )
	                TraceRouter.println( TraceRouter.GLOBAL, TraceRouter.DETAILED, "EclipseHelpFacade: Successfully launched the IEHS" );
				
				// reflection to set shutdown method
				Method shutdown = helpClass.getMethod( IEHS_CMD_SHUTDOWN );
				
				// reflection to set displayHelp method
				Method displayHelp = helpClass.getMethod( IEHS_CMD_DISPLAYHELP, String.class );

				boolean shutdownNow;
				synchronized( EclipseHelpFacade.this )
				{
					shutdownNow = EclipseHelpFacade.this.shutdownRequested;
					if( !shutdownNow )
					{
						EclipseHelpFacade.this.shutdownMethod = shutdown;
						EclipseHelpFacade.this.displayHelpMethod = displayHelp;
						EclipseHelpFacade.this.eclipseHelpInstance = helpInstance;
					}
				}
				if( shutdownNow )
					shutdown.invoke( helpInstance );
			} // try
			catch (Exception e)
			{ 
				//TODO Add non trace print stack trace msg dialog to inform the user that he has missed installation steps before 
				// for this maybe a simple help facade implementation would be sufficient, which does nothing more than a message
				e.printStackTrace();
				
				TraceRouter.printStackTrace( TraceRouter.FRAMEWORK, TraceRouter.DETAILED, e );
				
				// Any failure resets all three fields, so showHelp and shutdownHelp treat help as
				// unavailable.
				EclipseHelpFacade.this.eclipseHelpInstance = null;
				EclipseHelpFacade.this.displayHelpMethod = null;
				EclipseHelpFacade.this.shutdownMethod = null;
			} // catch
			
			EclipseHelpFacade.this.performancePrinter.setEndPoint( "initializeHelp" );
		} // run
	} // HelpInitializeRunnable

} // EclipseHelpFacade
