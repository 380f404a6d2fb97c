/*
 * Looks up localized trace and error text and opens writers for trace and message output.
 * getMessage reads from one shared resource bundle, loaded with the default locale when the class
 * loads and replaceable per locale, and fills {0}-style placeholders with MessageFormat.
 * newPrintWriter picks a file name, newWriter maps it to the console or a file, and newFileWriter
 * opens the file for appending. The temporary directory and then standard error serve as
 * fallbacks.
 */
package com.ibm.rmi.ras;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

public final class Utility
{

    public static String getMessage(String key)
    {
        return bundle.getString(key);
    }

    public static String getMessage(String key, String substitution)
    {
        String args[] = new String[1];
        args[0] = substitution;
        return MessageFormat.format(bundle.getString(key), args);
    }

    public static String getMessage(String key, String arguments[])
    {
        return MessageFormat.format(bundle.getString(key), arguments);
    }

    public static void setLocaleSpecificResourceBundle(Locale locale)
    {
        // A null locale is ignored, leaving the current bundle in place.
        if(locale != null)
            bundle = ResourceBundle.getBundle("com.ibm.rmi.ras.ORBMessages", locale);
    }

    private static FileWriter newFileWriter(File outputFile, String defaultFileName)
        throws IOException
    {
        File outputFile_ = outputFile.getAbsoluteFile();
        // When the target is a directory, the file is created inside it under the default name.
        if(outputFile_.isDirectory())
        {
            outputFile_ = new File(outputFile_, defaultFileName);
        }
        try
        {
            // Missing parent directories are created; a SecurityException here is ignored, and the
            // open below reports any failure.
            outputFile_.getParentFile().mkdirs();
        }
        catch(SecurityException securityexception) { }
        // The true flag opens in append mode, so earlier output in the file is kept.
        return new FileWriter(outputFile_.getPath(), true);
    }

    private static Writer newWriter(String filename, String defaultFileName)
    {
        // The names stderr and stdout, in any letter case, write to the console instead of a file.
        if(filename.equalsIgnoreCase("stderr"))
            return new OutputStreamWriter(System.err);
        if(filename.equalsIgnoreCase("stdout"))
            return new OutputStreamWriter(System.out);
        File outputFile = new File(filename);
        try
        {
            return newFileWriter(outputFile, defaultFileName);
        }
        catch(IOException e)
        {
            File outputFile_ = outputFile;
            // On failure the same name is retried under the java.io.tmpdir directory; if that also
            // fails output goes to standard error, so a writer is always returned.
            File tmpDirFile = new File(tmpDir, filename);
            System.err.println(new StringBuffer().append("com.ibm.rmi.ras.Utility.newWriter").append(":could not write to ").append(outputFile_.getPath()).append(", trying ").append(tmpDirFile.getPath()).toString());
            try
            {
                return newFileWriter(tmpDirFile, defaultFileName);
            }
            catch(IOException ex)
            {
                System.err.println("com.ibm.rmi.ras.Utility.newWriter: caught exception ");
                ex.printStackTrace(System.err);
            }
            return new OutputStreamWriter(System.err);
        }
    }

    public static synchronized PrintWriter newPrintWriter(String filename, String file_name_prefix)
    {
        // The default name is the prefix, a timestamp in the ddMMyyyy.HHmm.ss pattern and .txt,
        // giving orbtrc.<timestamp>.txt for the trace prefix; a null or empty filename uses it.
        String defaultFileName = new StringBuffer().append(file_name_prefix).append(".").append(customTimestamp.format(new Date())).append(".txt").toString();
        if(filename == null || filename.length() == 0)
            filename = defaultFileName;
        return new PrintWriter(newWriter(filename, defaultFileName));
    }

    public static final String TRC_FILE = "orbtrc";
    public static final String MSG_FILE = "orbmsg";
    private static ResourceBundle bundle = null;
    private static final String thisClassName = "com.ibm.rmi.ras.Utility";
    private static String tmpDir;
    private static DateFormat customTimestamp;

    static 
    {
        bundle = ResourceBundle.getBundle("com.ibm.rmi.ras.ORBMessages");
        // The temporary directory property is read in a privileged block so the read does not
        // depend on the permissions of the calling code.
        tmpDir = (String)AccessController.doPrivileged(new PrivilegedAction() {

            public Object run()
            {
                return System.getProperty("java.io.tmpdir");
            }

        }
);
        customTimestamp = new SimpleDateFormat("ddMMyyyy.HHmm.ss");
    }


}
