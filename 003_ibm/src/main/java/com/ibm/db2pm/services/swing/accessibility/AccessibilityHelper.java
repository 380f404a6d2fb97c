package com.ibm.db2pm.services.swing.accessibility;

import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.nls.NLS;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.util.ClientUtility;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.LookAndFeel;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

/**
 * Static utility for focus borders, keyboard tooltips, high-contrast detection and translated
 * accessible names. The lazily filled caches and the border lists are not synchronized.
 */
public class AccessibilityHelper {

	/**
	 * SENTRY Variable for the COPYRIGHT
	 */
	private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM"
			+ "\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82" + "\n" + "\n(C) Copyright IBM Corp. 1985, 2009." + "\n");
	
	/**
	 * This static value is meant to be used as identifier for accessible names for actions.<br>
	 * Here the string acc.name. is defined which can be used as prefix for all action command keys.
	 * This is done to address the translated name that must show up in the gui.<br>
	 * An example to call this is:<br>
	 * <code>ResourceBundle.getString(AccessibilityHelper.ACC_NAME_PREFIX + actionCommand);</code><br>
	 * <p>
	 * The prefix stands as it is for the accessibility names in the nls bundle.
	 */
	private static final String ACC_NAME_PREFIX = "acc.name.";
	
	/**
	 * The key to the desktop property that indicates whether high contrast is switched on in the system
	 */
	private static final String TK_PROP_HIGH_CONTRAST = "win.highContrast.on";
	
	/**
	 * The default Focus Border. 
	 */
	public static final Border DEFAULT_FOCUS_BORDER = 
		BorderFactory.createCompoundBorder(
				BorderFactory.createEmptyBorder(1, 1, 1, 1), 
				BorderFactory.createDashedBorder(1, 1, 1, 1, java.awt.Color.GRAY, new float[] {2,2})
	);
	
	
	/**
	 *  The Scrollpane Focus Border. Containing the Scrollpane-Border.
	 */
	private static final Border SCROLL_PANE_FOCUS_BORDER = 
		BorderFactory.createCompoundBorder(
				DEFAULT_FOCUS_BORDER, 
				new JScrollPane().getBorder()
				);
	
	/**
	 * The list of classes for which specials borders are defined. <br>
	 * Iteration over this list always starts at index 0.
	 */
	private static final List<Class>  FOCUS_BORDER_CLASSES;
	
	/**
	 * The list of focus borders that are defined for certain components.
	 * This list complements the border classes in {@link #FOCUS_BORDER_CLASSES}.
	 */
	private static final List<Border>  FOCUS_BORDERS;
	
	 					/** This is the name of the display popup tip action for the tool tip workaround. <br> */ 
	 					private static final String POST_TOOLTIP_ACTION_NAME = "postTip";
	 					/** This is the name of the hide popup tip action for the tool tip workaround. <br> */ 
	 					private static final String HIDE_TOOLTIP_ACTION_NAME = "hideTip";
	
	 					/** This is the post tip action of the tool tip workaround. <br> */
	 					private static final Action POST_TOOLTIP_ACTION;	
	 					/** This is the hide tip action of the tool tip workaround. <br> */
	 					private static final Action HIDE_TOOLTIP_ACTION;
	 			 
	 					/**
	 					 * An instance is not needed.
	 					 * @deprecated The constructor of this class is deprecated, because the class is a utility-class.
	 					 */
	 					@Deprecated
	 					private AccessibilityHelper(){}

	 	
	/**
	 * The flag that is set to indicate whether the LAF is configured to High Contrast.
	 */
	private static Boolean isHCLAF;
	
	/**
	 * The High Contrast Look and Feel foreground color.
	 */
	private static Color hcLafForeground;
	
	/**
	 * The High Contrast Look and Feel background color.
	 */
	private static Color hcLafBackground;
	
	/**
	 * This is the bundle for the accessibility translated strings.
	 */
	private static ResourceBundle accBundle;

	
	/**
	 * This initializes the class fields.
	 */
	static {
		 
		if (COPYRIGHT != COPYRIGHT) System.out.println(COPYRIGHT); 		
		
		// The two lists are parallel. Index i of the classes belongs to index i of the borders, so
		// every addition must go to both in the same order.
		FOCUS_BORDER_CLASSES = new ArrayList<Class>();
		FOCUS_BORDERS = new ArrayList<Border>();
		
		// JScrollPane is registered first. Lookup stops at the first match, so this entry wins for
		// every JScrollPane subclass.
		FOCUS_BORDER_CLASSES.add(JScrollPane.class);
		FOCUS_BORDERS.add(SCROLL_PANE_FOCUS_BORDER);
		
		/** Workaround for tooltip issue. */
		JButton b = new JButton();
		// The post and hide actions are read from this throwaway button's ActionMap after
		// registration. If either is missing, the keyboard workaround stays inactive, and only
		// debug mode reports it.
		ToolTipManager.sharedInstance().registerComponent(b);
		POST_TOOLTIP_ACTION = b.getActionMap().get(POST_TOOLTIP_ACTION_NAME);
		HIDE_TOOLTIP_ACTION = b.getActionMap().get(HIDE_TOOLTIP_ACTION_NAME);
		if((POST_TOOLTIP_ACTION == null || HIDE_TOOLTIP_ACTION == null) &&
		   Debug.isDebugMode()){
			Debug.printDebugMessageToStdOut("ERROR: Register tooltip workaround is not working!");
			Debug.printDebugMessageToStdOut("FIX AccessibilityHelper.registerTooltipWorkaround!");
		}
		
		// Null means "not computed yet". The high-contrast flag, the colors and the bundle are
		// filled lazily on first use.
		isHCLAF = null;
		hcLafForeground = null;
		hcLafBackground = null;
		accBundle = null;
	}

	/**
	 * This is a workaround that is used to be able to handle tooltips via keyboard too.<br>
	 * Ctrl+F1 shows the tool tip of the component, Escape hides it again.
	 * The key events are emulated by calling the tool tip manager's post and hide tip actions.
	 * 
	 * @param comp The component for which this should work.
	 * @deprecated
	 */
	@Deprecated
	public static final void registerTooltipWorkaround(JComponent comp){
		// If either action is missing, no listener is added and Ctrl+F1 or Escape does nothing.
		if(POST_TOOLTIP_ACTION != null && HIDE_TOOLTIP_ACTION != null)
		comp.addKeyListener(new KeyAdapter() {
			/**
			 * Posts the tool tip on Ctrl+F1 and hides it on Escape.
			 */
			@Override
			public void keyPressed(KeyEvent e) {
				if((e.getKeyCode() == KeyEvent.VK_F1) && (e.isControlDown())){
					  // The key event's source becomes the event source, so the tip shown belongs
					  // to the component that received the key.
					  POST_TOOLTIP_ACTION.actionPerformed(new ActionEvent(e.getSource(), 0, POST_TOOLTIP_ACTION_NAME));					
				}else{
					if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
						HIDE_TOOLTIP_ACTION.actionPerformed(new ActionEvent(e.getSource(), 0, HIDE_TOOLTIP_ACTION_NAME));
				}
				// The key event is not consumed, so other listeners still receive Ctrl+F1 and
				// Escape.
				super.keyPressed(e);
			}
		});
		
	}

	/**
	 * Returns the correct focus border for a class.
	 * 
	 * @param clasz The class for the focus border
	 * @return The focus border for the given class, or {@link #DEFAULT_FOCUS_BORDER} if there is 
	 * no special focus border defined for this class.
	 */
	public static final Border getFocusBorderFor(Class clasz){
		// Null from getBorder means no registered class matches, neither the class itself nor any
		// supertype.
		Border ret = getBorder(clasz);
		if(ret == null)
			ret = DEFAULT_FOCUS_BORDER;
		
		return ret;
	}
	
	/**
	 * This gets the focus border for a class.
	 * @param clasz The class for which we want the focus border.
	 * @return The border if there is one defined for this class or one of its superclasses. Returns null if
	 * no definition is found.
	 */
	private static final Border getBorder(Class clasz){
		Border ret = null;
		
		// The first match in registration order wins. Example: a JScrollPane subclass registered
		// later is never found, because JScrollPane matches first.
		for(int i=0; i < FOCUS_BORDER_CLASSES.size(); i++){
			Class cls = FOCUS_BORDER_CLASSES.get(i);
			// isAssignableFrom also matches subclasses and implemented interfaces. A null clasz
			// throws NullPointerException.
			if(cls.isAssignableFrom(clasz)){
				ret = FOCUS_BORDERS.get(i);
				break;
			}
		}
		
		return ret;
	}
	
	/**
	 * This defines a new focus border for a specified class.
	 * 
	 * @param clasz The class for which we want to define a new focus border
	 * @param border The border to be defined. <br>
	 * Note: this method does not check for already existing definitions in order to check if
	 * this definition replaces an existing one.
	 */
	public static final void registerFocusBorderFor(Class clasz, Border border){
		// Duplicates are simply appended, and the earlier entry keeps winning the lookup.
		FOCUS_BORDER_CLASSES.add(clasz);
		FOCUS_BORDERS.add(border);
	}
	
	/**
	 * This method gets the translated accessibility name for a specified action key.<br>
	 * <br>
	 * If there is no translation for the given key, the original key is returned, and a
	 * message is printed to the system error stream that shows which key was missing. 
	 * @param actionCommand The command key that stands for the action and identifies also the accessibility name.
	 * @return The translated accessibility name that stands for the original key.
	 */
	public static final String getTranslatedAccessibilityName(String actionCommand){
		String accName = actionCommand;
		
		
			try {
				// Example: "save" is looked up as "acc.name.save". When the key is missing, the
				// command itself is returned unchanged.
				accName = NLS.NLSB1.getString(ACC_NAME_PREFIX + actionCommand);
			} catch (MissingResourceException e) {
				/** Fall back to the action command itself. */
				System.err.println("Resource missing: <" + ACC_NAME_PREFIX + actionCommand + ">.");
			}
		
			
		return accName;
	}
	
	/**
	 * This method indicates that the Accessibility Settings of a System are setup as High Contrast.
	 * 
	 * @return True, if the LAF has High Contrast
	 *  
	 */
	public static final boolean isHighContrastLAF(){

		/** If the HighContrast is not checked, do it now. */
		if(isHCLAF == null){
			// The result is cached after the first call, so later theme or system changes are not
			// seen. A custom Metal theme is checked before the desktop setting.
			isHCLAF = new Boolean(false);
			/** Now let's test if a custom High Contrast theme is active. */
			if(getActiveHighContrastTheme() != null){
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "GUIUtilities: " + "Custom High Contrast LAF is enabled due to user settings.");
				isHCLAF = new Boolean(true);
			}else{
				// The desktop property may be absent and then returns null; null is treated as
				// high contrast off.
				Boolean highContrast = (Boolean)(java.awt.Toolkit.getDefaultToolkit().getDesktopProperty(TK_PROP_HIGH_CONTRAST));
				if((highContrast != null)&& (highContrast.booleanValue() == true)){
					TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "GUIUtilities: "+ "System High Contrast LAF is enabled due to system settings.");
					isHCLAF = new Boolean(true);
				}
			}
		}
		
		return isHCLAF.booleanValue();
	}
	

	/**
	 * This method initializes the given component, so if the given component has the focus, 
	 * the component will scroll itself in order to be visible. That means, if a component 
	 * has the focus, it scrolls itself, if it is not completely visible. <br>
	 * <br>
	 * This is especially used to address accessibility issues versus screen reader
	 * applications. 
	 * @param comp The component that should scroll itself, if it has the focus.
	 * @see #addMouseClickFocusAdapter(JComponent)
	 */
	public static final void addScrollToVisibleFocusAdapter(JComponent comp){
		comp.addFocusListener(new FocusAdapter() {
			/**
			 * @param e
			 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
			 */
			@Override
			public void focusGained(FocusEvent e) {
				super.focusGained(e);
				comp.scrollRectToVisible(comp.getBounds());
			}
		});
	}
	
	/**
	 * This method initializes the given component, so if the given component has been clicked on,
	 * the component will request the window focus. <br>
	 * <br>
	 * This is especially used to address accessibility issues versus screen reader
	 * applications. 
	 * 
	 * @param comp The component for that the focus should be set by clicked.
	 * @see #addScrollToVisibleFocusAdapter(JComponent)
	 */
	public static final void addMouseClickFocusAdapter(JComponent comp){
		comp.addMouseListener(new MouseAdapter(){

			/**
			 * @param e
			 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
			 */
			@Override
			public void mouseClicked(MouseEvent e) {
				// Only a single click whose source is comp itself requests focus. The second event
				// of a double click has count 2 and is ignored.
				if((e.getClickCount() == 1) && (e.getSource() == comp))
					comp.requestFocusInWindow();
				super.mouseClicked(e);
			}
		});
	}
	
	/**
	 * Registers a {@link FocusListener} on the given component that shows the
	 * focus border for the component's class while it has the focus.
	 * 
	 * @param comp The component to be initialized with the focus listener. This must
	 * not be <code>null</code> because no checks are performed.
	 */
	public static final void addFocusBorderFocusAdapter(JComponent comp){
		// The border is chosen from the runtime class at this moment. Registrations made later do
		// not affect this component.
		Border focBorder = getFocusBorderFor(comp.getClass());
		addFocusBorderFocusAdapterImpl(comp, comp, focBorder);
	}
	
	/**
	 * Initializes a new {@link FocusListener} for a {@link JScrollPane}
	 * getting the correct focus border and registers it on the view of {@link JScrollPane#getViewport()}.
	 * @param scrollPane The {@link JScrollPane} for which we have to initialize a new adapter.
	 */
	public static final void addFocusBorderFocusAdapter(JScrollPane scrollPane){
		// The listener goes on the view, which receives the focus, while the border is drawn on
		// the scroll pane. If the view is not a JComponent, nothing is registered.
		if(scrollPane.getViewport().getView() instanceof JComponent)
			addFocusBorderFocusAdapterImpl((JComponent)scrollPane.getViewport().getView(), scrollPane, 
					getFocusBorderFor(scrollPane.getClass()));
	}
	
	private static final void addFocusBorderFocusAdapterImpl(JComponent listenerComp, final JComponent borderComp, final Border focusBorder){
		listenerComp.addFocusListener(new FocusListener(){
			// State belongs to this one listener. defBorderWasNull separates "the component had no
			// border" from "focus was never gained", so an early focusLost leaves the border
			// alone.
			Border defBorder = null;
			boolean defBorderWasNull = false;
			
			/*
			 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
			 */
			public void focusLost(FocusEvent e) {
				// Restores the border captured at focus gain, including null. A border set by
				// other code while focused is overwritten here.
				if((defBorder != null) || (defBorderWasNull == true))
					borderComp.setBorder(defBorder);
			}

			/*
			 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
			 */
			public void focusGained(FocusEvent e) {
				
				defBorder = borderComp.getBorder();
				if(defBorder == null)
					defBorderWasNull = true;
				
				/** 	
				 * A special focus border, or a component without a border of its own,
				 * simply gets the focus border.
				 */
				if((focusBorder != DEFAULT_FOCUS_BORDER) || (defBorder == null))
					borderComp.setBorder(focusBorder);
				else{
					/** The case where we have a defBorder. We keep the original one and add the
					 * default border to make the component that has the focus visible.
					 */
					borderComp.setBorder(BorderFactory.createCompoundBorder(defBorder, DEFAULT_FOCUS_BORDER));
				}
			}
			
		});
	}
	
	/**
	 * This returns the background color for a High Contrast Look and Feel.
	 * 
	 * @return The background color
	 */
	public static final Color getHCLAFBackground(){
		// The color is cached once it is found. If UIManager has no "text" color, null is returned
		// and the lookup repeats on the next call.
		if(hcLafBackground == null){
			if(getActiveHighContrastTheme() != null)
				hcLafBackground = getActiveHighContrastTheme().getBackgroundColor();
			else
				hcLafBackground = javax.swing.UIManager.getColor("text");
		}
		
		return hcLafBackground;
	}
	
	/**
	 * This returns the foreground color for a High Contrast Look and Feel.
	 * 
	 * @return The foreground color
	 */
	public static final Color getHCLAFForeground(){
		// Same caching as the background. A null "textText" color means the lookup repeats on the
		// next call.
		if(hcLafForeground == null){
			if(getActiveHighContrastTheme() != null)
				hcLafForeground = getActiveHighContrastTheme().getForegroundColor();
			else
				hcLafForeground = UIManager.getColor("textText");
		}
		
		return hcLafForeground;
	}
	
	/**
	 * Returns the value of the field with the given name out of the accessibility bundle.
	 * @param key The name of the field to get
	 * @return (Translated) String value of the field with the given name, or the key if the field
	 * could not be found.
	 */
	public static final String getTranslatedAccString(String key){
		String ret = key;
		
		try{
			// Any Exception falls back to the key, including a missing key or a missing bundle. A
			// missing bundle is looked up again on the next call.
			ret = getAccBundle().getString(key);
		}catch(Exception ex){
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED,
					"Could not find accessibility translated string <" + key + ">.");
			TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, ex);
		}
		
		/** If we catch anything, return the key as the original answer */
		return ret;
	}
	
	/**
	 * This is used to set the accessible names and accessible descriptions of a JComponent whether
	 * the given parameter is not <code>null</code>.
	 * @param comp The JComponent for which to set the accessible names and descriptions.
	 * This parameter should never be <code>null</code>
	 * @param nameKey The key that indicates the field that stands for the accessible name, null if
	 * there should be no accessible name set.
	 * @param desKey The key that indicates the field that stands for the accessible description, null if
	 * there should be no accessible description set.
	 */
	public static final void setAccessibleNameAndDescription(JComponent comp, String nameKey, String desKey){
		// A null key leaves that property untouched. A null comp throws NullPointerException when
		// a key is given.
		if(nameKey != null)
			comp.getAccessibleContext().setAccessibleName(getTranslatedAccString(nameKey));
		if(desKey != null)
			comp.getAccessibleContext().setAccessibleDescription(getTranslatedAccString(desKey));
	}
	
	/**
	 * This method tries to get the active High Contrast Theme. This does 
	 * only work if the Metal Look and Feel is active and its current theme
	 * is a {@link HighContrastTheme}.
	 * 
	 * @return The active HighContrastTheme or 
	 * <code>null</code> if there is no one.
	 */
	private static final HighContrastTheme getActiveHighContrastTheme(){
		HighContrastTheme hct = null;
		
		LookAndFeel laf = UIManager.getLookAndFeel();
		// Only Metal is checked. A HighContrastTheme is not found under any other Look and Feel.
		if(laf instanceof javax.swing.plaf.metal.MetalLookAndFeel){
			MetalTheme mt = MetalLookAndFeel.getCurrentTheme();
			if(mt instanceof HighContrastTheme)
				hct = (HighContrastTheme) mt;
		}
				
		return hct;
	}

	/**
	 * @return the accBundle
	 */
	private static final ResourceBundle getAccBundle() {
		// Loaded with the default Locale at first use and kept from then on.
		if(accBundle == null)
			accBundle = ResourceBundle.getBundle("com.ibm.db2pm.services.swing.accessibility.accessibilitynls");
		return accBundle;
	}
	
	/**
	 * This calls {@link ClientUtility#cleanHTMLString(String)} 
	 * in order to clean up the given String for use in an HTML rendering context.
	 * @param html The string that needs to be cleared.
	 * @return The cleared string.
	 */
	public static final String cleanHTMLString(String html){
		return ClientUtility.cleanHTMLString(html);
	}
}
