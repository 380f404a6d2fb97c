package com.ibm.db2pm.sysovw.perflet.gui;

import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.sysovw.common.State;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JLabel;

/**
 * Label that shows a percentage value as a partly filled bar.
 */
public class JRatio extends JLabel
{
    private static final long serialVersionUID = 1L;

    /**
     * <code>DecimalFormat<code> for rounding the rate value to get displayed
     */
    private static final DecimalFormat cFormatter = (DecimalFormat)NumberFormat.getPercentInstance();    
    
    /** 
     * thats the value to display
     */
    private double mValue = -1;  
    
    /** current level */
    private State mProblemLevel = State.NORMAL; 
    
    /** default border color */
    private Color mBorderColor = Color.DARK_GRAY;   
    /** default background color */
    private Color mBackgroundColor = Color.LIGHT_GRAY;  
    
    /** default fill color when no problem */
    private Color mNormalFillColor = Color.GRAY;
    /** default text color when no problem */
    private Color mNormalTextColor = Color.WHITE;
    
    /** default fill color for warning level */
    private Color mWarningFillColor = Color.YELLOW;
    /** default text color for warning level */ 
    private Color mWarningTextColor = Color.BLACK;
    
    /** default fill color foe problem level */
    private Color mProblemFillColor = Color.RED;
    /** default text color for problem level */
    private Color mProblemTextColor = Color.WHITE;
   
    /** currently used fill color */
    private Color mFillColor = mNormalFillColor;
    
    /**
     * static init
     */
    static
    {
        // The percent formatter normally multiplies by 100. With multiplier 1, mValue is already a
        // percentage: 42.35 formats as about 42.4% depending on locale. This one formatter is
        // shared by all bars.
        cFormatter.setMultiplier(1);
        cFormatter.setMaximumFractionDigits(1);
    }
    
    /**
     * Creates bar with default colors
     */
    public JRatio()
    {        
        setHorizontalAlignment(JLabel.CENTER);
        setFont(FontManager.getInstance().getFont(Font.DIALOG, Font.BOLD, 14)); //$NON-NLS-1$
        // If the label were opaque, JLabel would paint its own background over the filled bar.
        setOpaque(false);
        setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY, 1));
        setForeground(mNormalTextColor);
    }        
    
    /**
     * Creates a bar with the given <code>Color</code>'s
     * 
     * @param normalFillColor fill color when there is no problem
     * @param normalTextColor text color when there is no problem
     * @param warningFillColor fill color when warning level
     * @param warningTextColor text color when warning level
     * @param problemFillColor fill color for problem level
     * @param problemTextColor text color for problem level
     * @param backgroundColor background color of not filled part
     * @param borderColor border color
     * may be <code>null</code> if defaults should be used  
     */
    public JRatio(Color normalFillColor, Color normalTextColor, Color warningFillColor,
                    Color warningTextColor, Color problemFillColor, Color problemTextColor,
                    Color backgroundColor, Color borderColor)
    {
        // Runs the default setup first, so font, alignment and defaults are in place. Non-null
        // arguments then replace the defaults.
        this();
        
        if(normalFillColor != null)
        {
            mNormalFillColor = normalFillColor;
            mFillColor = mNormalFillColor;
        }
        
        if(normalTextColor != null)
        {
            mNormalTextColor = normalTextColor;
            setForeground(mNormalTextColor);
        }
        
        if(warningFillColor != null)
            mWarningFillColor = warningFillColor;
        
        if(warningTextColor != null)
            mWarningTextColor = warningTextColor;
        
        if(problemFillColor != null)
            mProblemFillColor = problemFillColor;
        
        if(problemTextColor != null)
            mProblemTextColor = problemTextColor;
        
        if(backgroundColor != null)
            mBackgroundColor = backgroundColor;
        
        if(borderColor != null)
            mBorderColor = borderColor;
        
        // Rebuilt because the default constructor set the border in DARK_GRAY before mBorderColor
        // could change.
        setBorder(BorderFactory.createLineBorder(mBorderColor, 1));
    }    
    
    /**
     * Sets the value of the ratio bar. Internally
     * it checks up if the value is different.
     * When so than set the new value and updates
     * the displayed text
     * 
     * @param value the value to display 
     */
    public void setValue(double value)
    {        
        // The initial -1 means setValue(-1) changes nothing and the text stays empty. NaN never
        // equals itself, so a NaN value always resets the text, to "".
        if(mValue != value)
        {
            mValue = value;
            setText(getValueAsFormattedString());
        }
    }    
    
    /**
     * Called when the problem level has been changed.
     * Realizes this through repaint the bar to get
     * the new values of the several colors
     * 
     * @param problemLevel
     */
    public void setProblemLevel(State problemLevel)
    {
        // Null is rejected rather than treated as normal.
        if(problemLevel == null)
            throw new IllegalArgumentException("problemLevel cannot be null"); //$NON-NLS-1$
        
        // Colors are recomputed and repainted only on an actual change of level.
        if(problemLevel != mProblemLevel)
        {
            mProblemLevel = problemLevel;
            setColor();
            revalidate();
            repaint();
        }
    }    
    
    /**
     * Sets the colors for fill color and text color
     */
    private void setColor()
    {
        // Any state other than the two exception states uses the normal colors.
        if(State.WARNING_EXCP == mProblemLevel)
        {
            mFillColor = mWarningFillColor;
            setForeground(mWarningTextColor);
        }
        else
        if(State.PROBLEM_EXCP == mProblemLevel)
        {
            mFillColor = mProblemFillColor;
            setForeground(mProblemTextColor);
        }
        else
        {
            mFillColor = mNormalFillColor;
            setForeground(mNormalTextColor);
        }
    }    
    
    
    /**
     * This is the method which draws the bar. It gets called
     * automatically by GUI. Between the lines you'll recognize:
     * we're drawing here two rectangles. First is the filled part (color),
     * second is the cleared (not filled <color>) part.
     * There are some special cases:
     * <ul> 
     * Fill rate is equal or greater than 100:
     * <li>Only fill the given space with the mFillColor
     * no not filled part over the bar
     * Fill rate is 0, means nothing should be filled 
     * <li> Only fill the given space with the mBackgroundColor
     * @param g The Graphics object which do the real drawing job
     */
    protected void paintComponent(Graphics g)
    {   
        Color oldColor = g.getColor();               

        // Truncates: 99.9 paints as 99 and stays partial. NaN casts to 0 and paints empty.
        // Positive infinity casts to Integer.MAX_VALUE and paints full.
        int value = (int)mValue;
        
        // full filled bar
        if(value >= 100)
        {
            g.setColor(mFillColor);
            g.fillRect(0,0,getWidth(),getHeight());
        }       
        // zero filled bar
        else if(value <= 0 )
        {
            g.setColor(mBackgroundColor);
            g.fillRect(0,0,getWidth(),getHeight());
        }
        else
        {	
            
        	// relations
        	int fill = getWidth() * value / 100;
           
        	// first fill the given 
        	g.setColor(mFillColor);
            
        	// fill only the given part of the bar
            g.fillRect(0,0,fill,getHeight());
            
            // now clear the not filled part right to the filled part
            g.setColor(mBackgroundColor);
            
            // fill the not-filled part
            g.fillRect(fill,0,getWidth() - fill,getHeight());
        }         
        
        // set back the color
        g.setColor(oldColor);
        // Called after the fills, so the label text is drawn on top of the bar.
        super.paintComponent(g);
    }        
    
    /**
     * This method gives back the percentage rate value
     *
     * @return the percentage rate value
     */
    protected String getValueAsFormattedString()
    {
        if(!Double.isNaN(mValue) && !Double.isInfinite(mValue))
        {
            // NaN and infinite values give an empty label instead of a formatted symbol.
            return cFormatter.format(mValue);
        }
        else
            return ""; //$NON-NLS-1$
    }    
}
