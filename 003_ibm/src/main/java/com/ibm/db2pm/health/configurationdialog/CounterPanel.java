/*
 * Page of the DataView dialog that uses a CardLayout to show one of three sub-panels, chosen by
 * the configuration's selected value. For 91 it needs cluster values from the parent's
 * ClusterValueRequester, keyed by the category's request key. When they are cached, it shows the
 * collection panel, or a message panel if the values are missing or carry an error marker. When
 * they are not cached, it starts a ClusterValueReceiver (mode 1 from acceptData, 2 from
 * refreshDisplay) and takes no further action in that call. Any other value shows and stores
 * through the view panel. acceptData, refreshDisplay and validateData each repeat this cache
 * lookup.
 */
package com.ibm.db2pm.health.configurationdialog;

import com.ibm.db2pm.health.controller.ClusterValueRequester;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.text.MessageFormat;

/**
 * Title: CounterPanel
 * Description: Choose Panel to display
 *              Can be either of "ViewPanel" or "CollectionPanel"
 *
 */
class CounterPanel
extends PanelBase
{
    //  *********************************************************************
    //  INSTANCE-VARIABLES
    //  *********************************************************************

    private static final String COPYRIGHT =
    "Licensed Materials - Property of Acme\n" +
    "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
    "(C) Copyright Acme Corp. 1985, 2009.\n";

    //Constants to identify the different panels
    private static final String PNL_VIEW = "View";
    /**
     * These card names are used both when the cards are added and in every show call, so the two
     * must stay equal.
     */
    private static final String PNL_COLLECTION = "Collection";
    private static final String PNL_NODATA = "NoData";

    /**
     * Each sub-panel is created once by its getter and added as a card in initialize.
     */
    private PanelBase panelView = null;
    private PanelBase panelCollection = null;
    private MessagePanel panelNoData = null;

    //  *********************************************************************
    //  CONSTRUCTORS
    //  *********************************************************************
    protected CounterPanel(int nPanelPrefix, ConfigurationDialogManager parent, DataViewDialogConfiguration newConfiguration)
    {
        // Unlike CategoryPanel, this page only has the constructor that takes a panel prefix.
        super(nPanelPrefix, parent, newConfiguration);
        COPYRIGHT.length();             // Reference the copyright string
        initialize();
    }

    /*  *********************************************************************
        METHODS
        ********************************************************************* */
    @Override
	protected void acceptData()
    {
        if (getDataViewConfiguration() != null)
        {
            // 91: counter view
            if (getDataViewConfiguration().getSelected() == 91)
            {
                String strCategory = getDataViewConfiguration().getCategory();
                DataViewDialogConfiguration.Category category = getPanelConfiguration().getCategory(strCategory);
                ClusterValueRequester requester = getParentInstance().getClusterValueRequester();
                // When the values are not cached yet, only a receiver is started; this call stores
                // nothing itself.
                if (!requester.hasClusterValuesCached(category.getRequestKey()))
                {
                    ClusterValueReceiver cvr = new ClusterValueReceiver(getParentWindow(), 1, category.getClusterContent(), category.getRequestKey());
                    cvr.startReceive();
                }
                else
                {
                    try
                    {
                        // Any failure while reading the cached values is swallowed, so nothing is
                        // stored in that case.
                        acceptData(requester.getClusterValues(category.getRequestKey()));
                    }
                    catch (Throwable e)
                    {       // must not get here !!
                    }
                }
            }
            else
            {
                // For any selection other than 91, only the view panel stores its data.
                acceptData(null);
            }
        }
    }

    @Override
	protected void acceptData(String[] clusterValues)
    {
        // The collection panel stores its data only when at least one value came back; the view
        // panel stores its data in every case.
        if (clusterValues != null && clusterValues.length > 0)
            getCollectionPanel().acceptData();
        getViewPanel().acceptData();
    }

    // Get the Collection Panel, which is a "CounterCollectionPanel"
    protected PanelBase getCollectionPanel()
    {
        if (panelCollection == null)
        {
            // Both sub-panels receive the same parent and panel configuration as this page.
            panelCollection = new CounterCollectionPanel(getParentInstance(), getPanelConfiguration());
        }
        return panelCollection;
    }

    // Get a panel containing a text-Description for situations when no data can be collected
    protected MessagePanel getNoDataPanel()
    {
        if (panelNoData == null)
        {
            panelNoData = new MessagePanel();
        }
        return panelNoData;
    }

    // Get the ViewPanel, which is a "CounterViewPanel"
    protected PanelBase getViewPanel()
    {
        if (panelView == null)
        {
            panelView = new CounterViewPanel(getParentInstance(), getPanelConfiguration());
        }
        return panelView;
    }

    @Override
	protected void handleComponentEvent(ComponentEvent componentEvent)
    {
        // Reacts only to this panel being shown. With a CardLayout only the current card is
        // visible, so the loop gives focus to that card.
        if (componentEvent.getComponent() == this && componentEvent.getID() == ComponentEvent.COMPONENT_SHOWN)
        {
            Component[] allComponents = getComponents();
            for (int nCount = 0; nCount < allComponents.length; nCount++)
            {
                if (allComponents[nCount].isVisible())
                {
                    allComponents[nCount].requestFocus();
                    break;
                }
            }
        }
    }

    // Initial steps when constructing the panel
    protected void initialize()
    {
        // CardLayout shows the first card added, so the view panel is visible until show is
        // called.
        setName(resNLSB1.getString("SYSHLTH_COUNTERS"));
        setLayout(new CardLayout());
        add(getViewPanel(), PNL_VIEW);
        add(getCollectionPanel(), PNL_COLLECTION);
        add(getNoDataPanel(), PNL_NODATA);
        addFocusListener(getValueListener());
    }

    @Override
	protected void refreshDisplay()
    {
        super.refreshDisplay();
        // Depending on the "selected"-switch (COUNT/VIEW) display either the CounterViewPanel or
        // the CounterCollectionPanel
        if (getDataViewConfiguration() != null)
        {
            if (getDataViewConfiguration().getSelected() == 91)
            {
                String strCategory = getDataViewConfiguration().getCategory();
                DataViewDialogConfiguration.Category category = getPanelConfiguration().getCategory(strCategory);
                ClusterValueRequester requester = getParentInstance().getClusterValueRequester();
                // Same cache check as in acceptData, but the receiver is started with 2 instead of
                // 1.
                if (!requester.hasClusterValuesCached(category.getRequestKey()))
                {
                    ClusterValueReceiver cvr = new ClusterValueReceiver(getParentWindow(), 2, category.getClusterContent(), category.getRequestKey());
                    cvr.startReceive();
                }
                else
                {
                    try
                    {
                        // If reading the cache throws, a null array is passed on, which for 91
                        // leads to the no-data card with the generic message.
                        refreshDisplay(requester.getClusterValues(category.getRequestKey()));
                    }
                    catch (Throwable e)
                    {       // must not get here !!
                        refreshDisplay(null);
                    }
                }
            }
            else
            {
                refreshDisplay(null);
            }
        }
    }

    // Valid ClusterValues show the collection panel; an error marker ("_ERR_CVR_" plus message)
    // or missing values show the no-data panel with an explaining message
    @Override
	protected void refreshDisplay(String[] clusterValues)
    {
        // Depending on the "selected"-switch (COUNT/VIEW) display either the CounterViewPanel or
        // the CounterCollectionPanel
        if (getDataViewConfiguration().getSelected() == 91)
        {
            String strCategory = getDataViewConfiguration().getCategory();
            DataViewDialogConfiguration.Category category = getPanelConfiguration().getCategory(strCategory);
            boolean validData = false;
            // Valid data means a non-empty array whose first element is not the error marker; for
            // example {"A","B"} shows the collection card.
            if (clusterValues != null && clusterValues.length > 0 && !clusterValues[0].equals("_ERR_CVR_"))
            {
                getCollectionPanel().refreshDisplay();
                ((CardLayout)getLayout()).show(this, PNL_COLLECTION);
                validData = true;
            }
            if (!validData)
            {
                // An error result must be exactly {"_ERR_CVR_", message}. The message is shown as
                // given unless it is "_ERR_TIMEOUT_", in which case it is replaced by the timeout
                // text with the cluster content as its argument.
                if (clusterValues != null && clusterValues.length == 2 && clusterValues[0].equals("_ERR_CVR_"))
                {
                    if (clusterValues[1].equals("_ERR_TIMEOUT_"))
                    {
                        String strMessage = category.getClusterContent();
                        MessageFormat format = new MessageFormat(resNLSB1.getString("SYSHLTH_ERRTIMEOUT"));
                        // A missing or empty cluster content in the configuration raises
                        // IllegalArgumentException instead of showing a message.
                        if (strMessage != null && strMessage.length() > 0)
                            clusterValues[1] = format.format(new String[] {strMessage});
                        else
                            throw new IllegalArgumentException("No ClusterContent defined for collection " + strCategory + " in the DataView-Dialog Configuration");
                    }
                    getNoDataPanel().setMessage(clusterValues[1]);
                }
                else
                {
                    // Null, empty, or error arrays whose length is not 2 all end up here with the
                    // generic no-contents text.
                    String strMessage = category.getClusterContent();
                    MessageFormat format = new MessageFormat(resNLSB1.getString("SYSHLTH_NOCONTENTS"));
                    if (strMessage == null || strMessage.length() <= 0)
                        throw new IllegalArgumentException("No ClusterContent defined for collection " + strCategory + " in the DataView-Dialog Configuration");
                    getNoDataPanel().setMessage(format.format(new String[] {strMessage}));
                }
                ((CardLayout)getLayout()).show(this, PNL_NODATA);
            }
        }
        else
        {
            // The view panel is refreshed before its card is shown.
            getViewPanel().refreshDisplay();
            ((CardLayout)getLayout()).show(this, PNL_VIEW);
        }
    }

    // True, if all necessary data are correct!
    //       TAKE CARE to include validity of data of subcomponents!!!
    // False, if we may not continue and/or store data to current DataView
    @Override
	protected boolean validateData()
    {
        if (getDataViewConfiguration() != null)
        {
            boolean bCompleted = true;
            if (getDataViewConfiguration().getSelected() == 91)
            {
                String strCategory = getDataViewConfiguration().getCategory();
                DataViewDialogConfiguration.Category category = getPanelConfiguration().getCategory(strCategory);
                ClusterValueRequester requester = getParentInstance().getClusterValueRequester();
                // Only values that are already cached count; while a receiver is still running, or
                // with no requester, the page is incomplete.
                if (requester != null && requester.hasClusterValuesCached(category.getRequestKey()))
                {
                    try
                    {
                        String[] clusterValues = requester.getClusterValues(category.getRequestKey());
                        if (clusterValues != null && clusterValues.length > 0)
                        {
                            // Because bCompleted starts as true, the result here is exactly the
                            // collection panel's own validation.
                            bCompleted &= getCollectionPanel().validateData();
                        }
                        else
                        {
                            bCompleted = false;
                        }
                    }
                    catch (Throwable e)
                    {
                        bCompleted = false;
                    }
                }
                else
                {
                    bCompleted = false;
                }

            }
            else
            {
                bCompleted &= getViewPanel().validateData();
            }
            return bCompleted;
        }
        // Without a DataView configuration the page never validates.
        return false;
    }
}
