package com.ibm.db2pm.installer.wizard.actions;

import com.ibm.db2pm.installer.util.ZIPHelper;
import com.ibm.db2pm.installer.wizard.AbstractWizardAction;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Defines the wizard action that verifies if there is an attempt to
 * downgrade the install this program is installing.  
 */
public class DowngradeChecker extends AbstractWizardAction
{

    /**
     * @see com.installshield.wizard.WizardBean#customBuild(com.installshield.wizard.WizardBuilderSupport)
     */
    public void customBuild(WizardBuilderSupport support) throws IOException
    {
    }

    /**
     * Implements the execution logic of the wizard action.
     * <br>
     * @param evt The wizard bean event indicating that this method is being
     *            called.
     * @throws ServiceException
     */
    public void customExecute(WizardBeanEvent evt) throws ServiceException
    {
        // get the build info from the previous installation (if any)
        String lastversion = "0";
        // If reading the previous install fails, the error is only logged and lastversion stays
        // "0", which the comparison treats as no prior version.
        try
        {
            lastversion = this.retrieveInstalledVersion();
        }
        catch (ServiceException se)
        {
            getInstallService().logException(se);
        }
        catch (IOException ioe)
        {
            getInstallService().logException(ioe);
        }
        // get the build info from the product this program is installing
        String currentversion = this.retrieveCurrentVersion();

        // compare version info
        int oldversion = 0;
        // Values of one character or less, such as the "0" default, give 0. Longer values lose
        // their first character before parsing, so "00" gives 0 and "S1234" gives 1234.
        if (lastversion.length() > 1)
        {
            oldversion = Integer.parseInt(lastversion.substring(1));
        }
        // The current build level is parsed the same way, by dropping its first character.
        int newversion = Integer.parseInt(currentversion.substring(1));
        // Equal levels are not a downgrade. Only a strictly higher installed level sets DOWNGRADE
        // to true.
        if (oldversion > newversion)
        {
            //Downgrade attemted, set the DOWNGRADE variable to true
            setVariable("DOWNGRADE", "true");
        }
        else
        {
            setVariable("DOWNGRADE", "false");
        }
        return;
    }

    /**
     * Retrieves the BUILDLEVEL and BUILDRELEASE information of a previously
     * installed install.
     * @return - The BUILDLEVEL of the previous install. Returns zero if no
     *         previous product could be found.
     * @throws ServiceException
     * @throws IOException
     */
    String retrieveInstalledVersion() throws ServiceException, IOException
    {
        // These defaults are returned when no build info can be extracted. The caller reads "0" as
        // no previous version.
        String buildlevel = "0";
        String buildrelease = "0";

        // get install location of last version
        String installLocation = (String) this.getProductService()
        .getProductBeanProperty(
                "/product.xml", 
                null, 
                "installLocation");
        getInstallService().logEvent("LOG_INIT_PREVIOUS", new String[]
                                                                   {installLocation}, 
                                                                   false);
        getInstallService().logLine();
        // If the install location does not exist then there was no previous
        // installation.
        if (!getFileService().fileExists(installLocation))
        {
            // "00" is longer than one character, so the caller parses "0" and gets 0. LAST_VERSION
            // and LAST_BUILDLEVEL are not set on this path.
            return "00";
        }
        // scan/create uninstaller info
        String uninstallerJar = new StringBuffer().append(installLocation).append("/uninstall/uninstall.jar").toString();
        int uninstallNumber = 0;
        // uninstall/uninstall.jar is tried first, then uninstall0 through uninstall999 in that
        // order, and the first existing jar is used. If none exists, the loop leaves the
        // uninstall999 path, and that path is used below anyway.
        while (!getFileService().fileExists(uninstallerJar) && (uninstallNumber < 1000))
        {
            uninstallerJar = new StringBuffer().append(installLocation).append("/uninstall").append(uninstallNumber++).append("/uninstall.jar").toString();
        }
        File tempFile = File.createTempFile("isp", null);
        // get build id from uninstaller
        String buildidKey = null;
        boolean wroteTmp = ZIPHelper.extractFile(uninstallerJar, 
                "wizard.inf", 
                tempFile);
        if (wroteTmp)
        {
            // Only the first line starting with RES_ID is used, and its value is the trimmed text
            // after the first colon. Without such a line the id stays "0", so "0/buildinfo.txt" is
            // tried next.
            BufferedReader w = new BufferedReader(new FileReader(tempFile));
            String line = w.readLine();
            buildidKey = "0";
            int buildidIndex;
            while (line != null)
            {
                if (line.trim().startsWith("RES_ID"))
                {
                    buildidIndex = line.indexOf(":");
                    buildidKey = line.substring(buildidIndex + 1).trim();
                    break;
                }
                line = w.readLine();
            }
            w.close();
            // get last buildlevel and buildrelease
            File buildinfoTmp = File.createTempFile("isp", null);
            // buildinfo.txt is taken from the folder named by the build id inside the same
            // uninstaller jar.
            wroteTmp = ZIPHelper.extractFile(uninstallerJar, 
                    new StringBuffer().append(buildidKey).append(
                    "/buildinfo.txt").toString(), 
                    buildinfoTmp);
            if (wroteTmp)
            {
                w = new BufferedReader(new FileReader(buildinfoTmp));
                int blIndex;
                // All lines are scanned, so the last buildlevel= and buildrelease= lines win. A
                // missing key keeps its "0" default.
                while ((line = w.readLine()) != null)
                {
                    if (line.trim().startsWith("buildlevel="))
                    {
                        blIndex = line.indexOf("=");
                        buildlevel = line.substring(blIndex + 1).trim();
                    }
                    if (line.trim().startsWith("buildrelease="))
                    {
                        blIndex = line.indexOf("=");
                        buildrelease = line.substring(blIndex + 1).trim();
                    }
                }
                w.close();
            }
            buildinfoTmp.delete();
        }
        tempFile.delete();
        setVariable("LAST_VERSION", releaseToVersion(buildrelease, buildlevel));
        setVariable("LAST_BUILDLEVEL", buildlevel);

        return buildlevel;
    }

    /**
     * @param buildrelease
     * @param buildlevel 
     * @return The version string derived from the build release, or
     *         "0.0.0.0" if the build release is too short.
     */
    String releaseToVersion(String buildrelease, String buildlevel)
    {

        if(buildrelease.length() < 7)
        {
        	return "0.0.0.0";
        }
        if(buildlevel.length() < 2)
        {
        	buildlevel = "00";
        }
        return new StringBuffer().append(buildrelease.substring(1,2))
        .append(".")
        .append(buildrelease.substring(2,3))
        .append(".")
        .append(buildrelease.substring(3,4))
        .append(".")
        .append((buildrelease.length() > 7 && buildrelease.substring(5,7).equalsIgnoreCase("fp"))?
        		buildrelease.substring(7,8):"0")
        		.toString();
    }

    /**
     * Retrieves the BUILDLEVEL and BUILDRELEASE from the content package info file
     * "buildinfo.txt"
     * @return The BUILDLEVEL of the current install. Returns zero if no
     *         buildid could be found.
     */
    String retrieveCurrentVersion()
    {
        File uninstTmp = null;
        BufferedReader tmp = null;
        String buildlevel = "";
        String buildrelease = "";
        String line;
        try
        {
            // buildinfo.txt comes from this installer's own resources and is copied to a temp file
            // so it can be read line by line.
            uninstTmp = new File(FileUtils.createTempFile(
                    this.getResource("buildinfo.txt")));
            tmp = new BufferedReader(new FileReader(uninstTmp));
            int blIndex;
            // This uses the same parsing as for the installed version: the last matching line
            // wins.
            while ((line = tmp.readLine()) != null)
            {
                if (line.trim().startsWith("buildlevel="))
                {
                    blIndex = line.indexOf("=");
                    buildlevel = line.substring(blIndex + 1).trim();
                }
                if (line.trim().startsWith("buildrelease="))
                {
                    blIndex = line.indexOf("=");
                    buildrelease = line.substring(blIndex + 1).trim();
                }
            }
        }
        catch (Exception e)
        {
            // Any failure is only logged, and the values read before it are kept.
            getInstallService().logException(e);
        }
        finally
        {
            if (tmp != null)
            {
                try
                {
                    tmp.close();
                }
                catch (IOException ioe)
                {
                    getInstallService().logException(ioe);
                }
            }
            if (uninstTmp != null)
            {
                uninstTmp.delete();
            }
        }
        setVariable("THIS_VERSION", releaseToVersion(buildrelease, buildlevel));
        return buildlevel;
    }
}
