package com.ibm.db2pm.peconfig.frame;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * DetailsPanelBase
 * 
 * Base class for the panels showing the details of the selected configuration tree node
 */
abstract class DetailsPanelBase
extends JPanel {
    /**the label to display for undefined values*/
    protected static final String   NOTPRESENT = "N/P";
    /**a color for the header label*/
    private static final Color      HEADERCOLOR = new Color(91,132,202);
    /**the label on top of the actual content area*/
    private JLabel                  m_headerLabel = null;
    /**the currently visible view*/
    private JComponent              m_currentCenter = null;
    /**the currently selected node*/
    private ConfigTreeNode          m_currentNode = null;

    protected DetailsPanelBase() {
        super();

        // An empty placeholder fills the center until the first node is selected, so
        // updateUIContents always has a view to remove.
        m_currentCenter = new JPanel();

        setName("Details panel");
        m_currentCenter.setName("Dummy panel");

        setLayout(new BorderLayout());
        add(getHeaderLabel(), BorderLayout.NORTH);
        add(m_currentCenter, BorderLayout.CENTER);
    }

    /**
     * Set the current selected node from the navigation panel
     * 
     * @param node  the new node
     */
    public final void setConfigTreeNode(ConfigTreeNode node) {
        // The node must not be null; updateUIContents asserts this when assertions are enabled.
        m_currentNode = node;
        updateUIContents();
    }
    
    protected synchronized void updateUIContents() {
        assert(m_currentNode != null);
        StringBuffer headerText = new StringBuffer();
        ConfigTreeNode scan = m_currentNode;
        JComponent newCenter = null;

        //create the string for the header label
        while (scan != null && scan.getNodeType() != ConfigTreeNode.TYPE_ROOT) {
            headerText.insert(0, scan.toString());
            if (scan.getNodeType() != ConfigTreeNode.TYPE_SERVER) {
                headerText.insert(0, " - ");
            }
            scan = (ConfigTreeNode)scan.getParent();
        }

        // If getCenterFor returns null, the previous view stays in place. Otherwise the old view
        // is hidden and removed before the new one takes the center.
        if ((newCenter = getCenterFor(m_currentNode)) != null) {
            m_currentCenter.setVisible(false);
            remove(m_currentCenter);
            add(newCenter, BorderLayout.CENTER);
            m_currentCenter = newCenter;
        }
        
        // The header text and icon are refreshed even when the center view is kept.
        getHeaderLabel().setText(headerText.toString());
        getHeaderLabel().setIcon(getBaseIcon());
    }

    /**
     * This method creates the label for the header on first use and returns it 
     * 
     * @return  the header JLabel
     */
    protected JLabel getHeaderLabel() {
        // The label is created on first use; later calls return the same label.
        if (m_headerLabel == null) {
            m_headerLabel = new JLabel();
            m_headerLabel.setName("Header label");
            m_headerLabel.setLabelFor(this);
            m_headerLabel.setBackground(HEADERCOLOR);
            // Text and the outer border use the window color against the blue background.
            // setOpaque is needed because a JLabel paints no background otherwise.
            m_headerLabel.setForeground(UIManager.getColor("window"));
            m_headerLabel.setBorder(BorderFactory.createCompoundBorder(
                            BorderFactory.createLineBorder(UIManager.getColor("window"), 5), 
                            BorderFactory.createEmptyBorder(6,3,5,5)));
            m_headerLabel.setOpaque(true);
        }
        return m_headerLabel;
    }

    /**
     * Retrieve a base icon which should be displayed inside the header label depending on the selected node.
     * The returned object should be one of the icons from the {@link IconStorage} class.
     * 
     * @return  a basic icon for the header label, may be <code>null</code>
     */
    abstract protected ImageIcon getBaseIcon();

    /**
     * This method should inspect the passed node and check what kind of center pane would be useful for it.
     * This pane will be set to the center of the BorderLayout  used for the complete panel
     * 
     * @param node  a tree node pointing to the current config tree
     * @return  the new JComponent containing the content for the passed config tree node
     */
    abstract protected JComponent getCenterFor(ConfigTreeNode node);
}
