package com.ibm.db2pm.services.swing.udb;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * The purpose of this class is to realize a button that shows the user that 
 * rendering work is in progress.<br> 
 */

public class AnimatedGearsButton extends JLabel implements Runnable {
  private static final int FRAMES_PER_SECOND = 5;
  private ImageIcon[] gears = new ImageIcon[4];
  private int imageIndex = 0;
  private volatile Thread turnThread = null;
  private int timeBetweenFrames = 200;

 /**
  * Create instance of object AnimatedGearsButton.
  */
  public AnimatedGearsButton() {
   // Create the four wheel images for animation.
   super();
   gears[0] = new ImageIcon("cp40g1.gif","Wheel Image 1");
   gears[1] = new ImageIcon("cp40g2.gif","Wheel Image 2");
   gears[2] = new ImageIcon("cp40g3.gif","Wheel Image 3");
   gears[3] = new ImageIcon("cp40g4.gif","Wheel Image 4");
  }

 /**
  * This method decides which icon to use. - Advance to next index
  *                                          position so that the
  *                                          gears rotate.
  */
  private void advance() {
   imageIndex++;
   if(imageIndex > 3) {
     imageIndex = 0;
   }
   setIcon(gears[imageIndex]);
   this.repaint();
  }

 /**
  * This method checks the status of the turnThread. If the
  *  turnThread is not null, then the wheel is turning. Return
  *  the boolean value.
  *  @return boolean Is the wheel turning?
  */
  public boolean isTurning() {
   boolean turning = false;
   if (turnThread != null) {
      turning = true;
    }
   return turning;
   }

  /**
  * This method paints the current gear image.
  *  @param g The graphics used.
  */
  public void paint(Graphics g) {
   update(g);
   }

  /**
  * This method overrides the <code>run()</code> method of the
  *        <code>Runnable</code> interface. It handles the background
  *        processing and calls the <code>advance()</code> method to
  *        animate the gears.
  */
  public void run() {
   try{
      Thread current = Thread.currentThread();
      while(turnThread == current) {
         try{  current.sleep(timeBetweenFrames);
               SwingUtilities.invokeLater(new Runnable() {
                  public void run() {
                     advance();
                  }
               });
            }
             catch(InterruptedException e) {
               return;
            }
         }
      }
      catch(Exception e){
      // ignore
      }
    }

  /**
  * This method starts the animation running.
  */
  public void startTurning() {
   turnThread = new Thread(this, "AnimatedGearsButton");
   turnThread.start();
  }

 /**
  * This method stops the animation.
  */
  public void stopTurning() {
   turnThread = null;
  }

  /**
  * This method implements an override to the update method.
  *  @param g The graphics used.
  */
  public void update(Graphics g) {
   // remove double buffering
   if(g!= null){
      super.paint(g);
      }
   }
}
