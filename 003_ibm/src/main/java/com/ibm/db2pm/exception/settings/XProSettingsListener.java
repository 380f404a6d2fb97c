package com.ibm.db2pm.exception.settings;

/**
 * <p>An Implementation of this listener informs the subscriber about occured setting changes via an
 * event and passes the settings really in use before and now.<p>
 */

public interface XProSettingsListener 
{
    /**
     * <p>This method handles the event of changed XPro settings. Both, the current and previous
     * settings are passed to enable the current state of the settings as well as changes. The
     * passed settings should not be modified, because they reflect the real settings in use.</p>
     */
    public void settingsChanged(XProSettings oldSettings, XProSettings newSettings); 
}
