/*
 * Spinner-like integer input: a text field with up and down buttons stacked beside it in a
 * GridBagLayout, their arrows painted into images. mValue is the shared state. Button clicks,
 * Up/Down keys, key releases and focus loss all hand a new value to updateValue(int). It clamps
 * the value to the bounds, enables or disables the buttons at the ends of the range, stores it,
 * and returns the text the caller puts into the field. The constructor must set the bounds before
 * the default value and delta, and initialize creates the text field, up button and down button
 * lazily in that order.
 */
package com.ibm.db2pm.services.swing.text;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

public class ScrollableTextField extends JPanel {
	/**
	 * Current value shown in the text field. Once the text field exists, updateValue(int) keeps it
	 * within [mMinimumValue, mMaximumValue].
	 */
	private int mValue = 1;

	/**
	 * Step for the buttons and arrow keys; setDelta caps it at the width of the range.
	 */
	private int mDelta = 1;

	private int mDefaultValue = 1;

	private int mMinimumValue = 1;

	private int mMaximumValue = Integer.MAX_VALUE;

	private UnsignedIntNumberOnlyTextField mScTextField = null;

	private JButton mUpButton = null;

	private JButton mDownButton = null;

	/**
	 * A single handler serves the button actions, the text field's key and focus events, and the
	 * panel's own focus.
	 */
	private EventHandler mEventHandler = new EventHandler();

	private class EventHandler implements ActionListener, FocusListener, KeyListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == mDownButton) {
				// The text field is refocused after a click, so typing and arrow keys keep going
				// to it.
				getScTextField().setText(updateValue(mValue - mDelta));
				getScTextField().requestFocus();
				return;
			}
			if (e.getSource() == mUpButton) {
				getScTextField().setText(updateValue(mValue + mDelta));
				getScTextField().requestFocus();
				return;
			}
		}

		public void focusGained(FocusEvent e) {
			// Focus arriving on the panel is passed on to the text field.
			if (e.getSource() == ScrollableTextField.this) {
				getScTextField().requestFocus();
			}
		}

		public void focusLost(FocusEvent e) {
			if (e.getSource() == getScTextField()) {
				// Leaving the field normalises typed text: out-of-range numbers are clamped,
				// unparsable text reverts to mValue, and empty text stays empty.
				getScTextField().setText(updateValue());
			}
		}

		public void keyPressed(KeyEvent e) {
			switch (e.getKeyCode()) {
				case KeyEvent.VK_KP_DOWN:
				case KeyEvent.VK_DOWN:
					getScTextField().setText(updateValue(mValue - mDelta));
					break;
				case KeyEvent.VK_KP_UP:
				case KeyEvent.VK_UP:
					// The sum is taken as a long and capped at the maximum, so mValue + mDelta
					// cannot wrap past Integer.MAX_VALUE to a negative int.
					getScTextField().setText(updateValue((int) Math.min((long) mValue + mDelta, mMaximumValue)));
					break;
			}
		}

		public void keyReleased(KeyEvent e) {
			int keyCode = e.getKeyCode();
			// Saved first because setText moves the caret; the finally block restores it.
			int pos = getScTextField().getCaretPosition();
			try {
				switch (keyCode) {
					case KeyEvent.VK_KP_DOWN:
					case KeyEvent.VK_DOWN:
					case KeyEvent.VK_KP_UP:
					case KeyEvent.VK_UP:
						// Arrow keys were already handled in keyPressed.
						break;
					default:
						// Skips rewriting when the text already shows mValue, leaving text and
						// caret untouched.
						if (getScTextField().getText().equals(Integer.toString(mValue))) {
							break;
						}
						if (e.getSource() == ScrollableTextField.this.getScTextField()) {
							getScTextField().setText(updateValue());
						}
						break;
				}
			} finally {
				try {
					// Restoring fails when the new text is shorter. For example, typing "1000"
					// with a maximum of 99 leaves "99" with the caret at 4, which throws
					// IllegalArgumentException.
					getScTextField().setCaretPosition(pos);
				} catch (IllegalArgumentException ex) {
					// ignored, the previous caret position may no longer be valid for the new text
				}
			}
		}

		public void keyTyped(KeyEvent e) {
		}
	}

	public ScrollableTextField() {
		this(1);
	}

	public ScrollableTextField(int defaultValue) {
		this(defaultValue, 1);
	}

	public ScrollableTextField(int defaultValue, int delta) {
		this(defaultValue, delta, 1, Integer.MAX_VALUE);
	}

	/**
	 * Bounds are set first because setDefaultValue and setDelta clamp against them. updateValue
	 * runs again after initialize because only then does the text field exist, so the buttons can
	 * be enabled or disabled.
	 */
	public ScrollableTextField(int defaultValue, int delta, int minimumValue, int maximumValue) {
		setMinimumValue(minimumValue);
		setMaximumValue(maximumValue);
		setDefaultValue(defaultValue);
		setDelta(delta);
		setValue(getDefaultValue());
		initialize();
		updateValue(getDefaultValue());
	}

	private void drawIcon(JButton button, boolean isUpButton) {
		int bWidth = button.getPreferredSize().width;
		int bHeight = button.getPreferredSize().height;

		final BufferedImage BUFFEREDIMAGE = new BufferedImage(bWidth, bHeight, BufferedImage.TYPE_INT_RGB);
		Graphics g = BUFFEREDIMAGE.createGraphics();

		// The background is taken from mUpButton even for the down button, so the up button must
		// already exist; initialize creates it first.
		g.setColor(mUpButton.getBackground());
		g.fillRect(0, 0, bWidth, bHeight);
		g.setColor((new JTextField()).getForeground());
		g.setClip(3, 3, bWidth - 7, bHeight - 7);
		final Rectangle BOUNDS = g.getClip().getBounds();
		final int X_OFFSET = BOUNDS.x;
		final int Y_OFFSET = BOUNDS.y;
		// An odd width lets each bar shrink equally on both sides around one centre column.
		int width = (BOUNDS.width % 2 == 0) ? BOUNDS.width - 1 : BOUNDS.width;
		int height = BOUNDS.height;
		// The arrow is built from stacked bars: vPixels is the bar height and hPixels the inset
		// per side. For example, a 17x10 button gives a 10x3 clip, width 9, vPixels 1, iterations
		// 3 and hPixels 2, so bars of width 9, 5 and 1.
		int vPixels = height / (width / 2);
		if (vPixels == 0) {
			vPixels = 1;
		}
		int iterations = height / vPixels;
		int hPixels = (width - 1) / iterations;
		if (hPixels == 0) {
			hPixels = 1;
		}
		int size_x = width;
		int size_y = vPixels;
		// For the up arrow, each narrower bar starts vPixels higher and reaches the bottom, so the
		// point is at the top. For the down arrow, all bars start at the top and the narrower ones
		// reach further down.
		if (isUpButton) {
			for (int i = 0; i < iterations; i++) {
				g.fillRect(X_OFFSET + i * hPixels, Y_OFFSET + height - (i + 1) * vPixels, size_x, size_y);
				size_x -= (2 * hPixels);
				size_y += vPixels;
			}
		} else {
			for (int i = 0; i < iterations; i++) {
				g.fillRect(X_OFFSET + i * hPixels, Y_OFFSET, size_x, size_y);
				size_x -= (2 * hPixels);
				size_y += vPixels;
			}
		}
		button.setIcon(new ImageIcon(BUFFEREDIMAGE));
	}

	/**
	 * Returns the mDefaultValue.
	 * 
	 * @return int
	 */
	public final int getDefaultValue() {
		return mDefaultValue;
	}

	/**
	 * Returns the mDelta.
	 * 
	 * @return int
	 */
	public final int getDelta() {
		return mDelta;
	}

	/**
	 * Returns the downButton.
	 * 
	 * @return JButton
	 */
	public JButton getDownButton() {
		if (mDownButton == null) {
			try {
				Dimension d = getScTextField().getPreferredSize();
				int w = new JScrollBar().getPreferredSize().width;
				// Half the text field's preferred height, so the two buttons stack beside it; the
				// width matches a scroll bar.
				int h = d.height / 2;
				mDownButton = new JButton();
				mDownButton.setPreferredSize(new Dimension(w, h));
				mDownButton.setName("downButton");
				drawIcon(mDownButton, false);
			} catch (Throwable e) {
				// A failure is only logged, and the button may stay null.
				handleException(e);
			}
		}
		return mDownButton;
	}

	/**
	 * Returns the mMaximumValue.
	 * 
	 * @return int
	 */
	public int getMaximumValue() {
		return mMaximumValue;
	}

	/**
	 * Returns the mMinimumValue.
	 * 
	 * @return int
	 */
	public int getMinimumValue() {
		return mMinimumValue;
	}

	/**
	 * Returns the scTextField.
	 * 
	 * @return UnsignedIntNumberOnlyTextField
	 */
	public UnsignedIntNumberOnlyTextField getScTextField() {
		if (mScTextField == null) {
			try {
				// Built with the bounds current at this moment, and shows the current value.
				mScTextField = new UnsignedIntNumberOnlyTextField(3, getMinimumValue(), getMaximumValue());
				mScTextField.setName("scTextField");
				mScTextField.setText(Integer.toString(getValue()));
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return mScTextField;
	}

	/**
	 * Returns the upButton.
	 * 
	 * @return JButton
	 */
	public JButton getUpButton() {
		if (mUpButton == null) {
			try {
				Dimension d = getScTextField().getPreferredSize();
				int w = (new JScrollBar()).getPreferredSize().width;
				int h = d.height / 2;
				mUpButton = new JButton();
				mUpButton.setPreferredSize(new Dimension(w, h));
				mUpButton.setName("upButton");
				drawIcon(mUpButton, true);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return mUpButton;
	}

	/**
	 * Returns the mValue.
	 * 
	 * @return int
	 */
	public final int getValue() {
		return mValue;
	}

	private void handleException(Throwable theException) {
		TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "ScrollableTextField() " + theException.toString());
	}

	private void initialize() {
		try {
			setName("scrollableTextField");
			setLayout(new GridBagLayout());
			// The text field spans both rows of column 0; the up button sits at column 1, row 0,
			// with the down button below it.
			GridBagConstraints gbcSc = new GridBagConstraints();
			gbcSc.gridx = 0;
			gbcSc.gridy = 0;
			gbcSc.gridheight = 2;
			gbcSc.anchor = GridBagConstraints.NORTHWEST;
			add(getScTextField(), gbcSc);
			GridBagConstraints gbcUb = new GridBagConstraints();
			gbcUb.gridx = 1;
			gbcUb.gridy = 0;
			gbcUb.anchor = GridBagConstraints.NORTH;
			add(getUpButton(), gbcUb);
			GridBagConstraints gbcDb = new GridBagConstraints();
			gbcDb.gridx = 1;
			gbcDb.gridy = 1;
			gbcDb.anchor = GridBagConstraints.SOUTH;
			add(getDownButton(), gbcDb);
			getDownButton().addActionListener(mEventHandler);
			getUpButton().addActionListener(mEventHandler);
			getScTextField().addKeyListener(mEventHandler);
			getScTextField().addFocusListener(mEventHandler);
			addFocusListener(mEventHandler);
		} catch (Throwable e) {
			handleException(e);
		}
	}

	public static void main(java.lang.String[] args) {
		try {
			javax.swing.UIManager.setLookAndFeel(javax.swing.UIManager.getSystemLookAndFeelClassName());
			javax.swing.JFrame frame = new javax.swing.JFrame();
			// Demo window with the range 1 to 10.
			frame.setContentPane(new ScrollableTextField(1, 1, 1, 10));
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				@Override
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				}
			});
			frame.pack();
			frame.show();
			frame.setBounds(400, 400, 200, 100);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() " + exception.toString());
		}
	}

	/**
	 * Sets the mDefaultValue.
	 * 
	 * @param defaultValue
	 *            The defaultValue to set
	 */
	public final void setDefaultValue(int defaultValue) {
		// The maximum is checked before the minimum, so when the minimum exceeds the maximum the
		// default ends up at the minimum.
		if (defaultValue > mMaximumValue) {
			defaultValue = mMaximumValue;
		}
		if (defaultValue < mMinimumValue) {
			defaultValue = mMinimumValue;
		}
		mDefaultValue = defaultValue;
	}

	/**
	 * Sets the mDelta.
	 * 
	 * @param delta
	 *            The delta to set
	 */
	public final void setDelta(int delta) {
		// For example, the range 1..10 with delta 20 gives delta 9.
		if (delta > mMaximumValue - mMinimumValue) {
			delta = mMaximumValue - mMinimumValue;
		}
		mDelta = delta;
	}

	/**
	 * Sets the mMaximumValue.
	 * 
	 * @param maximumValue
	 *            The maximumValue to set
	 */
	public void setMaximumValue(int maximumValue) {
		// Only stores the bound. mValue, mDelta, mDefaultValue and the already built text field
		// are not updated here.
		mMaximumValue = maximumValue;
	}

	/**
	 * Sets the mMinimumValue.
	 * 
	 * @param minimumValue
	 *            The minimumValue to set
	 */
	public void setMinimumValue(int minimumValue) {
		mMinimumValue = minimumValue;
	}

	/**
	 * Sets the mValue.
	 * 
	 * @param value
	 *            The value to set
	 */
	private final void setValue(int value) {
		mValue = value;
	}

	private String updateValue() {
		String result = "";
		if (mScTextField != null) {
			try {
				String sv = mScTextField.getText();
				// Empty text is returned unchanged and mValue is kept, so the user can clear the
				// field while typing.
				if (!"".equals(sv)) {
					result = updateValue(Integer.parseInt(sv));
				} else {
					return sv;
				}
			} catch (NumberFormatException nfe) {
				// Text that Integer cannot parse, such as a number beyond int range, reverts to
				// the current value.
				result = Integer.toString(mValue);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return result;
	}

	public String updateValue(int value) {
		// Before the text field exists, the value is stored unclamped and the buttons are left
		// alone.
		if (mScTextField != null) {
			// For the range 1..10: 12 disables up and becomes 10, 1 disables down, and 5 enables
			// both.
			if (value >= mMaximumValue) {
				getUpButton().setEnabled(false);
				value = mMaximumValue;
			} else {
				getUpButton().setEnabled(true);
			}
			if (value <= mMinimumValue) {
				getDownButton().setEnabled(false);
				value = mMinimumValue;
			} else {
				getDownButton().setEnabled(true);
			}
		}
		setValue(value);
		return Integer.toString(getValue());
	}
}
