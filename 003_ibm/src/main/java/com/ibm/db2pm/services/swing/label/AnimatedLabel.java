package com.ibm.db2pm.services.swing.label;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * An animated JLabel.
 * 
 */
public class AnimatedLabel extends JLabel implements Runnable {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n\n" +
		"(C) Copyright Example Vendor 1985, 2009.\n";
	
	private static final int FRAMES_PER_SECOND = 5;
	private ImageIcon[] icons;
	private int imageIndex = 0;
	/**
	 * Volatile so the animation thread sees changes made by startTurning and stopTurning. run
	 * keeps looping only while t still refers to the running thread.
	 */
	private volatile Thread t = null;
	/**
	 * 1000 / 5 = 200 milliseconds between two frames.
	 */
	private int timeBetweenFrames = 1000 / FRAMES_PER_SECOND;
	
	/**
	 * Construct an instance of <code>this</code> <code>JLabel</code>.
	 *  
	 * @param icons the frames of the animation
	 */
	public AnimatedLabel(ImageIcon[] icons) {
		this.icons = icons;
	}

	/**
	 * Execute the thread.
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// Any exception ends the thread without a trace, including the index error that an empty
		// icons array causes in advance.
		try {
			// Remember which thread we are.
			Thread thisThread = Thread.currentThread();

			// The loop ends when stopTurning clears t or when startTurning installs a new thread.
			// The old thread finishes at most its current sleep and one more frame.
			while (t == thisThread) {
				try {
					Thread.sleep(timeBetweenFrames);
					// Draw the next frame in the animation.
					advance();
				} catch (InterruptedException e) {
					// An interrupt ends the loop but leaves t set, so isTurning still returns
					// true.
					break;
				}
			}
		} catch (Exception e) {}
	}

	public void paint(Graphics g) {
		update(g);
	}

	/* (non-Javadoc)
	 * @see java.awt.Component#update(java.awt.Graphics)
	 */
	public void update(Graphics g) {
		if (g != null) {
			super.paint(g);
		}
	}

	/**
	 * Start the thread that draws the animation.
	 */
	public void startTurning() {
		// Start the thread that will call run().
		t = new Thread(this, "AnimatedLabel");
		t.start();
	}

	/**
	 * Stops drawing the animation.
	 */
	public void stopTurning() {
		// This causes run to exit ASAP.
		t = null;
	}

	/**
	 * Does the animation currently turn.
	 * @return <code>true</code> = the animation turns;<br>
	 *          <code>false</code> = the animation is static
	 */
	public boolean isTurning() {
		boolean turn = false;
		if(t != null){
			turn=true;
		}
		return turn;
	}

	/**
	 * Advance the animation frame.
	 */
	private void advance() {
		// The index starts at 0 and is advanced before use. The first frame shown is therefore
		// icons[1], or icons[0] for a single icon. With 3 icons the order is 1, 2, 0, 1.
		imageIndex++;
		if (imageIndex >= icons.length) {
			imageIndex = 0;
		}
		final ImageIcon icon = icons[imageIndex];
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setIcon(icon);
				repaint();
			}
		});
	}

	/**
	 * Get the time period in milliseconds between two
	 * frames of the animation.
	 * 
	 * @return the time period
	 */
	public int getTimeBetweenFrames() {
		return timeBetweenFrames;
	}

	/**
	 * Set the time period in milliseconds between two
	 * frames of the animation.
	 * 
	 * @param milliseconds the time period
	 */
	public void setTimeBetweenFrames(int milliseconds) {
		// The new period applies from the next sleep of the running thread.
		this.timeBetweenFrames = milliseconds;
	}
}
