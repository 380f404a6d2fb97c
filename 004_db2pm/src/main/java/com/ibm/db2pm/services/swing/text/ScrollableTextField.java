/*
 * Builds a numeric spinner: a text field with stacked up and down buttons whose triangle icons are
 * painted at runtime. The current number lives in mValue. Button clicks, arrow keys, edited text
 * and focus loss all go through updateValue, which clamps to the minimum and maximum, enables or
 * disables the buttons at those bounds, and returns the text to write back into the field. The
 * constructor sets the bounds first, then builds the components, and only then runs updateValue so
 * the button states match the starting value. A single inner EventHandler receives the action, key
 * and focus events of the panel, the field and both buttons.
 */
package com.ibm.db2pm.services.swing.text;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class ScrollableTextField extends JPanel {
    /**
     * Current value. It is only clamped when it passes through updateValue(int) while the text
     * field exists; setValue stores whatever it is given.
     */
    private int                           mValue                       = 1;
    /**
     * Step added or subtracted per click or arrow key, limited by setDelta to at most maximum
     * minus minimum.
     */
    private int                           mDelta                       = 1;
    private int                           mDefaultValue                = 1;
    private int                           mMinimumValue                = 1;
    private int                           mMaximumValue                = Integer.MAX_VALUE;

    private UnsignedIntNumberOnlyTextField mScTextField                 = null;
    private JButton                       mUpButton                    = null;
    private JButton                       mDownButton                  = null;

    /**
     * One listener instance is shared by the panel, the field and both buttons, and it tells them
     * apart by event source.
     */
    private EventHandler                  mEventHandler                = new EventHandler();

////////////////////////////////////////////////////////////////////////////////

    public ScrollableTextField() {
        this(1);
    }

////////////////////////////////////////////////////////////////////////////////

    public ScrollableTextField(final int value) {
        this(value, 1);
    }

////////////////////////////////////////////////////////////////////////////////

    public ScrollableTextField(final int value, final int delta) {
        this(value, delta, 1, Integer.MAX_VALUE);
    }

////////////////////////////////////////////////////////////////////////////////

    public ScrollableTextField(final int value, final int delta, final int minimum, final int maximum) {
        // The bounds are stored first because setDefaultValue and setDelta clamp against them; in
        // the reverse order they would use the field defaults of 1 and Integer.MAX_VALUE.
        setMinimumValue(minimum);
        setMaximumValue(maximum);
        setDefaultValue(value);
        setDelta(delta);
        setValue(getDefaultValue());

        // The components are created after the value is set, so getScTextField fills the field
        // with the starting value.
        initialize();

        // This must follow initialize, because updateValue(int) only clamps and toggles the
        // buttons once mScTextField exists. With value equal to the minimum, the down button
        // starts disabled.
        updateValue(getDefaultValue());
    }

////////////////////////////////////////////////////////////////////////////////

    // Paints a stepped triangle (pointing up or down) as the button's icon
    private void drawIcon(final JButton button, final boolean up) {
        // The size is taken from the preferred size that the caller has already set on the button.
        final int width= button.getPreferredSize().width;
        final int height= button.getPreferredSize().height;
        final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        final Graphics graphics = image.createGraphics();

        // The background always comes from mUpButton, even when painting the down button, so the
        // up button has to exist first; initialize creates it before the down button.
        graphics.setColor(mUpButton.getBackground());
        graphics.fillRect(0, 0, width, height);

        graphics.setColor(new JTextField().getForeground());
        // A 3-pixel margin is left on the top and left and 4 pixels on the right and bottom; the
        // triangle is laid out inside the resulting clip bounds.
        graphics.setClip(3, 3, width-7, height-7);

        Polygon triangle = new Polygon();
        Rectangle bounds = graphics.getClip().getBounds();
        int startX = bounds.x;
        int startY = bounds.y;
        // The width is forced odd so that shrinking by 2*stepX per row stays centred and ends in a
        // one-pixel apex.
        int maxWidth= (bounds.width % 2 == 0) ? bounds.width-1 : bounds.width;
        int maxHeight= bounds.height;
        // Each row's height comes from spreading the height over half the width. Example: clip
        // 10x3 gives maxWidth 9, so 3/(9/2) = 0, which is bumped to 1.
        int stepY= maxHeight / (maxWidth/2);
        if (stepY == 0) {
            stepY= 1;
        }
        // The number of rows and the horizontal inset per row follow from that. In the 9x3
        // example, stepsY = 3 and stepX = (9-1)/3 = 2.
        int stepsY= maxHeight / stepY;
        int stepX= (maxWidth-1) / stepsY;
        if (stepX == 0) {
            stepX= 1;
        }
        int actWidth= maxWidth;
        int actHeight= stepY;
        if (up) {
            // Every rectangle reaches down to the bottom of the clip and gets narrower and taller.
            // With the example at x=3, y=3: (3,5,9,1), then (5,4,5,2), then (7,3,1,3), which forms
            // an upward pyramid.
            for (int i=0; i < stepsY; i++) {
                graphics.fillRect(startX+i*stepX, startY+maxHeight-(i+1)*stepY, actWidth, actHeight);
                actWidth-= 2*stepX;
                actHeight+= stepY;
            }
        }
        else {
            // This is the mirror case. Each rectangle starts at the top edge, so the widest row is
            // at the top and the apex points down.
            for (int i=0; i < stepsY; i++) {
                graphics.fillRect(startX+i*stepX, startY, actWidth, actHeight);
                actWidth-= 2*stepX;
                actHeight+= stepY;
            }
        }
        button.setIcon(new ImageIcon(image));
    }

////////////////////////////////////////////////////////////////////////////////

    public final int getDefaultValue() {
        return mDefaultValue;
    }

////////////////////////////////////////////////////////////////////////////////

    public final int getDelta() {
        return mDelta;
    }

////////////////////////////////////////////////////////////////////////////////

    public JButton getDownButton() {
        if (mDownButton == null) {
            try {
                // The button is as wide as a default scroll bar and half as tall as the text
                // field, so the two stacked buttons together match the field's height.
                int w = getScTextField().getPreferredSize().height;
                int w2 = new JScrollBar().getPreferredSize().width;
                int h = w/2;
                // The button is assigned before drawIcon runs. If painting throws, the logged
                // exception leaves the button in place without an icon.
                mDownButton = new JButton();
                mDownButton.setPreferredSize(new Dimension(w2, h));
                mDownButton.setName("downButton");
                drawIcon(mDownButton, false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return mDownButton;
    }

////////////////////////////////////////////////////////////////////////////////

    public int getMaximumValue() {
        return mMaximumValue;
    }

////////////////////////////////////////////////////////////////////////////////

    public int getMinimumValue() {
        return mMinimumValue;
    }

////////////////////////////////////////////////////////////////////////////////

    public UnsignedIntNumberOnlyTextField getScTextField() {
        // Created lazily on first call. If construction throws, the exception is only logged, and
        // this and later calls return null or a partly set up field.
        if (mScTextField == null) {
            try {
                // The field receives the bounds that are current when it is built.
                mScTextField = new UnsignedIntNumberOnlyTextField(3, getMinimumValue(), getMaximumValue());
                mScTextField.setName("scTextField");
                mScTextField.setText(Integer.toString(getValue()));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return mScTextField;
    }

////////////////////////////////////////////////////////////////////////////////

    public JButton getUpButton() {
        if (mUpButton == null) {
            try {
                // Sizing matches the down button: scroll-bar width and half the field's preferred
                // height.
                int h = getScTextField().getPreferredSize().height;
                int w2 = new JScrollBar().getPreferredSize().width;
                int h2 = h/2;
                mUpButton = new JButton();
                mUpButton.setPreferredSize(new Dimension(w2, h2));
                mUpButton.setName("upButton");
                drawIcon(mUpButton, true);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }

        return mUpButton;
    }

////////////////////////////////////////////////////////////////////////////////

    public final int getValue() {
        return mValue;
    }

////////////////////////////////////////////////////////////////////////////////

    private void handleException(java.lang.Throwable throwable) {
        // The exception text is only logged through TraceRouter, and the caller carries on.
        TraceRouter.println(1L, 1, "ScrollableTextField() " + throwable.toString());
    }

////////////////////////////////////////////////////////////////////////////////

    private void initialize() {
        try {
            setName("scrollableTextField");
            setLayout(new GridBagLayout());
            GridBagConstraints gridBagConstraints;

            // The text field spans both grid rows in column 0, so the up and down buttons stack
            // beside it in column 1.
            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridheight = 2;
            gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
            add(getScTextField(), gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = GridBagConstraints.NORTH;
            add(getUpButton(), gridBagConstraints);

            gridBagConstraints = new GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.anchor = GridBagConstraints.SOUTH;
            add(getDownButton(), gridBagConstraints);

            // The same handler is registered on every source; its methods compare e.getSource()
            // against each component.
            getDownButton().addActionListener(mEventHandler);

            getUpButton().addActionListener(mEventHandler);

            getScTextField().addKeyListener(mEventHandler);

            getScTextField().addFocusListener(mEventHandler);

            // Focus on the panel itself is passed on to the text field by focusGained.
            addFocusListener(mEventHandler);

        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

////////////////////////////////////////////////////////////////////////////////

    public static void main(java.lang.String[] args) {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
            JFrame frame = new JFrame();
            ScrollableTextField aScrollableTextField;
            // This demo uses a range of 1 to 10, so the up button disables itself once the value
            // reaches 10.
            aScrollableTextField = new ScrollableTextField(1, 1, 1, 10);
            frame.setContentPane(aScrollableTextField);
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.pack();
            frame.show();

            // Setting the bounds after pack replaces the packed size with a fixed 200x100 window.
            frame.setBounds(400, 400, 200, 100);
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("Exception occurred in main() " + exception.toString());
        }
    }

////////////////////////////////////////////////////////////////////////////////

    public final void setDefaultValue(int value) {
        // The maximum is checked first and the minimum last, so if minimum exceeds maximum the
        // minimum wins.
        if (value > mMaximumValue) {
            value = mMaximumValue;
        }
        if (value < mMinimumValue) {
            value = mMinimumValue;
        }
        mDefaultValue = value;
    }

////////////////////////////////////////////////////////////////////////////////

    public final void setDelta(int delta) {
        // Limits the step to the width of the range. Example: range 1..10 and delta 20 gives delta
        // 9.
        if (delta > (mMaximumValue - mMinimumValue)) {
            delta = mMaximumValue - mMinimumValue;
        }

        mDelta = delta;
    }

////////////////////////////////////////////////////////////////////////////////

    public void setMaximumValue(int x) {
        // Only the bound is stored. mValue, mDelta and the button states stay as they are until
        // the next updateValue call.
        mMaximumValue = x;
    }

////////////////////////////////////////////////////////////////////////////////

    public void setMinimumValue(int x) {
        mMinimumValue = x;
    }

////////////////////////////////////////////////////////////////////////////////

    private final void setValue(int value) {
        mValue = value;
    }

////////////////////////////////////////////////////////////////////////////////

    private String updateValue() {
        // Returns the text the field should show. An empty string comes back when the field does
        // not exist or an unexpected exception is logged.
        String result = "";

        if (mScTextField != null) {
            try {
                String text = mScTextField.getText();
                // An empty field is left empty and mValue is unchanged, so the user can clear the
                // field before typing a new number.
                if ("".equals(text)) {
                    return text;
                }
                
                result = updateValue(Integer.parseInt(text));
            } catch (NumberFormatException exception) {
                // Text that does not parse as an int restores the last accepted value. Example:
                // with mValue 4, input "99999999999" becomes "4".
                return Integer.toString(mValue);
            } catch (Throwable throwable) {
                handleException(throwable);
            }
        }

        return result;
    }

////////////////////////////////////////////////////////////////////////////////

    public String updateValue(int value) {
        
        if (mScTextField != null) {
            // Clamps and toggles in one pass. Example with range 1..10: 12 disables up and becomes
            // 10, and down stays enabled, so "10" is returned. When minimum equals maximum, both
            // buttons end up disabled.
            if (value >= mMaximumValue) {
                getUpButton().setEnabled(false);
                value = mMaximumValue;
            }
            else {
                getUpButton().setEnabled(true);
            }
            if (value <= mMinimumValue) {
                getDownButton().setEnabled(false);
                value = mMinimumValue;
            }
            else {
                getDownButton().setEnabled(true);
            }
        }

        // Without a text field the value is stored unclamped.
        setValue(value);
        return Integer.toString(getValue());
    }

////////////////////////////////////////////////////////////////////////////////
// Inner classes
////////////////////////////////////////////////////////////////////////////////

    private class EventHandler implements java.awt.event.FocusListener, java.awt.event.ActionListener, java.awt.event.KeyListener {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            // The value after subtracting the step is clamped by updateValue(int), and focus goes
            // back to the field so the arrow keys keep working.
            if (e.getSource() == mDownButton) {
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

        public void focusGained(java.awt.event.FocusEvent e) {
            // Only focus on the panel is redirected; focus events from the field are ignored here.
            if (e.getSource() == ScrollableTextField.this) {
                getScTextField().requestFocus();
                return;
            }
        }

        public void focusLost(java.awt.event.FocusEvent e) {
            // Leaving the field rewrites its text in normalised form. Example with range 1..10:
            // "15" becomes "10".
            if (e.getSource() == getScTextField()) {
                getScTextField().setText(updateValue());
                return;
            }
        }

        

        public void keyPressed(java.awt.event.KeyEvent e) {
            switch (e.getKeyCode()) {
              case KeyEvent.VK_DOWN:
              case KeyEvent.VK_KP_DOWN: {
                  // Arrow keys change the value on key press; keyReleased skips these keys so the
                  // change is not applied twice.
                  getScTextField().setText(updateValue(mValue - mDelta));
                  return;
              }

              case KeyEvent.VK_UP:
              case KeyEvent.VK_KP_UP: {
                  // The sum is computed as a long and capped at the maximum before the cast.
                  // Example: mValue Integer.MAX_VALUE-1 with delta 5 gives Integer.MAX_VALUE
                  // instead of a wrapped negative number.
                  getScTextField().setText(updateValue((int) Math.min((long) mValue + mDelta, mMaximumValue)));
                  return;
              }
            }
        }

        public void keyReleased(java.awt.event.KeyEvent e) {
            int keyCode = e.getKeyCode();

            // The caret is saved before the text may be replaced, because setText would otherwise
            // move it. The finally block restores it on every return path.
            int caretPosition = getScTextField().getCaretPosition();

            try {
                if ((keyCode == KeyEvent.VK_DOWN) || (keyCode == KeyEvent.VK_KP_DOWN) ||
                    (keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_KP_UP)) {
                    return;
                }

                // When the text already shows mValue nothing is rewritten, which keeps normal
                // typing from resetting the caret or selection.
                if (getScTextField().getText().equals(Integer.toString(mValue))) {
                    return;
                }
                
                if (e.getSource() == getScTextField()) {
                    getScTextField().setText(updateValue());
                    return;
                }
            } finally {
                
                try {
                    // After clamping, the text can be shorter than the saved caret position.
                    // Example: "150" turned into "10" leaves caret 3 out of range, and the
                    // resulting IllegalArgumentException is ignored.
                    getScTextField().setCaretPosition(caretPosition);
                }
                
                catch (IllegalArgumentException exception) {
                    // Do nothing
                }
                
            }
        }
        
        public void keyTyped(KeyEvent e) {
        }
    }

////////////////////////////////////////////////////////////////////////////////
}
