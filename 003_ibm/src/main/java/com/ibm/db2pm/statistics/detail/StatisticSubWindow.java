/*
 * StatisticSubWindow is a details window that puts interval and delta toggle buttons on its
 * primary toolbar and keeps them, with the matching menu check boxes, in step with the nearest
 * StatisticDetail ancestor and that frame's other child windows. The initialize method builds the
 * toggles from the "ToolBar" GUI node and copies the ancestor's selection and time label. It then
 * registers one lazily created EventHandler on the menu bar, the primary toolbar, the snapshot
 * toolbar and the window. On a click, the handler mirrors toolbar state into the menu, sets a
 * processing mode on the parent's snapshot display, and broadcasts a start or stop command to the
 * ancestor and to sibling windows. The dispose method detaches the same handler from all four
 * sources.
 */
package com.ibm.db2pm.statistics.detail;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.BaseDetailsWindow;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBarToggleItem;

import java.awt.Container;
import java.util.Iterator;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;

public class StatisticSubWindow extends
        BaseDetailsWindow implements StatisticConstants
{
    // *****************************************************************
    // PRIVATE AND PROTECT CLASS VARIABLE AREA
    // *****************************************************************

    private StatisticUtilities  utilities       = null;
    /**
     * Created on first use by getSubEventHandler; registration and removal both use this one
     * instance, so the removals in dispose match the registrations.
     */
    private EventHandler        subEventHandler = null;

    /**
     * The implementation for the event handler to be used in this sub window.
     */
    public static class EventHandler extends java.awt.event.WindowAdapter implements java.awt.event.ActionListener
    {
        // *****************************************************************
        // PRIVATE AND PROTECT CLASS VARIABLE AREA
        // *****************************************************************

        // The hosted panel class
        private StatisticSubWindow    hostedClass    = null;
        /**
         * The four cached controls stay null until validateComponents finds all of them; while any
         * is null, the lookup is retried on every event.
         */
        private XMLToolBarToggleItem    toolInterval    = null;
        private XMLToolBarToggleItem    toolDelta        = null;
        private javax.swing.JCheckBoxMenuItem    menuInterval    = null;
        private javax.swing.JCheckBoxMenuItem    menuDelta        = null;


        // *****************************************************************
        // PUBLIC METHOD AREA
        // *****************************************************************

        /**
         * Constructor
         */
        public EventHandler(final StatisticSubWindow hostedClass)
        {
            // Set the main class variables at first.
            this.hostedClass = hostedClass;

        }
        // ********************************************************************************************
        // Interface java.awt.event.WindowListener implementation area
        // *****************************************************************

        public void windowClosing(java.awt.event.WindowEvent e)
        {
            // Disposing the host also removes this handler from the menu bar, the toolbars and the
            // window.
            hostedClass.dispose();
        }

        // *****************************************************************
        // Interface java.awt.event.ActionListener implementation area
        // *****************************************************************

        public void actionPerformed(java.awt.event.ActionEvent e){
            // processing mode code handed to the parent's event handler
            int mode = 0;
            // No event is handled until all four controls are found; until then events are dropped
            // without notice.
            if(!validateComponents()) return; //If toolbar or menu not initialized

            // This branch handles commands broadcast by another window. Each toggle is set only
            // when the command names it, so STARTINTERVAL selects interval and clears delta, and
            // STOPDELTAINTERVAL clears all four. This branch neither rebroadcasts nor changes the
            // processing mode, so windows do not echo commands back and forth.
            if(e.getActionCommand().equals(STARTINTERVAL) || e.getActionCommand().equals(STARTDELTA) || e.getActionCommand().equals(STOPDELTAINTERVAL)){
                toolInterval.setSelected(e.getActionCommand().equals(STARTINTERVAL));
                menuInterval.setSelected(e.getActionCommand().equals(STARTINTERVAL));
                toolDelta.setSelected(e.getActionCommand().equals(STARTDELTA));
                menuDelta.setSelected(e.getActionCommand().equals(STARTDELTA));
            }   else
                if(e.getActionCommand().equals(TINTERVAL) || e.getActionCommand().equals(TDELTA)){
                    // The two toolbar toggles exclude each other. For example, switching interval
                    // on while delta is on clears delta and gives mode 71; switching interval off
                    // gives mode 68.
                    if(e.getActionCommand().equals(TINTERVAL)){
                        if(toolInterval.isSelected()) {
                            toolDelta.setSelected(false);
                            mode = 71;
                        }else mode = 68;
                    }
                    // Same rule for delta: turning it on clears interval and gives mode 73, and
                    // turning it off gives mode 68.
                    if(e.getActionCommand().equals(TDELTA)){
                        if(toolDelta.isSelected()){
                            toolInterval.setSelected(false);
                            mode = 73;
                        } else mode = 68;
                    }
                    // Menu check states are copied from the toolbar only after the exclusion
                    // above, so the menu never shows both modes selected.
                    menuDelta.setState(toolDelta.isSelected());
                    menuInterval.setState(toolInterval.isSelected());
                    // Delta is tested first. With delta on, STARTDELTA is sent; with only interval
                    // on, STARTINTERVAL is sent; with neither, STOPDELTAINTERVAL is sent.
                    if(menuDelta.isSelected()) sendDeltaIntervalEvent(STARTDELTA);
                    else
                        if(menuInterval.isSelected()) sendDeltaIntervalEvent(STARTINTERVAL);
                        else sendDeltaIntervalEvent(STOPDELTAINTERVAL);
                    ((StatisticDetail)hostedClass.getParentFrame()).getSnapshotDisplay().setProcessingMode(mode);
                }  //Endif Toolbar

            // A menu click is turned into the matching toolbar click. The toggle takes the menu's
            // state, and the method re-enters with TINTERVAL or TDELTA. That re-entry has this
            // handler as its source, not an XMLMenuBar, so this branch does not run again.
            if (e.getSource() instanceof XMLMenuBar && (e.getActionCommand().equals(MINTERVAL)|| e.getActionCommand().equals(MDELTA)))
            {
                if(e.getActionCommand().equals(MINTERVAL)){
                    toolInterval.setSelected(menuInterval.getState());
                    actionPerformed(new java.awt.event.ActionEvent(this,java.awt.event.ActionEvent.ACTION_FIRST,TINTERVAL));
                } else
                    if(e.getActionCommand().equals(MDELTA)){
                        toolDelta.setSelected(menuDelta.getState());
                        actionPerformed(new java.awt.event.ActionEvent(this,java.awt.event.ActionEvent.ACTION_FIRST,TDELTA));
                    }
            }
        }

        /**
         * Walks up the parent chain to the first StatisticDetail, hands the command to that
         * frame's handler, then to each of its children except the host. If there is no such
         * ancestor, nothing is sent.
         */
        protected void sendDeltaIntervalEvent(String command){
            java.awt.event.ActionEvent action = new java.awt.event.ActionEvent(this,java.awt.event.ActionEvent.ACTION_FIRST,command);
            CommonISFrame parent = (CommonISFrame)hostedClass.getParentFrame();
            while(parent != null && !(parent instanceof StatisticDetail))
                parent = (CommonISFrame)parent.getParentFrame();
            if(parent!=null){
                (((StatisticDetail)parent).getEventHandler()).actionPerformed(action);
                Iterator all = parent.getAllChildren();
                while(all.hasNext()){
                    // Every child of the ancestor is cast to StatisticSubWindow. The receiving
                    // handlers see a start or stop command, so they take the broadcast branch and
                    // do not resend.
                    StatisticSubWindow temp = (StatisticSubWindow)all.next();
                    if(temp != hostedClass)
                        temp.getSubEventHandler().actionPerformed(action);
                }
            }
        }

        /**
         * Looks up the menu items and toolbar toggles by action command in the host's own menu bar
         * and primary toolbar. It returns true only when all four are present.
         */
        private boolean validateComponents(){
            if(menuInterval == null || menuDelta == null ||  toolDelta == null || toolInterval == null){
                menuInterval   = (JCheckBoxMenuItem)hostedClass.getUtilities().findSubComponent(hostedClass.getJMenuBar(), MINTERVAL);
                menuDelta      = (JCheckBoxMenuItem)hostedClass.getUtilities().findSubComponent(hostedClass.getJMenuBar(), MDELTA);
                toolInterval   = (XMLToolBarToggleItem)hostedClass.getUtilities().findSubComponent(hostedClass.getPrimaryToolBar(), TINTERVAL);
                toolDelta      = (XMLToolBarToggleItem)hostedClass.getUtilities().findSubComponent(hostedClass.getPrimaryToolBar(), TDELTA);
            }
            return (menuInterval != null && menuDelta != null && toolDelta != null && toolInterval != null);
        }
    }

    /**
     * This method has to dispose the panel, so all references to other objects
     * needs to be removed.
     */
    @Override
	public void dispose()
    {
        // Any Throwable raised while detaching or disposing is swallowed.
        try
        {
            ((XMLMenuBar) getJMenuBar()).removeActionListener(getSubEventHandler());
            ((XMLToolBar) getPrimaryToolBar()).removeActionListener(getSubEventHandler());
            getSnapshotToolBar().removeActionListener(getSubEventHandler());
            this.removeWindowListener(getSubEventHandler());
            super.dispose();
        }
        catch (java.lang.Throwable T)
        {
            //Be quiet
        }
    }


    /**
     * Constructor
     */
    public StatisticSubWindow(   PMFrame         parentFrame,
                                     FrameKey        frameKey,
                                     Subsystem      subsystem,
                                     String         windowKey,
                                     Element        xmlNode,
                                BaseController      controller)
    {
        // All arguments pass to BaseDetailsWindow; the handler and utilities are created later, on
        // first use.
        super(parentFrame, frameKey,subsystem, windowKey,xmlNode,controller);
    }

    /**
     * @return the detail menu/toolBar node
     */
    public Element getDetailNode(){
        return detailNode;
    }

    /**
     * @return the eventhandler for this class
     */
    protected EventHandler getSubEventHandler()
    {
        // Lazy creation gives one handler per window; the same object is later handed to four
        // listener lists.
        if (subEventHandler == null)
        {
            subEventHandler = new EventHandler(this);
        }
        return subEventHandler;
    }

    /**
     * @return the utility for this class
     */
    protected StatisticUtilities getUtilities() {
        // Built against the nearest StatisticDetail ancestor, which getStatisticDetail returns as
        // null when there is none.
        if(null == this.utilities)
            this.utilities = new StatisticUtilities(getStatisticDetail());

        return this.utilities;
    }


    /**
     * @return the nearest StatisticDetail above this window, or null
     */
    protected StatisticDetail getStatisticDetail() {
        // Climbs parent frames until a StatisticDetail is found or the chain ends, giving null in
        // the latter case.
        PMFrame parent = getParentFrame();
        while(parent != null && !(parent instanceof StatisticDetail))
            parent = parent.getParentFrame();
        return (StatisticDetail)parent;
    }

    /**
     * The snapshot class implementation of an all over initialize.
     */
    @Override
	protected void initialize()
    {
        // Base setup runs first, because the steps below read the primary toolbar, the menu bar
        // and the snapshot toolbar.
        super.initialize();

        Container component = getPrimaryToolBar();

        Element entryNode = getUtilities().getFirstGUINodeWithName("ToolBar");
        // The new items are inserted from index 4. The separator takes index 4 and the toggles
        // take 5 and 6, in the order their nodes appear.
        int position = 4;
        component.add(new com.ibm.db2pm.services.swing.toolbar.ToolBarSeperator(), position++);
        // Only element children whose actionCommand equals TDELTA or TINTERVAL, ignoring case,
        // become buttons; other children are skipped.
        for (int index=0;index<entryNode.getNumberOfChildren();index++)
        {
            if (entryNode.getChildAt(index) instanceof Element)
            {
                Element subNode = (Element) entryNode.getChildAt(index);
                // A failure while building one button is ignored, and that button is left out of
                // the toolbar.
                try{
                    if (subNode.getAttributeValue("actionCommand")!=null && (subNode.getAttributeValue("actionCommand").equalsIgnoreCase(TDELTA) ||
                            subNode.getAttributeValue("actionCommand").equalsIgnoreCase(TINTERVAL)))
                    {
                        final XMLToolBarToggleItem button;
                        button = new XMLToolBarToggleItem(subNode);
                        button.onlyImage();
                        // Clicks on the toggle itself reach the handler with TINTERVAL or TDELTA
                        // as the command, which selects the toolbar branch.
                        button.addActionListener(getSubEventHandler());
                        component.add(button, position++);
                    }
                } catch (Throwable e){}
            }
        }

        //Set the correct button selection state
        initializeDeltaIntervalSettings();

        // Register all listeners for the toolbar
        ((XMLToolBar) getPrimaryToolBar()).addActionListener(getSubEventHandler());

        // Register all listeners for the menubar
        ((XMLMenuBar) getJMenuBar()).addActionListener(getSubEventHandler());

        // Register all listeners for the snapshot toolbar
        getSnapshotToolBar().addActionListener(getSubEventHandler());

        // Register the last listener for itself.
        this.addWindowListener(getSubEventHandler());
    }

    /**
     * Copies the interval and delta selection of the menu and toolbar, plus the time label's text
     * and visibility, from the StatisticDetail ancestor into this window. It must run after the
     * toggles are added, since it looks them up by command.
     */
    private void initializeDeltaIntervalSettings(){
        // Update the state of the two control buttons
        CommonISFrame iterative = (CommonISFrame)getParentFrame();
        while(iterative != null && !(iterative instanceof StatisticDetail))
            iterative = (CommonISFrame)iterative.getParentFrame();
        if(iterative !=null){
            JCheckBoxMenuItem parentMenuIn   = (JCheckBoxMenuItem)getUtilities().findSubComponent(iterative.getJMenuBar(), MINTERVAL);
            JCheckBoxMenuItem parentMenuDe   = (JCheckBoxMenuItem)getUtilities().findSubComponent(iterative.getJMenuBar(), MDELTA);
            JCheckBoxMenuItem myMenuIn       = (JCheckBoxMenuItem)getUtilities().findSubComponent(getJMenuBar(), MINTERVAL);
            JCheckBoxMenuItem myMenuDe       = (JCheckBoxMenuItem)getUtilities().findSubComponent(getJMenuBar(), MDELTA);
            XMLToolBarToggleItem parentToolIn   = (XMLToolBarToggleItem)getUtilities().findSubComponent(iterative.getPrimaryToolBar(), TINTERVAL);
            XMLToolBarToggleItem parentToolDe   = (XMLToolBarToggleItem)getUtilities().findSubComponent(iterative.getPrimaryToolBar(), TDELTA);
            XMLToolBarToggleItem myToolIn      = (XMLToolBarToggleItem)getUtilities().findSubComponent(getPrimaryToolBar(), TINTERVAL);
            XMLToolBarToggleItem myToolDe      = (XMLToolBarToggleItem)getUtilities().findSubComponent(getPrimaryToolBar(), TDELTA);
            JLabel           myParentTimeLabel = (((StatisticDetail)iterative).getUtilities()).getTimeLabel();
            JLabel              myTimeLabel    = getUtilities().getTimeLabel();
            // All ten components must be found; otherwise nothing is copied, so the window never
            // gets a partial copy of the ancestor's state.
            if( parentMenuIn != null && parentMenuDe != null && myMenuIn != null && myMenuDe != null &&
                parentToolIn != null && parentToolDe != null && myToolIn != null && myToolDe != null &&
                myParentTimeLabel != null && myTimeLabel != null ){

                myMenuIn.setSelected(parentMenuIn.isSelected());
                myMenuDe.setSelected(parentMenuDe.isSelected());
                myToolIn.setSelected(parentToolIn.isSelected());
                myToolDe.setSelected(parentToolDe.isSelected());
                // The time label takes the ancestor's current text and visibility, so a newly
                // opened window shows the same interval or delta timing as its parent.
                myTimeLabel.setText(myParentTimeLabel.getText());
                myTimeLabel.setVisible(myParentTimeLabel.isVisible());
            }
        }
    }


}
