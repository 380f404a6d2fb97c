/*
 * Keeps the desktop's preferred size large enough to cover every visible internal frame, so an
 * enclosing scroll pane can reach them all, and stores each frame's visibility, location and size
 * by title through PersistenceHandler. add restores saved values (or defaults) and attaches one
 * shared listener, which writes each change back and calls adjustSize. adjustSize hands the
 * computed size to a daemon thread, which applies it on the event dispatch thread once 800 ms pass
 * with no newer request. Sizing and tiling only act while the parent is a JViewport.
 */
package com.ibm.db2pm.services.swing.iframe;

import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * The desktop with scrolling capability
 *
 */
public class ScrolledDesktopPane extends JDesktopPane
{
  /**
   * One instance is shared by every component passed to add, so all of them report through the
   * same callbacks.
   */
  private FrameDimensionListener dimListener       = null;
  /**
   * Cached by getFrameKey after the first lookup that finds it; while it stays null, nothing is
   * loaded or saved.
   */
  private FrameKey               frameKey          = null;
  /**
   * The pending delayer, reused until it has fired and replaced by a new thread afterwards.
   */
  private ResizeDelayThread      delayThread       = null;

  /**
   * Persistent keys are one of these prefixes plus the frame title, so frames with equal titles
   * share their stored state.
   */
  private static final String    VISIBLE           = "scrolledDesktopPane/visible/";
  private static final String    POSITION          = "scrolledDesktopPane/position/";
  private static final String    SIZE              = "scrolledDesktopPane/size/";

  /**
   * Creates the desktop pane
   */
  public ScrolledDesktopPane()
  {
    this.dimListener  = new FrameDimensionListener();
  }

  /**
   * Overridden for watching internal frames and perform
   * dimension adjustment
   */
  public Component add(Component comp)
  {
    super.add(comp);

    // Check internal frames for their dimension
    if (comp instanceof JInternalFrame)
    {
      String      title    = ((JInternalFrame)comp).getTitle();
      Boolean     visible  = null;
      Point       position = null;
      Dimension   size     = null;

      // Until the pane sits inside a PMFrame there is no key, and every frame gets the defaults
      // below.
      if (getFrameKey() != null)
      {
        visible  = (Boolean)PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(), VISIBLE+title);
        position = (Point)PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(), POSITION+title);
        size     = (Dimension)PersistenceHandler.getPersistentObject(getFrameKey().getPersistencyKey(), SIZE+title);
      }

      if (visible == null)
        visible = new Boolean(true);

      if (position == null)
      {
        // Cascade position from the frame count, which already includes comp because super.add ran
        // first: the first frame lands at (20,20) and a third at (60,60).
        position = new Point(20 * getAllFrames().length, 20 * getAllFrames().length);
        // Bring the new frame to front 
        ((JInternalFrame)comp).moveToFront();
      }
      
      if (size == null)
        size = new Dimension(250, 350);

      comp.setVisible(visible.booleanValue());
      comp.setLocation(position);
      comp.setSize(size);

    }

    // Runs for every component, not only internal frames, so the preferred size also follows
    // non-frame children being added.
    adjustSize();
    comp.addComponentListener(this.dimListener);

    return comp;
  }

  /**
   * Adjusts the preferred size so that all visible internal
   * frames are covered
   */
  private void adjustSize()
  {
    // Without a viewport parent there is nothing to scroll, and the preferred size is left
    // untouched.
    if (getParent() != null && getParent() instanceof JViewport){
      JInternalFrame[]  iFrames = getAllFrames();
      // Starting from the viewport size keeps the result at least as large as the visible area: an
      // 800x600 viewport with a visible 250x350 frame at (700,100) gives 950x600.
      int               maxX    = getParent().getWidth();
      int               maxY    = getParent().getHeight();

      for (int i = 0; i < iFrames.length; i++)
      {
        if (iFrames[i].isVisible())
        {
          int x = iFrames[i].getX() + iFrames[i].getWidth();
          int y = iFrames[i].getY() + iFrames[i].getHeight();

          maxX = Math.max(maxX, x);
          maxY = Math.max(maxY, y);
        }
      }

      // While the thread is still waiting, reset moves its deadline and replaces the target size;
      // once it has fired, a fresh thread is started.
      if (delayThread != null)
      {
        if (delayThread.isValid())
          delayThread.reset(new Dimension(maxX, maxY));
        else
        {
          delayThread = new ResizeDelayThread(new Dimension(maxX, maxY));
          delayThread.start();
        }
      }
      else
      {
        delayThread = new ResizeDelayThread(new Dimension(maxX, maxY));
        delayThread.start();
      }
    }
  }
  
  /**
   * Retrieve the frame key
   */
  private FrameKey getFrameKey()
  {
  	// Walks up the parent chain to the first PMFrame; if none is found, the lookup repeats on the
  	// next call.
  	if (this.frameKey == null)
  	{
  		Container scan = this;
  		
  		while (scan != null)
  		{
  			if (scan instanceof PMFrame)
  			{
  				this.frameKey = ((PMFrame)scan).getFrameKey();
  				break;
  			}
  			else
  				scan = scan.getParent();
  		}
  	}
  	
  	return this.frameKey;
  }
  
  /**
   * Retrieves the number of visible internal frames
   * 
   * @return  the visible frame count
   */
  private int getVisibleFrameCount()
  {
    JInternalFrame[]  frames = getAllFrames();
    int               ret    = 0;
    
    for (int i = 0; i < frames.length; i++)
      if (frames[i].isVisible())
        ret++;
    
    return ret;
  }
  
  /**
   * Removes the specified view. Closed internal frames (or hidden
   * but selected ones) are reopened and just get setVisible(false).
   * 
   * @param view    the view to remove
   */
  public void remove(Component view)
  {
    boolean removed = false;
    
    // A closed frame, or a hidden but selected one, is reopened and hidden instead of being
    // removed, so it stays a child of the desktop and can be shown again.
    if (view instanceof JInternalFrame && (((JInternalFrame)view).isClosed() || (!((JInternalFrame)view).isVisible() && ((JInternalFrame)view).isSelected())))
    {
    	// Keep the frame open, it is only hidden
    	try
    	{
    		((JInternalFrame)view).setClosed(false);
    	}
    	
    	catch (Exception ignore) {}
    	
      // Any exception from setClosed is ignored, and the frame is hidden either way.
      view.setVisible(false);
      removed = true;
    }
    
    if (!removed)
      super.remove(view);
  }
  
  /**
   * Tiles the internal frames optimally
   */
  public void tile()
  {
    if (getParent() != null && getParent() instanceof JViewport)
    {
      JInternalFrame[]  frames = getAllFrames();
      int               count  = getVisibleFrameCount();
      int               maxX   = getParent().getWidth();
      int               maxY   = getParent().getHeight();
      int               xCells = 0;
      int               yCells = 0;
      int               x      = 0;
      int               y      = 0;
      
      // Adds back the width or height of any visible scroll bar, since the bars can disappear once
      // the frames fit; this requires the viewport's parent to be a JScrollPane.
      if (((JScrollPane)getParent().getParent()).getHorizontalScrollBar().isVisible())
        maxY += ((JScrollPane)getParent().getParent()).getHorizontalScrollBar().getHeight();
        
      if (((JScrollPane)getParent().getParent()).getVerticalScrollBar().isVisible())
        maxX += ((JScrollPane)getParent().getParent()).getVerticalScrollBar().getWidth();
      
      // A near-square grid: 5 visible frames give ceil(sqrt 5) = 3 columns and ceil(5/3) = 2 rows.
      xCells = (int)Math.ceil(Math.sqrt(count));
      yCells = (int)Math.ceil((double)count / (double)xCells);
      
      for (int i = 0; i < frames.length; i++)
      {
        if (frames[i].isVisible())
        {
          // Each visible frame takes one cell; for example, a 900x600 area with 3x2 cells gives
          // 300x300 frames.
          frames[i].setSize(maxX / xCells, maxY / yCells);
          frames[i].setLocation(x, y);
          x += (maxX / xCells);
          
          // Wraps when x comes within xCells pixels of the width, which absorbs the remainder of
          // the integer division; with 900/3, x reaches 900 after the third frame and the next row
          // starts 300 lower.
          if (x >= (maxX - xCells))
          {
            x  = 0;
            y += (maxY / yCells);
          }
        }
      }
    }
  }
  
  /**
   * Observes for dimension change of internal frames
   */
  private class FrameDimensionListener implements ComponentListener
  {
    /**
     * Whenever a component has been hidden
     */
    public void componentHidden(ComponentEvent e)
    {
      // Each callback first recomputes the desktop size, then stores the changed property under
      // the frame's title when a key is available.
      adjustSize();
      
      if (e.getSource() instanceof JInternalFrame && getFrameKey() != null)
        PersistenceHandler.setPersistentObject(getFrameKey().getPersistencyKey(), VISIBLE+((JInternalFrame)e.getSource()).getTitle(), new Boolean(false));
    }

    /**
     * Whenever a component has been moved
     */
    public void componentMoved(ComponentEvent e)
    {
      adjustSize();
      if (e.getSource() instanceof JInternalFrame && getFrameKey() != null)
        PersistenceHandler.setPersistentObject(getFrameKey().getPersistencyKey(), POSITION+((JInternalFrame)e.getSource()).getTitle(), ((JInternalFrame)e.getSource()).getLocation());
    }

    /**
     * Whenever a component has been resized
     */
    public void componentResized(ComponentEvent e)
    {
      adjustSize();

      if (e.getSource() instanceof JInternalFrame && getFrameKey() != null)
        PersistenceHandler.setPersistentObject(getFrameKey().getPersistencyKey(), SIZE+((JInternalFrame)e.getSource()).getTitle(), ((JInternalFrame)e.getSource()).getSize());
    }

    /**
     * Whenever a component has been shown
     */
    public void componentShown(ComponentEvent e)
    {
      adjustSize();

      if (e.getSource() instanceof JInternalFrame && getFrameKey() != null)
        PersistenceHandler.setPersistentObject(getFrameKey().getPersistencyKey(), VISIBLE+((JInternalFrame)e.getSource()).getTitle(), new Boolean(true));
    }
  }

  /**
   * Helper thread to delay resize operations
   */
  private class ResizeDelayThread extends Thread
  {
    private Dimension newDimension  = null;
    /**
     * Base time for the 800 ms wait; reset moves it forward, which postpones the resize.
     */
    private long      ticksStarted  = 0;
    /**
     * False during the waiting pass and true for the pass posted to the event dispatch thread; it
     * also makes isValid report that the thread can no longer be reused.
     */
    private boolean   set           = false;

    /**
     * Creates an instance
     */
    public ResizeDelayThread(Dimension newDim)
    {
      super();
      this.ticksStarted = System.currentTimeMillis();
      this.newDimension = newDim;
      this.setDaemon(true);
      this.setName("Resize delayer");
    }

    /**
     * Restart the thread
     */
    public void reset(Dimension newDim)
    {
      // Each call within the wait restarts the 800 ms window, so a burst of moves or resizes
      // produces a single resize after it ends.
      this.ticksStarted = System.currentTimeMillis();
      this.newDimension = newDim;
    }

    /**
     * Checks if we can use the thread or must
     * start a new one
     */
    public boolean isValid()
    {
      return !set;
    }

    /**
     * The thread. Wait for a while and adjust size
     * then
     */
    public void run()
    {
      // run executes twice: first on this thread, which waits and then posts the same object with
      // invokeLater, and then on the event dispatch thread, where set is already true.
      if (!this.set)
      {
        // Polls every 100 ms until 800 ms have passed since the last reset.
        while (System.currentTimeMillis() < (this.ticksStarted + 800))
        {
          try
          {
            // Sleep some time for flash crowds
            sleep(100);
          }
          catch (Throwable slept) {}
        }

        // Set before posting, so the posted run takes the else branch and adjustSize stops reusing
        // this thread.
        this.set = true;        
        SwingUtilities.invokeLater(this);
      }
      else
      {
        // Must run in the event dispatch thread
        ScrolledDesktopPane.this.setPreferredSize(this.newDimension);
        
        // The scroll pane is revalidated so that it picks up the new preferred size; any failure,
        // such as a parent chain without a JScrollPane, is swallowed.
        try
        {
          ((JScrollPane)ScrolledDesktopPane.this.getParent().getParent()).revalidate();
        }
        catch (Throwable revalidated) {}
      }        
    }
  }
}
