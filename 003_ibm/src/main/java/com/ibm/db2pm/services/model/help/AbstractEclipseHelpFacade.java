package com.ibm.db2pm.services.model.help;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.PESettings;

import java.io.File;
import java.util.ArrayList;

/**
 * Abstract base class implementing the common methods
 * to facade the Eclipse built in help system (IEHS).
 *
 */
public abstract class AbstractEclipseHelpFacade implements HelpFacade
{
	private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n");
	
    /**
     * location of the eclipse workspace for the standalone help system
     */
    public static final String HELP_WORKSPACE_DIR = PESettings.getSettings().getEclipseWorkspace();

    /**
     * location of the customization file for the eclipse help system
     */
    public static final String HELP_CUSTOMIZATION_FILE = EclipseHelpUtilities.getPluginCustomizationIniFile();

	/**
	 * Builds the help id table now; the converter reads all ditamap files on its first use and
	 * throws if there are none. Overriding methods must call super.
	 */
	public void initializeHelp ()
	{
		/* create singleton of HelpIDConverter 
		 * on this place for initializing this singleton immediately 
		 * at the main thread and not at another short-living thread.
		 */
		HelpIDConverter.getInstance ();
	}
	
	/**
	 * convert the given help ID into an eclipse help URL 
	 * @param helpId - the HelpId to be converted
	 * @return the help URL pointing to the correct help topic
	 */
	protected final String convertHelpIdToEclipseId( String helpId )
	{
		// The converter's keys are lower-case and start with "olm_". An id not in that form, or an
		// unknown id, gives null.
		String convertedID = HelpIDConverter.getInstance().convertToEclipseHelp( helpId );
		if( TraceRouter.isTraceActive( TraceRouter.FRAMEWORK, TraceRouter.DETAILED ) )
			TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "AbstractEclipseHelpFacde.convertHelpIdToEclipseId: Converted " + helpId + " to " + convertedID );
		return convertedID;
	} // convertHelpIdToEclipseId

	
	/**
     * checks the eclipse workspace directory
     */
    protected void checkWorkspaceDir( )
        {
        //check if workspace directory exists and can be written
        File workspace = new File( HELP_WORKSPACE_DIR );
        // Each workspace problem is only traced before returning. Nothing is thrown, so the help
        // launch continues regardless.
        if( workspace.exists() && !workspace.isDirectory() )
            {
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR,
                               "EclipseHelpFacade.checkWorkspaceDir: " +
                               "the path "+HELP_WORKSPACE_DIR+" points to an already existing file, " +
                               "please change it in the property file or remove the file ");
            return;
            }
        if( workspace.exists() && !workspace.canWrite( ) )
            {
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR,
                               "EclipseHelpFacade.checkWorkspaceDir: " +
                               "the directory "+HELP_WORKSPACE_DIR+" is not writeable!!!");
            return;
            }
        if( !workspace.exists() )
            {
            // mkdirs also creates missing parent directories. false means the directory could not
            // be created.
            boolean success = workspace.mkdirs();
            if( !success )
                {
                TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR,
                                   "EclipseHelpFacade.checkWorkspaceDir: " +
                                   "the directory "+HELP_WORKSPACE_DIR+" could not be created!!!");
                return;
                }
            }
        } // method
	
    
    /**
     * calculate the options to be used during startup of the help system
     * @return an array of strings containing the options for eclipse
     */
    protected String[] getEclipseCommonOptions( )
        {
        // calculate the help options
        PESettings settings = PESettings.getSettings();
        
        // Each flag is followed by its value, except -clean, which takes none. That gives 7
        // entries.
        String [] options = { 
            "-eclipsehome",
            settings.getEclipseHelpHome(),
            "-plugincustomization",
            HELP_CUSTOMIZATION_FILE,
            "-data",
            HELP_WORKSPACE_DIR,
            "-clean",
            };
        
        return options;
        }


    /**
     * calculate the options to be used during startup of the help system
     * @return an array of strings containing the options for eclipse
     */
    protected String[] getEclipseInitializationOptions( )
        {
        // calculate the help options
        PESettings settings = PESettings.getSettings();
        
        String [] parameters = settings.getEclipseHelpLaunchParameters();
        
        String [] options = getEclipseCommonOptions();
        
        
        // Two slots are added for "-command" and the subclass command. For example, 7 common
        // options give 9 entries, with "-command" and "displayHelp" last.
        String [] impl = new String [ options.length + 2 ];
        System.arraycopy( options, 0, impl, 0, options.length );
        impl[ impl.length-2 ] = IEHS_CMDOPT_COMMAND;
        impl[ impl.length-1 ] = getInitIEHSCommand( );

        // add additional parameters (optional)
        if( parameters != null )
            {
            // Extra launch parameters from the settings go after the command pair. null means
            // there are none.
            ArrayList<String> allParams = new ArrayList<String>( );
            for( String param : impl )
                allParams.add( param );
            for( String param : parameters )
                allParams.add( param );
            
            impl = allParams.toArray( new String[ allParams.size() ] );
            }
        
        return impl;
        }

    /**
     * returns an IEHS specific command to launch the help system
     * @return the IEHS command to display a start command
     */
    protected abstract String getInitIEHSCommand( );
	
	
    /**
     * traces the given string prefixed with the class name
     * @param str
     */
    protected void traceString( String str )
        {
        // The message is built only when tracing is active.
        if(TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.DETAILED))
            {
            StringBuilder sb = new StringBuilder();
            sb.append( getClass().getName() );
            sb.append( ':' );
            sb.append( str );
            TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, sb.toString());
            }
        }

    /**
     * the command option to handover as command to eclipse
     */
    protected static final String IEHS_CMDOPT_COMMAND = "-command";
    
    /**
     * the command for eclipse help engine displaying a certain eclipse help URL
     */
    protected static final String IEHS_CMD_DISPLAYHELP = "displayHelp";
    
    /**
     * the command for eclipse help engine starting the engine
     */
    protected static final String IEHS_CMD_START = "start";
    
    /**
     * the command for eclipse help engine shutting down the engine
     */
    protected static final String IEHS_CMD_SHUTDOWN = "shutdown";

    /**
     * the class for running the eclipse help engine
     */
    protected static final String IEHS_CLASS_STANDALONE_HELP = "org.eclipse.help.standalone.Help";
}

// end of file
