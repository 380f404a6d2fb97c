/*
 * Loads Swing icons from classpath resources named by IconKey and caches them through weak
 * references, so unused icons can be garbage collected and are reloaded on demand. One
 * synchronized singleton serves all callers.
 */
package com.ibm.db2pm.services.model.partitionsets.icons;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconCache {


	
	public enum IconKey {
		
		SELECT_ALL("/ps_select.gif"),
		DESELECT_ALL("/ps_deselect.gif"),
		INVERT_SEL("/ps_inverse.gif"),
		NEW_VIEW_SET("/new_view_set.gif"),
		EDIT_RULE_MENU("/edit_rule_menu.gif"),
		MCCPY_MENU("/mccpy_menu.gif"),
		DELETE_NEW("/delete_new.gif"),
		DYN_4_3("/dyn_grey.gif"),
		DYN_ACTIV_4_3("/dyn_activ_grey.gif"),
		STA_4_3("/sta_grey.gif"),
		STA_ACTIV_4_3("/sta_activ_grey.gif")
		;
		
		
		private final String imKey;
		
		private IconKey(String key){
			imKey = key;
		}
		
		public String getKey(){
			return imKey;
		}
		
		
		
		
	}
	
	private static IconCache cSingleton;
	
	/**
	 * Each value is a WeakReference registered with mRefQueue, which lets cleanCache find and
	 * remove cleared entries.
	 */
	private Map<IconKey, Reference<Icon>> mCache;
	
	private ReferenceQueue<Icon> mRefQueue = new ReferenceQueue<Icon>();
	private IconCache(){
		mCache = new HashMap<IconKey, Reference<Icon>>();
	}
	
	public static synchronized IconCache getIconCache(){
		if (cSingleton == null){
			cSingleton = new IconCache();
		}
		return cSingleton;
	}
	
	public synchronized Icon getIcon(IconKey key){
		
		cleanCache();
		
		Icon icon = null;
		Reference<Icon> ref = mCache.get(key);
		// Reloads the icon when it was never cached or when its referent has already been
		// collected.
		if (ref == null || (icon = ref.get()) == null){
			icon = new ImageIcon(IconCache.class.getResource(key.getKey()));
			mCache.put(key, new WeakReference<Icon>(icon, mRefQueue));
		}
		return icon;
	
	}
	
	/**
	 * Drains the queue and removes each cleared reference from the map values, so stale entries do
	 * not pile up.
	 */
	private void cleanCache(){
		Reference<? extends Icon> ref = null;
		while ((ref = mRefQueue.poll()) != null){
			mCache.values().remove(ref);
		}
	}
}
