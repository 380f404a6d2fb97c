package com.ibm.db2pm.peconfig.frame;

import com.ibm.db2pm.peconfig.model.MonitoredInstance;
import com.ibm.db2pm.peconfig.model.PEServer;

import javax.swing.ImageIcon;

/**
 * IconStorage
 * 
 * Lazily loaded and cached icons used by the configuration frame
 */
class IconStorage
{
    /**
     * The leading slash makes getResource resolve from the classpath root instead of this package.
     */
    public static final String RESOURCEPATH = "/com/ibm/db2pm/peconfig/resources/";
    /**index for icons that display a state without state*/
    public static final int STATE_LESS  = -1;
    /**index for icons that display a "up" state*/
    public static final int STATE_UP    = 0;
    /**index for icons that display a "down" state*/
    public static final int STATE_DOWN  = 1;
    /**the icon which is used for the application*/
    private static ImageIcon g_iconApplication = null;
    /**the base icon which is used for generic servers without state info*/
    private static ImageIcon g_iconServer = null;
    /**the icon which is used for server items in the navigation panel if the server is up*/
    private static ImageIcon g_iconServerUp = null;
    /**the icon which is used for server items in the navigation panel if the server is down*/
    private static ImageIcon g_iconServerDown = null;
    /**the base icon which is used for generic instance without state info*/
    private static ImageIcon g_iconInstance = null;
    /**the icon which is used for instance items in the navigation panel if the instance is active and running*/
    private static ImageIcon g_iconInstanceUp = null;
    /**the icon which is used for instance items in the navigation panel if the instance is not active or running*/
    private static ImageIcon g_iconInstanceDown = null;
    /**the icon which is used for database items in the navigation panel*/
    private static ImageIcon g_iconDatabase = null;
    /**the icon which should be used for all expanded trees in the navigation panel*/
    private static ImageIcon g_iconFolderOpened = null;
    /**the icon which should be used for all collapsed trees in the navigation panel*/
    private static ImageIcon g_iconFolderClosed = null;
    /**the restart icon*/
    private static ImageIcon g_iconRestart = null;
    /**an array to store the two cached icons which are used for state representation*/
    private static ImageIcon[] g_stateIcons = null;

    /**
     * Get the icon which should identify this application
     * 
     * @return  the application icon
     */
    public static ImageIcon getIconApplication() {
        // Each getter creates its icon on first call and keeps it in a static field, so all
        // callers share the same instance.
        if (g_iconApplication == null) {
            g_iconApplication = new ImageIcon(IconStorage.class.getResource(RESOURCEPATH + "applicationicon.gif"));
        }
        return g_iconApplication;
    }

    /**
     * Get the icon for a server without any state information.
     * In case a state is needed please use getIconServerDown() or getIconServerUp()
     * 
     *  @return the icon for a server
     */
    public static ImageIcon getIconServer() {
        if (g_iconServer == null) {
            g_iconServer = new ImageIcon(IconStorage.class.getResource(RESOURCEPATH + "server.gif"));
        }
        return g_iconServer;
    }

    /**
     * Get the icon for a server which is stopped
     * 
     *  @return the icon for a stopped server
     */
    public static ImageIcon getIconServerDown() {
        if (g_iconServerDown == null) {
            // This combines the plain server icon with the state icons. STATE_DOWN (1) matches the
            // down indicator at index 1 of getStateIcons.
            g_iconServerDown = new MultiStateImageIcon(getIconServer(), getStateIcons(), STATE_DOWN);
        }
        return g_iconServerDown;
    }

    /**
     * Get the icon for a server which is running
     * 
     *  @return the icon for a running server
     */
    public static ImageIcon getIconServerUp() {
        if (g_iconServerUp == null) {
            // STATE_UP (0) matches the up indicator at index 0 of getStateIcons.
            g_iconServerUp = new MultiStateImageIcon(getIconServer(), getStateIcons(), STATE_UP);
        }
        return g_iconServerUp;
    }

    /**
     * Get the icon for an instance without any state information.
     * In case a state is needed please use getIconInstanceDown() or getIconInstanceUp()
     * 
     *  @return the icon for an instance
     */
    public static ImageIcon getIconInstance() {
        if (g_iconInstance == null) {
            g_iconInstance = new ImageIcon(IconStorage.class.getResource(RESOURCEPATH + "instance.gif"));
        }
        return g_iconInstance;
    }

    /**
     * Get the icon for an instance which is running and active
     * 
     *  @return the icon for an active instance
     */
    public static ImageIcon getIconInstanceUp() {
        if (g_iconInstanceUp == null) {
            // This uses the same plain-icon-plus-indicator scheme as the server icons, built on
            // the instance icon.
            g_iconInstanceUp = new MultiStateImageIcon(getIconInstance(), getStateIcons(), STATE_UP);
        }
        return g_iconInstanceUp;
    }

    /**
     * Get the icon for an instance which is stopped or not active
     * 
     *  @return the icon for a stopped or not active instance
     */
    public static ImageIcon getIconInstanceDown() {
        if (g_iconInstanceDown == null) {
            // STATE_DOWN selects the down indicator at index 1.
            g_iconInstanceDown = new MultiStateImageIcon(getIconInstance(), getStateIcons(), STATE_DOWN);
        }
        return g_iconInstanceDown;
    }

    /**
     * Retrieve the ImageIcon which should be used to mark a database node on the navigation panel
     * 
     * @return  the ImageIcon which can be used to mark a database
     */
    public static ImageIcon getIconDatabase() {
        if (g_iconDatabase == null) {
            g_iconDatabase = new ImageIcon(IconStorage.class.getResource(RESOURCEPATH + "database.gif"));
        }
        return g_iconDatabase;
    }

    /**
     * Retrieve the ImageIcon which should be used to mark a folder expanded on the navigation panel
     * 
     * @return  the ImageIcon which can be used to mark a folder as expanded
     */
    public static ImageIcon getIconFolderOpened() {
        if (g_iconFolderOpened == null) {
            g_iconFolderOpened = new ImageIcon(IconStorage.class.getResource(RESOURCEPATH + "folderopen.gif"));
        }
        return g_iconFolderOpened;
    }

    /**
     * Retrieve the ImageIcon which should be used to mark a folder collapsed on the navigation panel
     * 
     * @return  the ImageIcon which can be used to mark a folder as collapsed
     */
    public static ImageIcon getIconFolderClosed() {
        if (g_iconFolderClosed == null) {
            g_iconFolderClosed = new ImageIcon(IconStorage.class.getResource(RESOURCEPATH + "folderclose.gif"));
        }
        return g_iconFolderClosed;
    }

    /**
     * Retrieve the ImageIcon which should be used for a restart button
     * 
     * @return  the ImageIcon for a restart button
     */
    public static ImageIcon getIconRestart() {
        if (g_iconRestart == null) {
            g_iconRestart = new ImageIcon(IconStorage.class.getResource(RESOURCEPATH + "restart.gif"));
        }
        return g_iconRestart;
    }

    /**
     * Retrieve the default ImageIcon which should be used to mark the passed ConfigTreeNode in the config navigation panel
     * 
     * @param node      the ConfigTreeNode for which we want the image
     * @param expanded  the flag telling if this folder should be displayed as "expanded" (true) or "collapsed" (false)
     * @return  the default icon for this kind of node, may be <code>null</code>
     */
    public static ImageIcon getIconForNode(ConfigTreeNode node, boolean expanded) {
        ImageIcon ret = null;

        // The node must not be null.
        switch (node.getNodeType()) {
            case ConfigTreeNode.TYPE_ROOT:
                //use no icon
                break;
            case ConfigTreeNode.TYPE_SERVER:
                // The icon reflects isPEServerRunning at call time. The two cached icons are
                // shared, so only the choice between them changes.
                ret = ((PEServer)node.getData()).isPEServerRunning() ? getIconServerUp() : getIconServerDown();
                break;
            case ConfigTreeNode.TYPE_INSTANCE_FOLDER:
                // Both folder types share the same open and closed icons; only the expanded flag
                // decides.
                ret = expanded ? getIconFolderOpened() : getIconFolderClosed();
                break;
            case ConfigTreeNode.TYPE_DATABASE_FOLDER:
                ret = expanded ? getIconFolderOpened() : getIconFolderClosed();
                break;
            case ConfigTreeNode.TYPE_INSTANCE:
                // The instance icon follows isActive at call time, not any stored state.
                ret = ((MonitoredInstance)node.getData()).isActive() ? getIconInstanceUp() : getIconInstanceDown();
                break;
            case ConfigTreeNode.TYPE_DATABASE:
                ret = getIconDatabase();
                break;
            // The root node and unknown types get a null icon.
            default:
                break;
        }
        return ret;
    }

    /**
     * This method is used by the getIconXxx methods to retrieve some basic icons to display state information on folder items.
     * The array always consists of two icons where the first is the "up" state indicator and the second is the "down" state indicator
     * 
     * @return an array with two small state icons
     */
    protected static ImageIcon[] getStateIcons() {
        // The order is fixed: index 0 is "up" and index 1 is "down", matching STATE_UP and
        // STATE_DOWN. STATE_LESS (-1) has no slot in this array.
        if (g_stateIcons == null) {
            g_stateIcons = new ImageIcon[2];
            g_stateIcons[0] = new ImageIcon(IconStorage.class.getResource(RESOURCEPATH + "up.gif"));
            g_stateIcons[1] = new ImageIcon(IconStorage.class.getResource(RESOURCEPATH + "down.gif"));
        }
        return g_stateIcons;
    }
}
