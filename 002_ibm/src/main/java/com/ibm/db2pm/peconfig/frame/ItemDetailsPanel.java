package com.ibm.db2pm.peconfig.frame;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.peconfig.helper.TimeZoneHelper;
import com.ibm.db2pm.peconfig.model.MasterDatabase;
import com.ibm.db2pm.peconfig.model.MonitoredDatabase;
import com.ibm.db2pm.peconfig.model.MonitoredInstance;
import com.ibm.db2pm.peconfig.model.MonitoredLocalInstance;
import com.ibm.db2pm.peconfig.model.MonitoredRemoteInstance;
import com.ibm.db2pm.peconfig.model.PEConfigModel;
import com.ibm.db2pm.peconfig.model.PEConfigModelItem;
import com.ibm.db2pm.peconfig.model.PEConfigModelListener;
import com.ibm.db2pm.peconfig.model.PEServer;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * This class does details for the following:
 *   - server<br>
 *  - database<br>
 *  - instance
 *
 */

public class ItemDetailsPanel extends DetailsPanelBase implements PEConfigModelListener
{

    //Class specific variables.............................................................................
    private static Boolean g_isWindows = null;

    private ImageIcon m_currentIcon = null;


    /**
     * Constructor
     */
    public ItemDetailsPanel()
    {
        // Registers in the constructor, so every panel created receives modelChanged calls from
        // the shared model from then on.
        PEConfigModel.getModel().addListener(this); //Be informed about changes
    }


    /* (non-Javadoc)
     * @see com.ibm.db2pm.peconfig.frame.DetailsPanelBase#getCenterFor(com.ibm.db2pm.peconfig.frame.ConfigTreeNode)
     */
    protected JComponent getCenterFor(ConfigTreeNode node)
    {
        JComponent ret = null;

        // Only node types 2, 5 and 6 get a panel. For any other type null is returned and
        // m_currentIcon keeps the previous icon. The cast of getData must match the node type.
        switch (node.getNodeType())
        {
            case 2: //Server node
                ret = createServerDetails((PEServer)node.getData());
                m_currentIcon = IconStorage.getIconServer();
                break;

            case 5: //Instance node
                ret = createInstanceDetails((MonitoredInstance)node.getData());
                m_currentIcon = IconStorage.getIconInstance();
                break;

            case 6: //Database node
                ret = createDatabaseDetails((MonitoredDatabase)node.getData());
                m_currentIcon = IconStorage.getIconDatabase();
                break;
                
            default:
                //Nothing to do for all other
                break;
        }

        return ret;
    }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.peconfig.frame.DetailsPanelBase#getBaseIcon()
     */
    protected ImageIcon getBaseIcon()
    {
        // Null until getCenterFor has handled a server, instance or database node; afterwards it
        // is the icon of the last such node.
        return m_currentIcon; //Remember the last one
    }


    /**
     * Method to create the details panel for a server item
     *
     * @param server The server to show the details for
     *
     * @return A JPanel with the result, must not be null
     */
    private JPanel createServerDetails(PEServer server)
    {
        MultiCellLayout mcl = new MultiCellLayout();
        JPanel ret = null;
        // Rows start at 1 and row++ puts each pair on the next line, so optional rows simply shift
        // the following ones.
        int row = 1;
        MasterDatabase mdb = server.getMasterDatabase();

        ret = new JPanel();
        ret.setName("Server details");
        ret.setLayout(mcl);

        // Column 0 never receives a component (labels go in 1, values in 2), so it stays an empty
        // leading column at least 8 wide.
        mcl.setMinimumWidthOfColumn(0, 8);
        ret.setBackground(UIManager.getColor("window")); //$NON-NLS-1$

        //Server type (Local/Remote) ------------------------------
        addLabelPair(ret, row++, "Server type", NLS.get("IDETPAN_TYPE"), NLS.get("IDETPAN_LOCALSRV")); //$NON-NLS-1$ //$NON-NLS-2$

        //Performance DB ------------------------------------------
        String perfDBName = "N/P"; //$NON-NLS-1$
        if (mdb != null)
        {
            perfDBName = handleNull(mdb.getPerformanceDBName());
        }
        addLabelPair(ret, row++, "Performance DB", NLS.get("IDETPAN_PERFDB"), perfDBName); //$NON-NLS-1$ //$NON-NLS-2$

        return ret;
    }


    /**
     * Method to create the details panel for a database item
     *
     * @param database The database to show the details for
     *
     * @return A JPanel with the result, must not be null
     */
    private JPanel createDatabaseDetails(MonitoredDatabase database)
    {
        MultiCellLayout mcl = new MultiCellLayout();
        JPanel ret = null;
        int row = 1;

        ret = new JPanel();
        ret.setName("Database details");
        ret.setLayout(mcl);

        mcl.setMinimumWidthOfColumn(0, 8);
        ret.setBackground(UIManager.getColor("window")); //$NON-NLS-1$

        //Database name -------------------------------------------
        addLabelPair(ret, row++, "Database name", NLS.get("IDETPAN_DATABASE"), handleNull(database.getName())); //$NON-NLS-1$ //$NON-NLS-2$

        //Alias ---------------------------------------------------
        addLabelPair(ret, row++, "Database alias", NLS.get("IDETPAN_ALIAS"), handleNull(database.getAlias())); //$NON-NLS-1$ //$NON-NLS-2$

        //Remote Alias --------------------------------------------
        if (database.getRemoteAlias() != null)
        {
            // Shown only when present and, unlike the other values, not trimmed.
            addLabelPair(ret, row++, "Remote DB alias", NLS.get("IDETPAN_REMALIAS"), database.getRemoteAlias()); //$NON-NLS-1$ //$NON-NLS-2$
        }

        //Event monitor state -------------------------------------
        String eventStr = null;
        // Types 0 to 3 map to texts. Any other value is shown raw, so 7 gives "UNKNOWN: 7".
        switch (database.getEventMonType())
        {
            case 0:
                eventStr = NLS.get("IDETPAN_OFF"); //$NON-NLS-1$
                break;
            case 1:
                eventStr = NLS.get("IDETPAN_ON"); //$NON-NLS-1$
                break;
            case 2:
                eventStr = NLS.get("IDETPAN_ON_HIST"); //$NON-NLS-1$
                break;
            case 3:
                eventStr = NLS.get("IDETPAN_ON_HVAL"); //$NON-NLS-1$
                break;
            default:
                eventStr = "UNKNOWN: " + database.getEventMonType(); //$NON-NLS-1$
                break;
        }
        addLabelPair(ret, row++, "Event mon state", NLS.get("IDETPAN_EVENTMON"), eventStr); //$NON-NLS-1$ //$NON-NLS-2$

        return ret;
    }


    /**
     * Method to create the details panel for a instance item
     *
     * @param instance The instance to show the details for
     *
     * @return A JPanel with the result, must not be null
     */
    private JPanel createInstanceDetails(MonitoredInstance instance)
    {
        MultiCellLayout mcl = new MultiCellLayout();
        JPanel ret = null;
        String type = null;
        int row = 1;

        ret = new JPanel();
        ret.setName("Instance details");
        ret.setLayout(mcl);

        mcl.setMinimumWidthOfColumn(0, 8);
        ret.setBackground(UIManager.getColor("window")); //$NON-NLS-1$

        //Get the text for the type attribute, which is Remote or Local
        if (instance instanceof MonitoredLocalInstance)
        {
            type = NLS.get("IDETPAN_LOCALINST"); //$NON-NLS-1$
        }
        else
        {
            type = NLS.get("IDETPAN_REMOTEINST"); //$NON-NLS-1$
        }

        //Status is "active" or "inactive" followed by (for both) "changed pending"
        StringBuffer status = new StringBuffer(30);
        // Same layout as the Status column of the instance list, but built from the IDETPAN keys.
        status.append(instance.isActive() ? NLS.get("IDETPAN_ACTIVE") : NLS.get("IDETPAN_INACTIVE")); //$NON-NLS-1$ //$NON-NLS-2$
        if (instance.areChangesPending())
        {
            status.append(", ");
            status.append(NLS.get("IDETPAN_CHANGES_PENDING")); //$NON-NLS-1$
        }
        addLabelPair(ret, row++, "Status", NLS.get("IDETPAN_STATUS"), status.toString()); //$NON-NLS-1$ //$NON-NLS-2$

        //Instance type -------------------------------------------
        addLabelPair(ret, row++, "Instance type", NLS.get("IDETPAN_TYPE"), type); //$NON-NLS-1$ //$NON-NLS-2$

        //Instance ID ---------------------------------------------
        addLabelPair(ret, row++, "Instance ID", NLS.get("IDETPAN_INST_ID"), Integer.toString(instance.getInstanceID())); //$NON-NLS-1$ //$NON-NLS-2$

        //Instance Alias ------------------------------------------
        addLabelPair(ret, row++, "Instance alias", NLS.get("IDETPAN_ALIAS"), handleNull(instance.getInstanceAlias())); //$NON-NLS-1$ //$NON-NLS-2$

        //Enabled state -------------------------------------------
        addLabelPair(ret, row++, "Enabled state", NLS.get("IDETPAN_ENABLED"), instance.isEnabled() ? NLS.get("IDETPAN_YES") : NLS.get("IDETPAN_NO")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        //User id -------------------------------------------------
        addLabelPair(ret, row++, "User ID", NLS.get("IDETPAN_USERID"), handleNull(instance.getUserLogin())); //$NON-NLS-1$ //$NON-NLS-2$

        //Schema names --------------------------------------------
        StringBuilder sb = new StringBuilder(20);
        // Both schemas are joined by a comma and two spaces. A null schema is appended as the text
        // "null", not N/P.
        sb.append(instance.getSchema()).append(",  "); //$NON-NLS-1$
        sb.append(instance.getPwhSchema());
        addLabelPair(ret, row++, "Schemata", NLS.get("IDETPAN_SCHEMA_NAMES"), sb.toString()); //$NON-NLS-1$ //$NON-NLS-2$

        //Tablespace Path -----------------------------------------
        String tsPath = instance.getPerformanceDBTableSpace();
        // Empty as well as null gets the no-path text, whereas handleNull would map only null.
        if ((tsPath == null) || ("".equals(tsPath))) //$NON-NLS-1$
        {
            tsPath = NLS.get("IDETPAN_NOTSPATH"); //$NON-NLS-1$
        }
        addLabelPair(ret, row++, "Instance TS", NLS.get("IDETPAN_INSTDBTS"), tsPath); //$NON-NLS-1$ //$NON-NLS-2$

        //Local event path ----------------------------------------
        addLabelPair(ret, row++, "Event local path", NLS.get("IDETPAN_EVPATH"), handleNull(instance.getEventFileLocalPath())); //$NON-NLS-1$ //$NON-NLS-2$

        //Remote stuff might be missing ---------------------------
        if (instance instanceof MonitoredRemoteInstance)
        {
            MonitoredRemoteInstance rinst = (MonitoredRemoteInstance)instance;

            //Instance node ---------------------------------------
            addLabelPair(ret, row++, "Instance Node", NLS.get("IDETPAN_NODE"), handleNull(rinst.getInstanceNode())); //$NON-NLS-1$ //$NON-NLS-2$

            //Host ------------------------------------------------
            addLabelPair(ret, row++, "Host", NLS.get("IDETPAN_HOST"), handleNull(rinst.getHost())); //$NON-NLS-1$ //$NON-NLS-2$

            //Port ------------------------------------------------
            addLabelPair(ret, row++, "Port", NLS.get("IDETPAN_PORT"), rinst.getService()); //$NON-NLS-1$ //$NON-NLS-2$

            //Remote Path -----------------------------------------
            addLabelPair(ret, row++, "Event remote path", NLS.get("IDETPAN_EVRPATH"), handleNull(rinst.getEventFileRemotePath())); //$NON-NLS-1$ //$NON-NLS-2$

            //Remote Path Shared ----------------------------------
            addLabelPair(ret, row++, "Event remote path shared", NLS.get("IDETPAN_EVRPATH_SHARED"), rinst.isSharedFileSystem() ? NLS.get("IDETPAN_YES") : NLS.get("IDETPAN_NO")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

            //Timezone --------------------------------------------
            addLabelPair(ret, row++, "Timezone", NLS.get("IDETPAN_TZONE"), rinst.getTimeZone() == null ? "N/P" : TimeZoneHelper.getLabel(rinst.getTimeZone()));

        }

        //CIM enabled ---------------------------------------------
        addLabelPair(ret, row++, "CIM enabled", NLS.get("IDETPAN_CIM_ENABLED"), instance.isCIMOMEnabled() ? NLS.get("IDETPAN_YES") : NLS.get("IDETPAN_NO")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

        //CIM port ------------------------------------------------
        if (instance.isCIMOMEnabled())
        {
            // The port row appears only when CIM is enabled; otherwise the following rows move up.
            addLabelPair(ret, row++, "CIM object manager port", NLS.get("IDETPAN_CIMOM_PORT"), Integer.toString(instance.getCIMOMPort())); //$NON-NLS-1$ //$NON-NLS-2$
        }

        //Creation Timestamp --------------------------------------
        addLabelPair(ret, row++, "Creation Timestamp", NLS.get("IDETPAN_CREATED"), formatTimestap(instance.getCreationTimestamp())); //$NON-NLS-1$ //$NON-NLS-2$

        //Last modification timestamp -----------------------------
        addLabelPair(ret, row++, "Modified Timestamp", NLS.get("IDETPAN_MODIFIED"), formatTimestap(instance.getLastModTimestamp())); //$NON-NLS-1$ //$NON-NLS-2$

        return ret;
    }



    /**
     * Method to format a Timestamp. The output will be converted to
     * <CODE>yyyy/MM/dd HH:mm:ss</CODE><br>
     * If the input is null, the output will be N/P (not present),
     * <b>NOT</b> null.
     *
     * @param toFormat The timestamp to format
     *
     * @return The resulting string representation, never null
     */
    private String formatTimestap(Calendar toFormat)
    {
        String ret = "N/P"; //$NON-NLS-1$

        if (toFormat != null)
        {
            // Calendar.getTime gives the instant, which is then shown in the JVM default time
            // zone, not in the calendar's own zone. A new SimpleDateFormat per call means no
            // instance is shared between threads; the class is not thread-safe.
            ret = (new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).format(toFormat.getTime()); //$NON-NLS-1$
        }

        return ret;
    }


    /**
     * Method to add a pair of labels (intro and value) to the given target panel
     *
     * @param target The panel to which to add the labels
     * @param row The row in which to add the label pair
     * @param what A string indicating what kind of entry we add
     * @param introText The text for the label before the value
     * @param valueText The text of the value representing label
     */
    private void addLabelPair(JPanel target, int row, final String what, String introText, String valueText)
    {
        MultiCellConstraints mcc = new MultiCellConstraints();
        JLabel intro = null;
        JLabel value = null;

        value = new JLabel();
        // Component names are built from what, so "Host" gives "Host value" and "Host label". They
        // are not localized.
        value.setName(what + " value"); //$NON-NLS-1$
        value.setText(valueText);

        intro = new JLabel();
        intro.setName(what + " label"); //$NON-NLS-1$
        // Links the intro label to its value for assistive technologies.
        intro.setLabelFor(value);
        intro.setText(introText);

        // The intro goes in column 1 and the value in column 2 of the given row.
        mcc.setX(1).setY(row);
        target.add(intro, mcc);
        mcc.setX(2);
        target.add(value, mcc);
    }


    /**
     * Method to return null strings as "N/P" instead of null
     *
     * @param input The input string to check
     *
     * @return The trimmed string, or "N/P" for null
     */
    private String handleNull(String input)
    {
        String ret = "N/P";

        if (input != null)
        {
            // Only null becomes N/P. A blank string trims to an empty one, so "  " gives an empty
            // label.
            ret = input.trim();
        }

        return ret;
    }


    /**
     * Method to determine if the current OS is Windows
     *
     * @return true if current OS is Windows, false otherwise
     */
    protected static boolean isWindows()
    {
        // Computed once and cached in a static field; os.name is read only on the first call.
        if (g_isWindows == null)
        {
            String str = System.getProperty("os.name"); //$NON-NLS-1$

            if (str != null)
            {
                str = NLSUtilities.toLowerCase(str.trim());

                // Lowercased before the prefix test, so any "Windows ..." name matches. An absent
                // os.name leaves the cache null, and it becomes false below.
                g_isWindows = new Boolean(str.startsWith("win")); //$NON-NLS-1$
            }

            if (g_isWindows == null)
            {
                g_isWindows = new Boolean(false);
            }
        }

        return g_isWindows.booleanValue();
    }


    /* (non-Javadoc)
     * @see com.ibm.db2pm.peconfig.model.PEConfigModelListener#modelChanged(com.ibm.db2pm.peconfig.model.PEConfigModelItem, com.ibm.db2pm.peconfig.model.PEConfigModelItem, int)
     */
    public void modelChanged(PEConfigModelItem oldOrParent, PEConfigModelItem newOrChild, int action)
    {
        //Only react on action 4 with a PEServer as child
        if ((action == 4) && (newOrChild instanceof PEServer))
        {
            // Defers the refresh to the event dispatch thread, where Swing components must be
            // updated, whatever thread the model notifies from.
            SwingUtilities.invokeLater
            (
                    new Runnable()
                    {
                        public void run()
                        {
                            //Update the UI
                            updateUIContents();
                        }
                    }
            );
        }
    }
}
