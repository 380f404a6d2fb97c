package com.ibm.db2pm.health.frame;

import com.ibm.db2pm.health.controller.ClusterValueRequester;

/****************************************************************************/

/**
 * Interface to provide data to Dialogs.
 *
 */
public interface HealthDialogDataExchange {

    /**
     * Checks if a desk with the specified name exists.
     *
     * @param name Name of the desk to be checked.
     * @return True if a desk with this name alredy exists.
     */
    public boolean doesDeskExist(String name);

    /**
     * Checks if a display with the specified name exists.
     *
     * @param name Name of the display to be checked.
     * @return True if a display with this name alredy exists.
     */
    public boolean doesDisplayExist(String name);


    /**
     * Returns a value requester for the cluster.
     *
     * @return a value requester for the cluster.
     */
    public ClusterValueRequester getClusterValueRequester();


    /**
     * Returns the container for a desk or display with the specified name.
     *
     * @param name Name of the desk or display.
     * @return the container, if the desk/display exist, otherwise null.
     */
    public String getContainer(String name);

    /**
     * Returns the name of the selected object (display, desk or folder).
     *
     * @return the name of the selected object. If no object is select, null
     * is returned.
     */
    public String getName(String name);

    /**
     * Returns the path for a desk or display with the specified name.
     *
     * @param name Name of the desk or display.
     * @return the path, if the desk/display exist, otherwise null.
     */
    public String getPath(String name,String currentPath);

    /**
     * Returns the path of the selected object.
     *
     * @return the selected object's path. If no object is select, null
     * is returned.
     */
    public String getSelectionPath();

    /**
     * Checks, if a desk with the specified name is currently selected.
     *
     * @param deskName name of the desk to checked.
     * @return true, if the desk with the specified name is currently selected.
     */
    public boolean isDeskSelected(String deskName);

    /**
     * Checks, if a display with the specified name is currently selected.
     *
     * @param displayName name of the display to checked.
     * @return true, if the display with the specified name is currently selected.
     */
    public boolean isDisplaySelected(String displayName);


}
