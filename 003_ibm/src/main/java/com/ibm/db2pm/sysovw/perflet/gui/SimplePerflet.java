package com.ibm.db2pm.sysovw.perflet.gui;

import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.services.swing.misc.MinimizablePanel;
import com.ibm.db2pm.sysovw.perflet.controller.PerfletConfiguration;
import com.ibm.db2pm.sysovw.perflet.controller.drilldown.DrillDownEventListener;
import com.ibm.db2pm.sysovw.perflet.controller.drilldown.FrameType;
import com.ibm.db2pm.sysovw.perflet.model.meta.AccumKPIMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.BaseKPIMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.KPIHeaderMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.KPIMeta;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * The SimplePerflet shows a list of KPIs and/or headers
 * 
 * $Workfile: SimplePerflet.java $
 */
public class SimplePerflet extends AbstractPerflet {

  /**
   * Map for storing the KPI (meta data)/component pairs<br>
   */
  private Map<BaseKPIMeta, JComponent> mKpiGuiMap = null;
  
  /**
   * ArrayList for storing the KPI/KPIHeaderMeta components<br>
   */
  private List<JComponent> mKpiGuiList = null;
  
  
  /**
   * The drill down event listener used for all KPIs
   */
  private DrillDownEventListener mKpiDrillDownListener = null;
  
   
  /**
   * creates a new instance of this class.
   * @param perfletCfg Configuration describing the perflet
   * @param subsystemLogicName the logical name of the parent subsystem
   */
  public SimplePerflet(PerfletConfiguration perfletCfg, String subsystemLogicName) {
    // The lists must exist before initializeGUI runs, because the overridable createKpiGuiElements
    // fills them. A subclass override runs here, before that subclass's own instance fields are
    // initialized.
    super(perfletCfg, subsystemLogicName);
    
    mKpiGuiMap = new HashMap<BaseKPIMeta, JComponent>();
    // Capacity is one slot per KPI in the metadata. WorkloadPerflet adds one entry fewer.
    mKpiGuiList = new ArrayList<JComponent>(perfletCfg.getMetaData().getKPICount());
    initializeGUI(perfletCfg);
  }
  
  
  
  /* (non-Javadoc)
   * @see com.ibm.db2pm.sysovw.perflet.gui.AbstractPerflet#dispose()
   */
   public void dispose() {
     
     // close all the gui elements
     
     for (int i=0; i<mKpiGuiList.size(); ++i) {
       Object g = mKpiGuiList.get(i);
       
       // Header entries are plain JLabels rather than IKpiGui, so only real KPI components are
       // disposed.
       if (g instanceof IKpiGui) {
         IKpiGui ikg = (IKpiGui)mKpiGuiList.get(i);
         ikg.dispose();
       }
     }
     
     // Both collections are cleared only after the loop, because the loop reads the list.
     mKpiGuiList.clear();
     mKpiGuiMap.clear();
     
     // remove myself from my parent
     Container p = getParent();
     // The parent is null if this perflet was never added or has already been removed.
     if (p != null) p.remove(this);
     this.removeAll();
   }
   
   
   
   
   protected void initializeGUI(PerfletConfiguration perfletCfg) {
     createKpiGuiElements(perfletCfg);
   }
   
   
  /**
   * @see com.ibm.db2pm.sysovw.perflet.gui.AbstractPerflet#getKpiGui(com.ibm.db2pm.sysovw.perflet.model.meta.KPIMeta)
   */
   @Override
  protected IKpiGui getKpiGui(KPIMeta kpiMeta){
	  // The map is keyed by meta data. A KPI that has no component here, such as an entry a
	  // subclass skips, yields null.
	  return (IKpiGui) mKpiGuiMap.get(kpiMeta);
  }

  
 
   
   /* (non-Javadoc)
    * Hides the KPIs when minimized and shows them again in the normal view.
    */
   @Override
  protected void viewStateChanged(MinimizablePanel.VIEW newViewState, MinimizablePanel.VIEW oldViewState) {

     // Any other view state leaves the components' visibility unchanged.
     if (VIEW_MINIMIZED == newViewState) {
       hideKPIs();
     } else if (VIEW_NORMAL == newViewState) {
       showKPIs();
     }
   }

   
   
  /**
   * Create instances of the KPI GUI elements.
   * @param perfletCfg the configuration for the perflet
   * @see #createKPIComponent(BaseKPIMeta)
   */
  protected void createKpiGuiElements(PerfletConfiguration perfletCfg) {
    
    int count = perfletCfg.getMetaData().getKPICount();
    
    // Components are added in metadata index order, so the panel, the list and the configuration
    // share one order.
    for (int i=0; i<count; ++i) {
      BaseKPIMeta km = perfletCfg.getMetaData().getKPI(i);
      JComponent comp = createKPIComponent(km);
      // If two entries are equal keys, the map keeps only the last component, while the list and
      // the panel keep both.
      mKpiGuiMap.put(km, comp);
      mKpiGuiList.add(comp);
      add(comp);
    }
  }
  
  
  /**
   * Create one GUI component for a given KPIMeta.
   * @param km the KPIMeta to create the component for
   * @return the component for the given KPI
   */
  protected JComponent createKPIComponent(BaseKPIMeta km) {
    JComponent comp = null;
    FrameType drillDownTargetType = null;
    
    if (km instanceof AccumKPIMeta) {
      // AccumKPIMeta
      String lcn = ((AccumKPIMeta)km).getLabelCounterName();
      
      // A missing or empty label counter name selects the simpler accumulative component.
      if (lcn == null || lcn.length() == 0) {
        comp = new SimpleAccumKPI((AccumKPIMeta)km);
      } else {
        comp = new AccumKPI((AccumKPIMeta)km);
      }
       
      drillDownTargetType = ((AccumKPIMeta)km).getDrillDownTargetType();
      comp.setBorder(KPI.KPI_DEFAULT_BORDER);
    } else if (km instanceof KPIMeta){
      // KPIMeta
      comp = new KPI((KPIMeta)km);
      drillDownTargetType = ((KPIMeta)km).getDrillDownTargetType();
      comp.setBorder(KPI.KPI_DEFAULT_BORDER);
    } else if (km instanceof KPIHeaderMeta) {
      comp = new JLabel(km.getLabel());
      comp.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.DARK_GRAY),
                                            BorderFactory.createEmptyBorder(0, 4, 0, 0)));
      ((JLabel)comp).setFont(FontManager.getInstance().getFont("Dialog", Font.BOLD, 12));
      // The header is made focusable, with a visible focus border, so keyboard users can reach it.
      comp.setFocusable(true);
      AccessibilityHelper.addFocusBorderFocusAdapter(comp);
      AccessibilityHelper.addMouseClickFocusAdapter(comp);
      comp.setOpaque(true);
      // In high contrast mode the high-contrast colours are swapped for headers so they stand out
      // from the KPI rows.
      if (AccessibilityHelper.isHighContrastLAF()) {
        comp.setForeground(AccessibilityHelper.getHCLAFBackground());
        comp.setBackground(AccessibilityHelper.getHCLAFForeground());
      } else {
        comp.setBackground(Color.WHITE);
      }
    }
  
    // An unrecognized meta type yields null, which is returned without any registration.
    if (comp != null) {
      getDrillDownEventListener().registerComponent(comp, drillDownTargetType);
      AccessibilityHelper.registerTooltipWorkaround(comp);
    }
    
    return comp;
  }
  
   
  /**
   * shows or hides this panel's components corresponding to the given boolean
   * @param show true if the value panel should be shown, false if hidden
   */
  protected void showKPIs(boolean show) {
    // The size is read once, so the list must not change while visibility is being toggled.
    int size = mKpiGuiList.size();
    
    for(int i=0; i<size; ++i) {
      mKpiGuiList.get(i).setVisible(show);
    }
  }
  
  
  /**
   * shows this panel's components
   */
  protected void showKPIs() {
    showKPIs(true);
  }


  /**
   * hides this panel's components
   */
  protected void hideKPIs() {
    showKPIs(false);
  }
  
  
  
  private DrillDownEventListener getDrillDownEventListener() {
    // The listener is created on the first component and shared by all KPIs of this perflet. It is
    // first needed during construction, so the configuration must already be set by the super
    // constructor.
    if (mKpiDrillDownListener == null) {
      mKpiDrillDownListener = new DrillDownEventListener(getSubsystemLogicName(), this,
          getConfiguration().getDBName(), getMember());
    }
    return mKpiDrillDownListener;
  }
  

   /**
    * @return the list of the current KPI gui elements.
    */
   List<JComponent> getKpiGuiList() {
     // This returns the live list, not a copy. Changes made through it affect dispose and
     // showKPIs.
     return mKpiGuiList;
   }
   
   
   /**
    * @return the map of the current KPI gui elements, where the KPI meta data is the key.
    */
   Map<BaseKPIMeta, JComponent> getKpiGuiMap() {
     return mKpiGuiMap;
   }
   

}
