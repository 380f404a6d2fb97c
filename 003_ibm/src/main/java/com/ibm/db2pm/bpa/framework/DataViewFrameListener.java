package com.ibm.db2pm.bpa.framework;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 *  This class defines a listener for the internal frames of the data views.
 */
class DataViewFrameListener extends InternalFrameAdapter {
                

  /**
   *  The MainFrame
   */
  private final BpaMainFrame mainFrame;

  /**
   *  The JInternalFrame
   */
  private final JInternalFrame internalFrame;


  /**
   *  Constructs a DataViewFrameListener object.
   *
   *  @param  mainFrame      The target frame
   *  @param  internalFrame  The internal frame to listen to
   */
  DataViewFrameListener (BpaMainFrame mainFrame, JInternalFrame internalFrame) {
    super();
    this.mainFrame =mainFrame;
    this.internalFrame=internalFrame;
  }


  public void frameActivated() {
    mainFrame.setSelectedMenu(  mainFrame.getMenu(4) );
    internalFrame.updateUI();
  }

  public void frameClosed(){
    mainFrame.mDesktopForDataviews.remove(internalFrame);
  }

  public void frame(  ) {
    mainFrame.mDesktopForDataviews.remove(internalFrame);
  }

  /**
   * Each handler below keeps the adapter's default behaviour and then refreshes the frame's look
   * with updateUI. This applies to iconify, deiconify, open, closing, closed, activate and
   * deactivate. Activation also selects the data view menu first.
   */
  public void internalFrameIconified(InternalFrameEvent e) {
    super.internalFrameIconified(e);
    internalFrame.updateUI();
  }

  public void internalFrameDeiconified(InternalFrameEvent e) {
    super.internalFrameDeiconified(e);
    internalFrame.updateUI();
  }

  public void internalFrameOpened(InternalFrameEvent e) {
    super.internalFrameOpened(e);
    internalFrame.updateUI();
  }

  public void internalFrameClosing(InternalFrameEvent e) {
    super.internalFrameClosing(e);
    internalFrame.updateUI();
  }

  public void internalFrameClosed(InternalFrameEvent e) {
    super.internalFrameClosed(e);
    internalFrame.updateUI();
  }

  public void internalFrameActivated(InternalFrameEvent e) {
    super.internalFrameActivated(e);
    frameActivated();
    internalFrame.updateUI();
  }

  public void internalFrameDeactivated(InternalFrameEvent e) {
    super.internalFrameDeactivated(e);
    internalFrame.updateUI();
  }
}
