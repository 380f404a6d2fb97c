package com.ibm.db2pm.sysovw.main;

import com.ibm.datatools.perf.repository.trace.TraceWriterRegistry;
import com.ibm.db2pm.PeClientVersionUtilities;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.misc.ExceptionHandlerResult;
import com.ibm.db2pm.services.misc.IExceptionHandler;
import com.ibm.db2pm.services.misc.PEClientTraceWriter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.dialogs.StatusWin;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashSet;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JWindow;
import javax.swing.UIManager;

/**
 * Task: Starter class for System Overview Version 4. Show splash screen and run <code>SystemOverview</code>.
 * The rational of this class is: if <code>SystemOverview</code> is loaded by <code>Loader</code> or
 * by the system class loader (depends on home mechanism) no <code>JWindow</code> instance can be shown!
 */

public class SysOvwLauncher {

    // The constant defines the name of the DB2PM properties file.
    private static final String PROP_FILE = "db2pm.prop";

    // The key determins the current running product.
    private static final String PI_KEY = "db2pm.product.id";

    // All valid key values software product.
    private static final String PI_DB2PM = "db2pm";
    private static final String PI_DB2PE = "db2pe";
    private static final String PI_DB2PE_WSE = "db2pewge";
    private static final String PI_DB2PE_ESP = "db2pe_esp";

    // The base names of the splash screen images per product.
    private static final String SC_DB2PM = "/db2pm_splash_screen";
    private static final String SC_DB2PE = "/db2pe_splash_screen";
    private static final String SC_DB2PE_WSE = "/db2pe_wge_splash_screen";
    private static final String SC_DB2PE_ESP = "/db2pe_esp_splash_screen";

    // The exception handler to be used (and mapped to the event log).
    private static final IExceptionHandler handler = new StartupExceptionHandler();

    // Indicates if the PE-client-only is running
    private static boolean peClientEnvironment = false;

    /**
     * This method creates and shows the initial splash screen using current locale,
     * and the PE version as text
     *
     * @return JWindow A windows object representing the splash screen
     */
    public static JWindow showSplashScreen() {

        //======================================================================
        //Set the Look and Feel to System
        //======================================================================
        try {
            // allow non (default) look-and-feel for Linux
            String osName = NLSUtilities.toLowerCase(System.getProperty("os.name", ""));
            // The system look and feel is applied only when the OS name does not contain "linux".
            // Any failure is ignored, and the default look and feel stays in place.
            if (!osName.contains("linux"))
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch(Exception e) {}

        //======================================================================
        //Load the properties
        //======================================================================
        Properties sp = System.getProperties();
        FileInputStream propIn = null;
        try {
            // Entries from db2pm.prop in the working directory are loaded straight into the system
            // properties and override existing keys. A missing or unreadable file is only traced.
            propIn = new FileInputStream(PROP_FILE);
            sp.load(propIn);
        } catch(Exception ex) {
            TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.ERROR,
              "LoadProp: Exception: " + ex.getMessage());
        } finally {
            if (propIn != null) {
                try { propIn.close(); } catch(Exception e) {}
            }
        }
        System.setProperties(sp);

        //======================================================================
        //Get required images
        //======================================================================

        // evaluate the splash screen file name
        final String productID = System.getProperty( PI_KEY, com.ibm.db2pm.sysovw.main.SysOvwLauncher.PI_DB2PM );
        // Element 0 starts as the DB2PM image, so an unknown or absent product ID falls back to
        // it.
        String file[] = { com.ibm.db2pm.sysovw.main.SysOvwLauncher.SC_DB2PM, null, null };
        if (com.ibm.db2pm.sysovw.main.SysOvwLauncher.PI_DB2PM.equalsIgnoreCase( productID )) file[ 0 ] = com.ibm.db2pm.sysovw.main.SysOvwLauncher.SC_DB2PM;
        else if (com.ibm.db2pm.sysovw.main.SysOvwLauncher.PI_DB2PE.equalsIgnoreCase( productID )) file[ 0 ] = com.ibm.db2pm.sysovw.main.SysOvwLauncher.SC_DB2PE;
        else if (com.ibm.db2pm.sysovw.main.SysOvwLauncher.PI_DB2PE_WSE.equalsIgnoreCase( productID )) file[ 0 ] = com.ibm.db2pm.sysovw.main.SysOvwLauncher.SC_DB2PE_WSE;
        else if (com.ibm.db2pm.sysovw.main.SysOvwLauncher.PI_DB2PE_ESP.equalsIgnoreCase( productID )) file[ 0 ] = com.ibm.db2pm.sysovw.main.SysOvwLauncher.SC_DB2PE_ESP;
        // Candidate names are built from the default locale. For example, product "db2pe" with
        // locale ja_JP gives "/db2pe_splash_screen", "/db2pe_splash_screen_ja" and
        // "/db2pe_splash_screen_ja_JP".
        file[ 1 ] = file[ 0 ] + "_" + Locale.getDefault().getLanguage();
        file[ 2 ] = file[ 1 ] + "_" + Locale.getDefault().getCountry();

        ImageIcon i = null;
        // The search runs from the most specific name to the least specific, and the first ".gif"
        // found on the class path wins.
        for (int k = file.length - 1; k >= 0; k--) {
            URL url = com.ibm.db2pm.sysovw.main.SysOvwLauncher.class.getResource( file[ k ] + ".gif" );
            if (url != null) {
                i = new ImageIcon( url );
                break;
            }
        }

        if (i == null) {
            // If no image is found, an empty icon is used so the splash screen is still created
            // and shown.
            i = new ImageIcon();
            TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.ERROR,
              "Cannot find splash screen image file " + file[ 0 ] + ".gif for Locale " + Locale.getDefault());
        }

        //======================================================================
        //Create and show the new frame
        //======================================================================
        StatusWin splashScreen = new StatusWin(i, PeClientVersionUtilities.getDisplayVersionString());

        splashScreen.setVisible(true);
        return(splashScreen);
    }

    /**
     * Handles a given throwable by using the exception handler above.
     *
     * @param t the throwable.
     */
    private static void handleException( final Throwable t ) {

        final ExceptionHandlerResult result = handler.handleException( t );
        // The process exits only when the handler's result requests termination. Otherwise the
        // caller continues.
        if (result.getTerminationFlag()) System.exit( result.getReturnCode() );
    }

    /**
     * Sets the default locale to US English if the language of the current
     * default locale is not supported.
     */
    private static void setDefaultLocale() {

        // Any language outside this set switches the default locale to US English. Russian has no
        // Locale constant, so "ru" is written directly.
        Set<String> lSuportedLocales = new HashSet<String>();
        lSuportedLocales.add(Locale.ENGLISH.getLanguage());
        lSuportedLocales.add(Locale.JAPANESE.getLanguage());
        lSuportedLocales.add(Locale.KOREAN.getLanguage());
        lSuportedLocales.add("ru");
        lSuportedLocales.add(Locale.CHINESE.getLanguage());
        
        if(!lSuportedLocales.contains(Locale.getDefault().getLanguage())){
        	// Set to English
        	Locale.setDefault(Locale.US);
        }
    }

    /**
     * Initializes the default tracing of contained perflets
     */
    private static void setTargetTraceWriter() {
        TraceWriterRegistry.getInstance().setTargetTraceWriterClass(PEClientTraceWriter.class);
        TraceWriterRegistry.getInstance().registerTraceWriter(PEClientTraceWriter.getInstance());

    }
    
    /**
     * Returns TRUE if current application instance is running in PE-client environment,
     * otherwise FALSE.
     * 
     * @return <b>true</b> if the PE-client environment is running, otherwise <b>false</b>
     */
    public final static boolean isPeClientEnvironment() {
    	return peClientEnvironment;
    }    

    /**
     * Show splash screen and start main frame <code>SystemOverview</code>
     *
     * @param args Start arguments
     * @throws Exception
     */
    public static void main(String[] args) throws Exception {

    	// This is set before any other startup step so that isPeClientEnvironment already returns
    	// true while SystemOverview starts. Only this method sets it.
    	peClientEnvironment = true;
    	
        // The method used to create System Overview's main frame.
        Method m = null;

        // The splash screen.
        JWindow splashScreen = null;

        try {
            setTargetTraceWriter();
            // The locale must be adjusted before the splash screen is shown, because the image
            // choice reads the default locale.
            setDefaultLocale();
            
            splashScreen = SysOvwLauncher.showSplashScreen();
            
            // fetch the main method of the main frame
            final Class clazz = Class.forName("com.ibm.db2pm.sysovw.main.SystemOverview");
            // SystemOverview is resolved by name at run time. It must declare a static
            // main(String[], JWindow), which receives the open splash screen.
            m = clazz.getMethod( "main",
              new Class[] {
                String[].class,
                JWindow.class
              }
            );

        } catch (Throwable t) {
            SysOvwLauncher.handleException( t );
        }

        try {
            // The main method runs only if both the splash screen and the method were obtained.
            // Otherwise main returns after the handler. An InvocationTargetException is not caught
            // here and leaves main.
            if ((splashScreen != null) && (m != null)) m.invoke( null, new Object[] { args, splashScreen } );
        } catch (IllegalAccessException ia) {
            SysOvwLauncher.handleException( ia );
        } catch (IllegalArgumentException iar) {
            SysOvwLauncher.handleException( iar );
        } catch (ExceptionInInitializerError eie) {
            SysOvwLauncher.handleException( eie );
        }
    }
}
