package com.ibm.db2pm.peconfig.frame;

import com.ibm.db2pm.peconfig.model.MonitoredDatabase;
import com.ibm.db2pm.peconfig.model.MonitoredInstance;
import com.ibm.db2pm.peconfig.model.MonitoredLocalInstance;
import com.ibm.db2pm.peconfig.model.MonitoredRemoteInstance;
import com.ibm.db2pm.peconfig.model.PEServer;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * ConfigTreeNode
 * 
 * A TreeNode to use with the configuration tree in the main navigation panel
 * 
 */
class ConfigTreeNode
extends DefaultMutableTreeNode {
    /**type for the root node*/
    public static final int TYPE_ROOT           = 1;
    /**type for a server node*/
    public static final int TYPE_SERVER         = 2;
    /**type for the instance folder node*/
    public static final int TYPE_INSTANCE_FOLDER = 3;
    /**type for the databse folder node*/
    public static final int TYPE_DATABASE_FOLDER = 4;
    /**type for an instance node*/
    public static final int TYPE_INSTANCE       = 5;
    /**type for a database node*/
    public static final int TYPE_DATABASE       = 6;
    /**the type of this node*/
    private int m_nodeType                      = 0;
    /**the data which this node should represent*/
    private Object m_data                       = null;

    /**
     * CTOR #1, creates a data-less node of the given type
     * 
     * @param nodeType  which kind of node should this be
     */
    public ConfigTreeNode(int nodeType) {
        // Folder and root nodes are built here; they carry no data until getData or setData
        // supplies it.
        m_nodeType = nodeType;
    }

    /**
     * CTOR #2, creates a new node representing the passed data object
     * @param data  the data for this node
     */
    public ConfigTreeNode(Object data) {
        // Only servers, instances and databases can back a node. Null or any other class throws,
        // so such a node always has non-null data of one of these types.
        if (data != null) {
            if (data instanceof PEServer) {
                m_nodeType = TYPE_SERVER;
            }
            else if (data instanceof MonitoredInstance) {
                m_nodeType = TYPE_INSTANCE;
            } else if (data instanceof MonitoredDatabase) {
                m_nodeType = TYPE_DATABASE;
            } else {
                throw new IllegalArgumentException("Unsupported data type");
            }
            m_data = data;
        } else {
            throw new IllegalArgumentException("The data can't be null");
        }
    }

    public int getNodeType() {
        return m_nodeType;
    }

    /**
     * Retrieve the data which this node represents
     * 
     * @return the data which this node represents
     */
    public Object getData() {
        // Folder nodes get an empty list on first access, so callers never see null for a folder.
        // The root node still returns null.
        if (m_data == null && (getNodeType() == TYPE_INSTANCE_FOLDER || getNodeType() == TYPE_DATABASE_FOLDER)) {
            m_data = new ArrayList();
        }
        return m_data;
    }

    public void setData(Object data) {
        // New data must have exactly the same runtime class as the current data, so a subclass
        // counts as different. If either side is null the check is skipped, so data can be cleared
        // and then set to anything.
        if (
                (data != null && m_data != null) &&
            !(data.getClass().getName().equals(m_data.getClass().getName()))
           ) {
            throw new IllegalArgumentException("The new data has to be of the same type");
        }
        m_data = data;
    }

    /**
     * This method returns the label text for the icon which should represent
     * this node in the JTree
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        String ret = "";
        // The root node and unknown types fall through and get an empty label.
        switch(getNodeType()) {
            case TYPE_SERVER:
                ret = NLS.get("CTN_SERVER");
                break;
            case TYPE_INSTANCE_FOLDER:
                ret = NLS.get("CTN_INSTANCES");
                break;
            case TYPE_DATABASE_FOLDER:
                ret = NLS.get("CTN_DATABASES");
                break;
            case TYPE_INSTANCE:
                if (getData() instanceof MonitoredLocalInstance) {
                    MonitoredLocalInstance li = (MonitoredLocalInstance)getData();
                    ret = li.getInstanceAlias() + " " + NLS.get("CTN_LOCAL");
                } else if (getData() instanceof MonitoredRemoteInstance) {
                    MonitoredRemoteInstance ri = (MonitoredRemoteInstance)getData();
                    ret = ri.getInstanceAlias();
                    // The node name is appended only when it differs from the alias ignoring case.
                    // For example, alias "inst1" on node "INST1" shows just "inst1".
                    if (!ret.equalsIgnoreCase(ri.getInstanceNode())) {
                        ret += " (" + ri.getInstanceNode() + ")";
                    }
                }
                // Every instance node comes from CTOR #2, so its data is a MonitoredInstance
                // whether it is local or remote.
                if (((MonitoredInstance) getData()).areChangesPending()) {
                    ret += " " + NLS.get("CTN_CHANGES_PENDING");
                }
                break;
            case TYPE_DATABASE:
                ret = ((MonitoredDatabase) getData()).getName();
                // The alias is shown in parentheses only when it differs from the name, and this
                // comparison is case-sensitive.
                if (!(((MonitoredDatabase) getData()).getAlias().equals(ret))) {
                    ret += " (" + ((MonitoredDatabase) getData()).getAlias() + ")";
                }
                break;
        }
        return ret;
    }

    /**
     * Add a new node to the passed parent depending on the type of the passed data.
     * Servers and instances additionally get a folder node for their children.
     * 
     * @param parent    the new child will be added to this parent
     * @param data      the data the new node should represent
     */
    public static void addTreeNodes(ConfigTreeNode parent, Object data) {
        ConfigTreeNode ctn = null;
        ConfigTreeNode folderNode = null;

        // Servers and instances get a folder child for their own children; databases are leaves.
        // Each node is constructed before parent.add, so null or unsupported data throws without
        // changing the tree.
        if (data instanceof PEServer) {
            ctn = new ConfigTreeNode(data);
            folderNode = new ConfigTreeNode(TYPE_INSTANCE_FOLDER);
            parent.add(ctn);
            ctn.add(folderNode);
        } else if (data instanceof MonitoredInstance) {
            ctn = new ConfigTreeNode(data);
            folderNode = new ConfigTreeNode(TYPE_DATABASE_FOLDER);
            parent.add(ctn);
            ctn.add(folderNode);
        } else {
            ctn = new ConfigTreeNode(data);
            parent.add(ctn);
        }
    }
}
