/*
 * Builds a tab pane where a row of gradient-painted buttons picks which content panel, and which
 * matching status component, is shown. Each tab is a PanelAnchor that owns its button and a
 * selected flag. The content and status components sit in two CardLayout panels, and both are
 * keyed by the tab's original text, so one string selects both cards. A button click goes through
 * the shared EventHandler, which flips the selected flags, shows the cards, stores the index and,
 * if the index changed, later notifies registered listeners with a "SELECTIONCHANGED" action
 * event. Removal calls on the pane go to the center panel, which also drops the tab's anchor,
 * button and status component and then reselects a neighbouring tab.
 */
package com.ibm.db2pm.framework.basic;

import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.color.SystemColorManager;
import com.ibm.db2pm.sysovw.perflet.container.gui.AbstractPerfletContainer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

// ----------------------------------------------------------------------------
// class: GradientTabPane
// ----------------------------------------------------------------------------
public class GradientTabPane
     extends JPanel
{
    // ------------------------------------------------------------------------
    // variable declaration section
    // ------------------------------------------------------------------------
    
    private static final String PERSISTENCE_KEY_SELINDEX = "selectedTabIndex";
  
    /**
     * Ordered tab anchors; a tab's position in this list is its index for getSelectedIndex and
     * setSelectedIndex, and the button row is rebuilt in this order. The first tab added to an
     * empty pane is the one marked selected.
     */
    private List<PanelAnchor>           m_panels               = null;
    /**
     * Horizontal box with one SelectionButton per tab, created on first use by getButtonPanel.
     */
    private JComponent                  m_buttonPanel          = null;
    /**
     * CardLayout panel holding one status card per tab, named by the tab's original text; it fills
     * the header to the right of the buttons.
     */
    private JPanel                      m_statusPanel          = null;
    /**
     * CardLayout panel of content cards, named by the same text as the status cards;
     * CardLayout.show finds a card by that text.
     */
    private CenterPanel                 m_centerPanel          = null;
    /**
     * One handler shared by every tab button; removeImpl detaches it from a removed button.
     */
    private EventHandler                m_eventHandler         = null;
    /**
     * Receivers of selection-change events; addActionListener refuses a listener that is already
     * present.
     */
    private List<ActionListener>        m_listenerList         = new ArrayList<ActionListener>();
    
    /**
     * Both persistence keys must be set through setPersistencyKeys, otherwise storeSettings and
     * restoreSettings do nothing.
     */
    private String m_persistenceModule   = null;
    /**
     * Holds the caller's prefix with "selectedTabIndex" appended.
     */
    private String m_persistenceInstance = null;
    

    // ------------------------------------------------------------------------
    // inner class: EventHandler
    // ------------------------------------------------------------------------
    private class EventHandler
         implements ActionListener
    {
        // --------------------------------------------------------------------
        // implementation (interface ActionListener)
        // --------------------------------------------------------------------
        
        public void
        actionPerformed
            (ActionEvent p_evt)
        {
            // Finds the anchor whose button fired the event by identity, shows its content and
            // status cards, and marks it as the only selected anchor. Every anchor is repainted so
            // the old and the new tab both redraw.
            if (m_panels != null)
                    {
              // Captured before the flags change, so a click on the tab that is already selected
              // fires no event.
              int oldSelIndex = GradientTabPane.this.getSelectedIndex();
                      
              Iterator i = m_panels.iterator();
                      while(i.hasNext())
                      {
                        PanelAnchor pa = (PanelAnchor)i.next();
                        
                        if (pa.getButton() == p_evt.getSource())
                        {
                          ((CardLayout)getCenterPanel().getLayout()).show(getCenterPanel(), pa.getButton().getOrgText());
                                        ((CardLayout)getStatusPanel().getLayout()).show(getStatusPanel(), pa.getButton().getOrgText());
                        }

                        pa.setSelected(pa.getButton() == p_evt.getSource());
                        pa.getButton().repaint();
                      }
            
                      // Persists the index on every click, including a click that does not change
                      // it.
                      GradientTabPane.this.storeSettings();
                      // Repaints the center so that the gap in its top border moves under the
                      // newly selected button.
                      getCenterPanel().repaint();
            
              int newSelIndex = GradientTabPane.this.getSelectedIndex();
              if (newSelIndex != oldSelIndex)
              {
                // Listeners are queued to run after the current event has been handled, not during
                // it.
                SwingUtilities.invokeLater(new Runnable()
                {
                           public void run()
                           {
                     GradientTabPane.this.fireActionEvent();
                           }
                });
              }
                    }
        }
    }
    
    // ------------------------------------------------------------------------
    // inner class: PanelAnchor
    // ------------------------------------------------------------------------
    private class PanelAnchor
    {
        // --------------------------------------------------------------------
        // variable declaration section
        // --------------------------------------------------------------------
  
        private Component im_panel = null;
        /**
         * Built on the first getButton call; removeImpl sets it to null when the tab goes away.
         */
        private SelectionButton im_button = null;
        /**
         * SelectionButton.paint reads this directly to choose between the selected and the
         * unselected drawing.
         */
        protected boolean im_selected = false;
        /**
         * Status component for this tab; removeImpl and getStatusPanel(int) read it directly.
         */
        Component im_statusPanel;
    
        // --------------------------------------------------------------------
        // inner class: SelectionButton
        // --------------------------------------------------------------------
        private class SelectionButton
             extends JButton
        {
            // ----------------------------------------------------------------
            // variable declaration section
            // ----------------------------------------------------------------
          
            private String im_orgText = null;
            
            // ----------------------------------------------------------------
            // implementation
            // ----------------------------------------------------------------
            
            public SelectionButton()
            {
              super();
              // With the content area and opacity turned off, the look-and-feel background is not
              // drawn, so the gradient drawn in paint shows through.
              this.setContentAreaFilled(false);
              this.setOpaque(false);
              // Text and icon are anchored top-leading, so multi-line text starts at the
              // upper-left corner.
              this.setHorizontalAlignment(JButton.LEADING);
              this.setVerticalAlignment(JButton.TOP);
              this.setVerticalTextPosition(JButton.TOP);
            }
                  
            public Dimension
            getMaximumSize()
            {
              // An unbounded maximum lets the horizontal box stretch the buttons past their fixed
              // preferred width of 130.
              return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
            }
                  
            /**
             * Draws the tab background and border itself, then calls super.paint so JButton draws
             * the text and icon on top.
             */
            public void
            paint
              (Graphics p_g)
            {
              // The selected palette is derived from GradientJPanel.GRADIENTSTART; the frame uses
              // that color darkened twice.
              Color gradientStartDarkest      = GradientJPanel.GRADIENTSTART.darker().darker();
              Color white                     = Color.WHITE;
              Color lightGray                 = Color.LIGHT_GRAY;
              Color sysColorWnd               = SystemColorManager.getInstance().getSystemColor( 7 ); 
              Color sysColorCtrl              = SystemColorManager.getInstance().getSystemColor( 17 );
              // Same color with green scaled to 95 percent; for example, green 200 becomes 190.
              // The cast to int truncates any fraction.
              Color selGradient1              = new Color(GradientJPanel.GRADIENTSTART.getRed(), (int)(GradientJPanel.GRADIENTSTART.getGreen() * 0.95), GradientJPanel.GRADIENTSTART.getBlue());
              Color selGradient2              = GradientJPanel.GRADIENTSTART;
              Color textColor                 = SystemColorManager.getInstance().getSystemColor( 18 );
                  
              // In high-contrast mode the borders and the unselected fill use the HC background,
              // and the selected fill uses the HC foreground. The text color is swapped on the
              // selected tab so it stays readable against that fill.
              if ( AccessibilityHelper.isHighContrastLAF() )
              {
                gradientStartDarkest = AccessibilityHelper.getHCLAFBackground();
                white                = AccessibilityHelper.getHCLAFBackground();
                lightGray            = AccessibilityHelper.getHCLAFBackground();
                sysColorCtrl         = AccessibilityHelper.getHCLAFBackground();
                sysColorWnd          = AccessibilityHelper.getHCLAFBackground();
                selGradient1         = AccessibilityHelper.getHCLAFForeground();
                selGradient2         = AccessibilityHelper.getHCLAFForeground();
                if ( im_selected ) 
                  textColor = AccessibilityHelper.getHCLAFBackground();
                else
                  textColor = AccessibilityHelper.getHCLAFForeground();
              }
                  

              // GradientPaint needs a Graphics2D; with any other Graphics, only the text color and
              // font are applied.
              if (p_g instanceof Graphics2D)
              {
                Graphics2D g2 = (Graphics2D)p_g;
                GradientPaint gp = null;
                
                if (im_selected)
                {
                  // Cyclic vertical gradient running from the top edge to the button's height.
                  gp = new GradientPaint(0, 0, selGradient1, 0, getHeight(), selGradient2, true);
                  g2.setPaint(gp);
                  g2.fillRect(0, 0, getWidth(), getHeight());              
                  // Window-color lines go along the left and top edges, then the dark frame below
                  // draws over most of them.
                  g2.setColor( sysColorWnd );
                  g2.drawLine(0, 0, 0, getHeight());
                  g2.drawLine(0, 0, getWidth(), 0);
                  
                  // The last tab puts its dark right edge at width-2 and adds a bottom stub and a
                  // control-color column at width-1. Any other selected tab draws its dark right
                  // edge at width-1.
                  if (isLast())
                  {
                    g2.setColor(gradientStartDarkest);
                    g2.drawLine(0, getHeight(), 0, 1);
                    g2.drawLine(1, 0, getWidth()-3, 0);
                    g2.drawLine(getWidth()-2,1,getWidth()-2,getHeight());
                    g2.drawLine(getWidth()-2,getHeight()-1, getWidth(),getHeight()-1);
                    g2.setColor(sysColorCtrl);
                    g2.drawLine(getWidth()-1,3,getWidth()-1,getHeight()-2);
                  }
                  else
                  {
                    g2.setColor(gradientStartDarkest);
                    g2.drawLine(0, getHeight(), 0, 1);
                    g2.drawLine(1, 0, getWidth()-2, 0);
                    g2.drawLine(getWidth()-1, 1, getWidth()-1, getHeight());
                  }
                }
                else
                {
                  // Unselected tabs get a white-to-light-gray gradient, with window-color inner
                  // lines at x=1 and y=1.
                  gp = new GradientPaint(0, 0, white, 0, this.getHeight(), lightGray, true);
                  g2.setPaint(gp);
                  g2.fillRect(0, 0, getWidth(), getHeight());              
                  g2.setColor( sysColorWnd );
                  g2.drawLine(1, 1, 1, getHeight());
                  g2.drawLine(1, 1, getWidth(), 1);
                  
                  // Only the first tab draws a window-color line at its outer left edge. Every
                  // other tab draws a short control-color separator at x=0, from y=3 down to
                  // height-2.
                  if (isFirst())
                  {
                    g2.drawLine(0, 0, 0, getHeight());
                    g2.setColor( sysColorCtrl );
                  }
                  else 
                  {
                    g2.setColor( sysColorCtrl );
                    g2.drawLine(0,3,0,getHeight()-2);
                  }
                  
                  // The top line is inset 3 pixels on the left and 5 on the right, and the right
                  // line starts at y=3, so the top corners stay unpainted.
                  g2.drawLine(3, 0, getWidth()-5, 0);
                  g2.drawLine(getWidth()-1,3,getWidth()-1,getHeight()-2);
                  
                  // A darker control-color line one pixel inside the right edge gives the right
                  // side a two-tone edge.
                  g2.setColor( sysColorCtrl.darker() );
                  g2.drawLine(getWidth()-2,2,getWidth()-2,getHeight()-2);
                }
              }
              // The text color and the pane's font are set on the Graphics before JButton paints
              // its contents.
              p_g.setColor(textColor);
              
                  // The font comes from the enclosing GradientTabPane, so every tab button follows
                  // the pane's font.
                  if (GradientTabPane.this.getFont() != null)
                  {
                       p_g.setFont(GradientTabPane.this.getFont());
                  }
                  
              super.paint(p_g);
            }
            
            public Dimension
            _getPreferredSize()
            {
              Dimension ret = super.getPreferredSize();
              // Raises the superclass size to at least 130 wide and 35 high; for example, 100x20
              // becomes 130x35.
              if (ret.width < 130)  ret.width  = 130;
              if (ret.height < 35)  ret.height = 35;
              
              return ret;
            }
            
            public Dimension
            __getPreferredSize()
            {
              Thread.dumpStack();
              
              // When the wrapped text is taller than 52, it is shortened three characters at a
              // time until the height fits. The full text goes to the tooltip, and the last three
              // remaining characters are then turned into dots.
              Dimension ret = super.getPreferredSize();
              if (ret.height > 52)
              {
                this.setToolTipText(this.getOrgText());
                StringBuilder sb = new StringBuilder(this.getText());
                while(ret.height > 52)
                {
                  sb.setLength(sb.length()-3);
                  this.setText(sb.toString());
                  ret = super.getPreferredSize();
                }
                
                for(int i=sb.length()-3; i<sb.length(); i++) {
                  sb.setCharAt(i, '.');
                }
                
                this.setText(sb.toString());
              }
              
              // The width is fixed at 130 whatever the text is.
              ret.width = 130;
              return ret;
            }
            
            // Fixed width; text that wraps too high is shortened and shown in full as tooltip
            public Dimension
            getPreferredSize()
            {
              Dimension ret = super.getPreferredSize();
              // Heights above 51 are capped at 51, and the text is cut once per call. The next
              // layout pass measures the shortened text and cuts again if it is still too tall.
              if (ret.height > 51)
              {
                ret.height = 51;
                this.setToolTipText(this.getOrgText());
                String txt = this.getText();
                // Cuts at the last space, keeping the html prefix. For example, "<html>Buffer Pool
                // Statistics" becomes "<html>Buffer Pool...", and a second pass gives
                // "<html>Buffer...".
                int li = txt.lastIndexOf(' ');
                if (li > 0)
                {
                  this.setText(txt.substring(0, li) + "...");
                }
                else if (txt.length() - 8 > "<html>".length())
                {
                  // With no space to cut at, the last eight characters are replaced by the
                  // ellipsis while text beyond the "<html>" prefix remains.
                  this.setText(txt.substring(0, txt.length()-8) + "...");
                }
              }
              else if (ret.height < 35)
              {
                // Short texts are padded to a height of at least 35.
                ret.height = 35;
              }
              
              // Every tab reports a width of 130, so the preferred width of the button row is 130
              // times the tab count.
              ret.width = 130;
              
              return ret;
            }
            
            public String
            getOrgText()
            {
              // The text as passed to addPanel, without the html prefix or any truncation; it
              // serves as the card name, the tooltip and the key for getTabIndex.
              return this.im_orgText;
            }
            
            public void
            setOrgText
              (String p_orgText)
            {
              this.im_orgText = p_orgText;
              // The "<html>" prefix makes Swing render the text as HTML; the truncation in
              // getPreferredSize keeps this prefix.
              this.setText("<html>" + p_orgText);
            }
        }
    
        // --------------------------------------------------------------------
        // implementation
        // --------------------------------------------------------------------

        public
        PanelAnchor
          (Component p_panelToWrap, Component p_statusPanel)
        {
          this.im_panel       = p_panelToWrap;
          this.im_statusPanel = p_statusPanel;
        }
        
        public SelectionButton
        getButton()
        {
          // The button is created on demand, named, and wired to the pane's shared EventHandler
          // and a focus-border adapter. After removeImpl clears the field, the next call builds a
          // new, unattached button.
          if (this.im_button == null)
                {
              this.im_button = new SelectionButton();
              this.im_button.setName("Tabulator Button"); //$NON-NLS-1$
              this.im_button.addActionListener(GradientTabPane.this.getEventHandler());
                  AccessibilityHelper.addFocusBorderFocusAdapter( this.im_button );
                }
          return this.im_button;
        }
    
        public void 
        setSelected
          (boolean p_selected)
        {
            this.im_selected = p_selected;
        }
    
        public boolean 
        isSelected()
        {
            return this.im_selected;
        }
    
        public Component
        getPanel()
        {
          return this.im_panel;
        }

        protected boolean
        isFirst()
        {
          boolean ret = false;
          if (m_panels != null && m_panels.size() >= 1)
          {
            // Compares by identity with the first list entry, so an anchor already removed from
            // the list counts as neither first nor last.
            ret = m_panels.get(0) == this;
          }
          
          return ret;
        }
        
        protected boolean
        isLast()
        {
          boolean ret = false;
          if (m_panels != null && !m_panels.isEmpty())
          {
            // Compares by identity with the final list entry.
            ret = m_panels.get(m_panels.size()-1) == this;
          }
          
          return ret;
        }
    }
    
    // ------------------------------------------------------------------------
    // inner class: CenterPanel
    // ------------------------------------------------------------------------
    private class CenterPanel
         extends GradientJPanel
    {
        // --------------------------------------------------------------------
        // implementation
        // --------------------------------------------------------------------
        
        protected void
        paintComponent
          (Graphics p_g)
        {          
          // Finds the horizontal span of the selected button by adding up the widths of the
          // buttons before it. For example, with widths 130, 130, 130 and the second tab selected,
          // xstart is 130 and xstop is 260. With no tab selected, xstop stays 0 and xstart ends at
          // the total width.
          int xstart = 0;
          int xstop  = 0;
          Iterator i = m_panels.iterator();
          while(i.hasNext())
          {
            PanelAnchor pa = (PanelAnchor)i.next();
            if (pa.isSelected())
            {
              xstop = xstart + pa.getButton().getWidth();
              break;
            }
            
            xstart += pa.getButton().getWidth();
          }

          // The gradient is painted first, then the dark frame on the left, bottom and right
          // edges.
          super.paintComponent(p_g);
          p_g.setColor(GradientJPanel.GRADIENTSTART.darker().darker());
          p_g.drawLine(0, 0, 0, this.getHeight()-1);
          p_g.drawLine(0, this.getHeight()-1, this.getWidth()-1, this.getHeight()-1);
          p_g.drawLine(this.getWidth()-1, this.getHeight()-1, this.getWidth()-1, 0);

          if (m_panels != null)
                {
                  // The top line is drawn on both sides of the selected button's span, leaving a
                  // gap so the selected tab looks joined to the content below. This relies on the
                  // button row starting at the pane's left edge, as it does in the WEST slot of
                  // the header.
                  p_g.drawLine(0, 0, xstart-1, 0);
                  p_g.drawLine(xstop, 0, this.getWidth(), 0);
                }
        }
        
        public void
        remove
          (Component p_comp)
        {
          // Removes the card first, then cleans up the tab that owned it.
          super.remove(p_comp);
          this.removeImpl(p_comp);
        }
        
        public void
        remove
          (int p_index)
        {
          // The component is fetched before removal because the index no longer points to it
          // afterwards.
          Component comp = this.getComponent(p_index);
          super.remove(p_index);
          this.removeImpl(comp);
        }

        private void
        removeImpl
          (Component p_comp)
        {
          // Matches anchors by content identity. A component that belongs to no tab only triggers
          // the revalidate and repaint.
          for(int i=m_panels.size()-1; i>=0; i--)
          {
            PanelAnchor pa = m_panels.get(i);
            if (pa.getPanel() == p_comp)
            {
              m_panels.remove(i);
              GradientTabPane.this.getButtonPanel().remove(pa.getButton());
              GradientTabPane.this.getStatusPanel().remove(pa.im_statusPanel);
              // Detaches the shared handler so the removed button can no longer change the
              // selection.
              pa.getButton().removeActionListener(m_eventHandler);
              pa.im_button = null;
              pa.im_panel  = null;
              
              int size = m_panels.size();
              // Selects the tab that moved into the freed slot, or the new last tab if the removed
              // tab was last. For example, removing index 2 of 3 leaves a size of 2 and selects 1.
              // Removing the only tab selects nothing. The selection moves no matter which tab was
              // selected before.
              if (i < size)
              {
                GradientTabPane.this.setSelectedIndex(i);
              }
              else if (size > 0)
              {
                GradientTabPane.this.setSelectedIndex(size-1);
              }
              
              break;
            }
          }
          
          GradientTabPane.this.revalidate();
          GradientTabPane.this.repaint();
        }

        public void
        removeAll()
        {
          // Clears the cards, buttons, status components and anchors together; listeners receive
          // no event.
          super.removeAll();
          GradientTabPane.this.getButtonPanel().removeAll();
          GradientTabPane.this.getStatusPanel().removeAll();
          m_panels.clear();
          
          GradientTabPane.this.revalidate();
          GradientTabPane.this.repaint();
        }
    }

    // ------------------------------------------------------------------------
    // implementation
    // ------------------------------------------------------------------------
  
    public GradientTabPane()
    {
      super();
  
      // The anchor list must exist before the header and center panels are built and used.
      this.m_panels = new ArrayList<PanelAnchor>();
      
      JPanel headerPanel = new JPanel();
        // In high-contrast mode the header takes the HC background behind the buttons.
        if (AccessibilityHelper.isHighContrastLAF())
        {
          headerPanel.setBackground( AccessibilityHelper.getHCLAFBackground() );
        }
        
      headerPanel.setName("Header Panel"); //$NON-NLS-1$
      headerPanel.setLayout(new BorderLayout());
      // The buttons take their preferred width at the left, the status panel fills the rest of the
      // header row, and the content sits below it in the center.
      headerPanel.add(this.getButtonPanel(), BorderLayout.WEST);
      headerPanel.add(this.getStatusPanel(), BorderLayout.CENTER);

      this.setLayout(new BorderLayout());
      this.add(headerPanel, BorderLayout.NORTH);
      this.add(this.getCenterPanel(), BorderLayout.CENTER);
    }
    
    // actionlistener stuff
    
    public void
    addActionListener
      (ActionListener p_listener)
    {
      // The duplicate check relies on the listener's equals.
      if (!this.m_listenerList.contains(p_listener))
      {
        this.m_listenerList.add(p_listener);
      }
    }
    
    public void
    removeActionListener
      (ActionListener p_listener)
    {
      // Removing a listener that was never added changes nothing.
      this.m_listenerList.remove(p_listener);
    }
    
    private void
    fireActionEvent()
    {
      // Listeners are called newest first. Walking backwards means a listener that removes itself
      // during the call does not shift the listeners not yet called.
      ActionEvent ae = new ActionEvent(this, 0, "SELECTIONCHANGED");
      for(int i=this.m_listenerList.size()-1; i>=0; i--)
      {
        this.m_listenerList.get(i).actionPerformed(ae);
      }
    }

    public void 
      dispose()
        {
        // Before the tabs are removed, every AbstractPerfletContainer found inside each tab's
        // content container is disposed.
        for (int i=0; i<this.getTabCount(); i++) {
        Object tab = this.getTabPanel(i);
        if (tab instanceof Container) {
               Component[] subComponents = GUIUtilities.findSubComponents( (Container) tab, AbstractPerfletContainer.class);
               for (int j=0; j<subComponents.length; j++) {
                   ((AbstractPerfletContainer) subComponents[j]).dispose();              
               }
        }
        }
        this.removeAll();
    }
    
    public void
    addPanel
      (int p_idx, String p_text, Icon p_icon, Component p_panel, Component p_statusPanel)
    {
      // A missing status component is replaced by an empty JLabel, so every tab has a status card
      // to show.
      if (p_statusPanel == null)
            {
        p_statusPanel = new JLabel();
            }
      
      PanelAnchor pa = null;
      
      // Text and panel are required, and text made only of whitespace is rejected.
      if (p_text != null && p_panel != null)
      {
              if (p_text.trim().length() == 0)
              {
                throw new IllegalArgumentException("The text can't an empty string"); //$NON-NLS-1$
              }
        pa = new PanelAnchor(p_panel, p_statusPanel);
              pa.getButton().setOrgText(p_text);
        if (p_icon != null)
              {
                pa.getButton().setIcon(p_icon);
              }
        
        // Only a tab added to an empty pane starts selected. Tabs added later, even at index 0,
        // leave the current selection where it is.
        if (this.m_panels.size() == 0)
              {
                pa.setSelected(true);
              }
        
              // Valid indices run from 0 to size inclusive; with two tabs, 0, 1 and 2 are accepted
              // and 3 throws.
              if (p_idx >= 0 && p_idx <= this.m_panels.size())
              {
                this.m_panels.add(p_idx, pa);
                
                // Box.add only appends, so the whole button row is rebuilt to keep the buttons in
                // list order.
                this.getButtonPanel().removeAll();
                if (this.m_panels != null)
                {
                  Iterator i = this.m_panels.iterator();
                  while(i.hasNext())
                  {
                    pa = (PanelAnchor)i.next();
                    this.getButtonPanel().add(pa.getButton());
                  }
                }
            
                // Cards are named by text rather than by index, so their order inside the layouts
                // does not need to match the tab order.
                this.getCenterPanel().add(p_panel, p_text);
                this.getStatusPanel().add(p_statusPanel, p_text);
                this.revalidate();        
              }
              else
              {
                throw new IndexOutOfBoundsException("idx:"+p_idx+", size:"+this.m_panels.size()); //$NON-NLS-1$,$NON-NLS-2$ //$NON-NLS-3$
              }
      }
      else
      {
        throw new IllegalArgumentException("None of the parameters can be null."); //$NON-NLS-1$
      }
    }
  
    public void
    addPanel
      (String p_text, Icon p_icon, JComponent p_panel, JComponent p_statusPanel)
    {
      // Appends the tab at the end.
      this.addPanel(this.m_panels.size(), p_text, p_icon, p_panel, p_statusPanel);
    }
    
    public void
    addPanel
      (String p_text, Component p_panel, Component p_statusPanel)
    {
      // Appends a tab without an icon.
      this.addPanel(this.m_panels.size(), p_text, null, p_panel, p_statusPanel);
    }
      
    public Dimension
    getPreferredSize()
    {
      // The width is the larger of the widest content and the summed button widths, plus 10. The
      // height is the tallest content plus the tallest button plus 10. Both are floored by the
      // minimum size. For example, contents of 400x300 and 500x250 with three 130x51 buttons give
      // 510x361.
      int maxX = 0;
      int maxY = 0;
          int buttWidth = 0;
          int buttHeight = 0;
      
      if (this.m_panels != null)
      {
        Iterator i = this.m_panels.iterator();
        while(i.hasNext())
        {
          PanelAnchor pa = (PanelAnchor)i.next();
          if (pa.getPanel() != null)
          {
            Dimension paDim = pa.getPanel().getPreferredSize();
            if (paDim != null)
            {
              maxX = Math.max(maxX, (int)paDim.getWidth());
              maxY = Math.max(maxY, (int)paDim.getHeight());
            }
          }
          if (pa.getButton() != null)
          {
            // This call goes through SelectionButton.getPreferredSize, which may shorten the
            // button text while it measures.
            Dimension buttDim = pa.getButton().getPreferredSize();
            if (buttDim != null)
            {
              buttWidth += buttDim.getWidth();
              buttHeight = Math.max(buttHeight, (int)buttDim.getHeight());
            }
          }
        }
      }
      
          maxX = Math.max(maxX, buttWidth);
      maxX = Math.max(maxX + 10, (int)this.getMinimumSize().getWidth());
      maxY = Math.max(maxY + buttHeight + 10, (int)this.getMinimumSize().getHeight());
      
      return new Dimension(maxX, maxY);
    }
    
    public void
    setTabIcon
      (int p_panelIndex, Icon p_icon) 
    {
      // The index must be between 0 and size-1.
      if (p_panelIndex >= 0 && this.m_panels != null && p_panelIndex < this.m_panels.size())
      {
        PanelAnchor pa = this.m_panels.get(p_panelIndex);
        pa.getButton().setIcon(p_icon);
      }
      else
      {
        throw new IndexOutOfBoundsException("The panel index is out of bounds (0.."+(this.m_panels.size()-1)+")"); //$NON-NLS-1$,$NON-NLS-2$
      }
    }
    
    public void
    _setTabText
      (int p_panelIndex, String p_text) 
    {
      // Sets the button text directly, without the html prefix and without changing the original
      // text. Card names and getTabIndex therefore keep using the text given at add time.
      if (p_text != null && p_text.trim().length() != 0)
      {
        if (p_panelIndex >= 0 && this.m_panels != null && p_panelIndex < this.m_panels.size())
              {
          PanelAnchor pa = this.m_panels.get(p_panelIndex);
          pa.getButton().setText(p_text);
              }
        else
              {
                throw new IndexOutOfBoundsException("The panel index is out of bounds (0.."+(this.m_panels.size()-1)+")"); //$NON-NLS-1$,$NON-NLS-2$
              }
      }
      else
      {
        throw new IllegalArgumentException("The text can't be null or empty string"); //$NON-NLS-1$
      }
    }

    public int getTabIndex(String text) {
        int ret = -1;
        // Compares the original text without regard to case; the first match wins, and -1 means no
        // match. Null or blank text throws.
        if (text != null && text.trim().length() != 0) {
            if (this.m_panels != null) {
                for(int i=0; i<this.m_panels.size(); i++) {
                    PanelAnchor pa = this.m_panels.get(i);
                    if (pa.getButton().getOrgText().equalsIgnoreCase(text)) {
                        ret = i;
                        break;
                        }
                }
            }
        } else {
            throw new IllegalArgumentException("The text can't be null or empty string");
            }
        return ret;
    } // getTabIndex

    public Component
    getTabPanel
      (int p_panelIndex)
    {
      // Returns the content component for an index in range; any other index throws.
      if (p_panelIndex >= 0 && this.m_panels != null && p_panelIndex < this.m_panels.size())
      {
        PanelAnchor pa = this.m_panels.get(p_panelIndex);
        return pa.getPanel();
      }

    throw new IndexOutOfBoundsException("The panel index is out of bounds (0.."+(this.m_panels.size()-1)+")"); //$NON-NLS-1$,$NON-NLS-2$
    }
    
    public int
    getTabCount()
    {
      int ret = 0;
      // Counts the tabs in m_panels; returns 0 while the list is null.
      if (this.m_panels != null)
      {
        ret = this.m_panels.size();
      }
      return ret;
    }
        
    private JPanel
    getStatusPanel()
    {
      // Created on first use with a white background, or the HC background in high-contrast mode.
      if (this.m_statusPanel == null)
            {
               this.m_statusPanel = new JPanel(new CardLayout());
               this.m_statusPanel.setName("Status Panel"); //$NON-NLS-1$
               Color bg = Color.WHITE;
               
               if ( AccessibilityHelper.isHighContrastLAF() )
                 bg = AccessibilityHelper.getHCLAFBackground();
               
               this.m_statusPanel.setBackground( bg );                      
            }
      return this.m_statusPanel;
    }
    
    public int
    getSelectedIndex()
    {
        // Returns the first anchor with its flag set; -1 when the pane is empty or no tab is
        // selected.
        int ret = -1;
        if (this.m_panels != null && !this.m_panels.isEmpty())
        {
            for(int i=0; i<this.m_panels.size(); i++)
            {
                PanelAnchor pa = this.m_panels.get(i);
                if (pa.isSelected())
                {
                    ret = i;
                    break;
                }
            }
        }
        return ret;
    }

    public void
    setSelectedIndex
        (int p_panelIndex)
    {
        // Follows the same steps as a button click but never notifies listeners; an index outside
        // the range throws.
        if (p_panelIndex >= 0 && this.m_panels != null && p_panelIndex < this.m_panels.size())
        {
            for(int i=0; i<this.m_panels.size(); i++)
            {
                PanelAnchor pa = this.m_panels.get(i);
                if (i == p_panelIndex)
                {
                    ((CardLayout)this.getCenterPanel().getLayout()).show(this.getCenterPanel(), pa.getButton().getOrgText());
                    ((CardLayout)this.getStatusPanel().getLayout()).show(this.getStatusPanel(), pa.getButton().getOrgText());
                }

                pa.setSelected(i == p_panelIndex);
                pa.getButton().repaint();
            }

            // The new index is persisted whenever the selection is set through code.
            this.storeSettings();
            this.getCenterPanel().repaint();
        }
        else
        { 
            throw new IndexOutOfBoundsException("The panel index is out of bounds (0.."+(this.m_panels.size()-1)+")"); //$NON-NLS-1$,$NON-NLS-2$
        }
    }

    private JComponent
    getButtonPanel()
    {
        if (this.m_buttonPanel == null)
        {
            // Created on first use as a horizontal Box.
            this.m_buttonPanel = Box.createHorizontalBox();
            this.m_buttonPanel.setName("Tabulator Header Panel"); //$NON-NLS-1$
        }
        return this.m_buttonPanel;
    }
    
    protected CenterPanel
    getCenterPanel()
    {
        // Created on first use with a CardLayout, which every show call above casts to.
        if (this.m_centerPanel == null)
        {
            this.m_centerPanel = new CenterPanel();
            this.m_centerPanel.setName("Center Panel"); //$NON-NLS-1$
            this.m_centerPanel.setLayout(new CardLayout());
        }
        return this.m_centerPanel;
    }

    protected EventHandler
    getEventHandler()
    {
        // Created once and shared, so removeActionListener in removeImpl detaches the same
        // instance that getButton attached.
        if (this.m_eventHandler == null)
        {
            this.m_eventHandler = new EventHandler();
        }
        return this.m_eventHandler;
    }

    public void 
    setPersistencyKeys
            (String p_moduleName, String p_instancePrefix)
    {
            // A null prefix still produces a non-null key by string concatenation, so only the
            // module name decides whether persistence is on.
            this.m_persistenceModule = p_moduleName;
            this.m_persistenceInstance = p_instancePrefix + PERSISTENCE_KEY_SELINDEX;
    }

    private void
    storeSettings()
    {
        // Stores the index as an Integer; it is -1 when no tab is selected.
        if (this.m_persistenceInstance != null && this.m_persistenceModule != null)
        {
            PersistenceHandler.setPersistentObject( this.m_persistenceModule, this.m_persistenceInstance, new Integer(this.getSelectedIndex()));
        }
    }

    public void
    restoreSettings()
    {
        if (this.m_persistenceInstance != null && this.m_persistenceModule != null)
        {
            // The stored object is cast to Integer. It is applied only if it falls within the
            // current tab count, so this must be called after the tabs are added; setSelectedIndex
            // then stores the same value back.
            Integer sel = (Integer) PersistenceHandler.getPersistentObject(this.m_persistenceModule, this.m_persistenceInstance);
            if (sel != null)
            {
                if (sel.intValue() >= 0 && sel.intValue() < this.getTabCount())
                {
                    this.setSelectedIndex(sel.intValue());
                }
            }
        }
    }            
    
    public void
    remove
      (Component p_comp)
    {
      // Routed to the center panel, so the argument is a tab's content component, and removing it
      // also removes the tab.
      this.getCenterPanel().remove(p_comp);
    }

    public void 
    remove
      (int p_index)
    {
      // The index counts the center panel's card components.
      this.getCenterPanel().remove(p_index);
    }

    public void
    removeAll()
    {
      // Clears every tab through the center panel's override.
      this.getCenterPanel().removeAll();
    }

    public Component
    add
                (String tabName, Component someComponent)
    {
                // Adds the component as a new last tab with no icon and an empty status label, and
                // returns it.
                this.addPanel(tabName, someComponent, null);
                return someComponent;
    }

    public Component
    getStatusPanel
            (int p_index)
    {
            // No range check of its own; an index outside the list fails in List.get.
            return this.m_panels.get(p_index).im_statusPanel;
    }
    
    
    // ---- end of class ----
}
// eof: GradientTabPane.java
