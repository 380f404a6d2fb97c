package com.ibm.db2pm.sysovw.end2end.gui.model;

import com.ibm.db2pm.end2end.nls.NLSMgr;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** 
 * States for the application servers/databases State column.
 */
public enum E2EState {

    /************************************************************************
     * Enumeration values
     ************************************************************************/
    
    NORMAL          (null,              null),
    /**
     * Constants are built when the enum class initialises, so the NLS lookup and icon loading
     * happen then. The leading slash resolves the image from the classpath root.
     */
    WARNING         ("/warning_e2e.gif", NLSMgr.get().getString("ALERT_HISTORY_WARNINGS")),
    PROBLEM         ("/problem_e2e.gif", NLSMgr.get().getString("ALERT_HISTORY_PROBLEMS"));



    /************************************************************************
     * attributes and methods
     ************************************************************************/

    /** Icon to indicate an error of the type. */
    private final Icon mIcon;

    /** Description that is dispayed in the row's tool tip. */
    private final String mDescription;




   /**
     * Creates a new enumeration object.
     * @param iconName name in the resource path of the icon to show or
     *      {@code null}
     * @param description description
     */
    E2EState(String iconName, String description) {
        // NORMAL gets neither icon nor description, so renderers must cope with both being null.
        // For the other states the description also becomes the icon's description.
        ImageIcon icon = null;
        if (iconName != null) {
            icon = new ImageIcon(E2EState.class.getResource(iconName));
            icon.setDescription(description);
        }
        mIcon = icon;
        mDescription = description;
    }


    /**
     * Returns the icon to show for the element. May be {@code null}; only
     * a tooltip is displayed then.
     * @return icon for the state; might be {@code null}
     */
    public Icon getIcon() {
        return mIcon;
    }


    /**
     * Returns the description for the state.
     * @return description
     */
    public String getDescription() {
        return mDescription;
    }
}
