/*
 * Holds the simulation settings for one buffer pool, identified by a validated numeric ID: whether
 * to simulate it, a threshold, a size range with a step interval, and an active flag. Each setter
 * stores its value and fires a property change only when the value actually differs. The size
 * setters check one another so that the interval never exceeds maxSize minus minSize. Instances
 * sort by a field chosen through a mode that the whole class shares, so the mode must be set
 * before a sort.
 */
package com.ibm.db2pm.bpa.simulation;

class BufferPoolParms extends SimulationParameterBase implements Comparable {
	public static final int SORT_SIMULATE = 0;
	public static final int SORT_NAME = 1;
	public static final int SORT_THRESHOLD = 2;
	public static final int SORT_MINSIZE = 3;
	public static final int SORT_MAXSIZE = 4;
	public static final int SORT_INTERVAL = 5;
	/**
	 * Shared by every instance; -1 matches no case in compareTo, so until setSortMode is called
	 * all pools compare equal.
	 */
	private static int g_sortMode = -1;
	private int m_bufferID = -1;
	private String m_bufferName = null;
	private boolean m_simulate = false;
	private int m_threshold = 0;
	private int m_minSize = 0;
	/**
	 * Starts at the int maximum so that the first setMinSize and setInterval calls are not blocked
	 * by the upper bound.
	 */
	private int m_maxSize = Integer.MAX_VALUE;
	private int m_interval = 0;
	private boolean m_active = false;
	public BufferPoolParms(int id) {
		// Accepted IDs fall in 0-49, 80-89, 100-109 and 120-129; for example 85 passes and 95 is
		// rejected.
		if (id < 0 ||
		(id >= 50 && id <= 79) || 
		(id >= 90 && id <= 99) || 
		(id >= 110 && id <= 119) ||
		id >= 130)
			throw new IllegalArgumentException("The ID is not valid");
		this.m_bufferID = id;
	}
	public static void setSortMode(int newMode) {
		g_sortMode = newMode;
	}
	public int getInterval() {
		return this.m_interval;
	}
	public int getMaxSize() {
		return this.m_maxSize;
	}
	public int getMinSize() {
		return this.m_minSize;
	}
	public String getName() {
		// The name is looked up once from the ID and then cached, which holds because the ID never
		// changes after construction.
		if (this.m_bufferName == null) {
			this.m_bufferName = getPoolNameByID(this.getBufferPoolID());
		}
		return this.m_bufferName;
	}
	public int getBufferPoolID() {
		return this.m_bufferID;
	}
	public int getThreshold() {
		return this.m_threshold;
	}
	public boolean hasSimulate() {
		return this.m_simulate;
	}
	public boolean isActive() {
		return this.m_active;
	}
	public void setInterval(int interval) {
		if (interval < 50)
			throw new IllegalArgumentException("BPASIMGUI_MSGINTGRT50");
		// The interval must fit inside the size range: with min 100 and max 1000, an interval of
		// 900 passes and 901 is rejected.
		if (interval > this.getMaxSize() - this.getMinSize())
			throw new IllegalArgumentException("BPASIMGUI_MSGINTDELTA");
		if (this.m_interval != interval) {
			Integer oldValue = new Integer(this.m_interval);
			this.m_interval = interval;
			this.firePropertyChange("interval", oldValue, new Integer(this.m_interval));
		}
	}
	public void setMaxSize(int max) {
		if (max < 50)
			throw new IllegalArgumentException("BPASIMGUI_MSGMAXGRT50");
		if (max < this.getMinSize())
			throw new IllegalArgumentException("BPASIMGUI_MSGMAXSMLMIN");
		// Because of this check, lowering max below min plus interval fails, so shrink the
		// interval first when narrowing the range.
		if (max < this.getInterval() + this.getMinSize())
			throw new IllegalArgumentException("BPASIMGUI_MSGMAXGTMINPLUSINT");
		if (this.m_maxSize != max) {
			Integer oldValue = new Integer(this.m_maxSize);
			this.m_maxSize = max;
			this.firePropertyChange("maxSize", oldValue, new Integer(this.m_maxSize));
		}
	}
	public void setMinSize(int min) {
		if (min < 50)
			throw new IllegalArgumentException("BPASIMGUI_MSGMINGRT50");
		if (min > this.getMaxSize())
			throw new IllegalArgumentException("BPASIMGUI_MSGMINBIGMAX");
		if (min > this.getMaxSize() - this.getInterval())
			throw new IllegalArgumentException("BPASIMGUI_MSGMINLTMAXMINUSINT");
		if (this.m_minSize != min) {
			Integer oldValue = new Integer(this.m_minSize);
			this.m_minSize = min;
			this.firePropertyChange("minSize", oldValue, new Integer(this.m_minSize));
		}
	}
	public void setSimulate(boolean simulate) {
		if (this.m_simulate != simulate) {
			Boolean oldValue = new Boolean(this.m_simulate);
			this.m_simulate = simulate;
			this.firePropertyChange("simulate", oldValue, new Boolean(this.m_simulate));
		}
	}
	public void setThreshold(int threshold) {
		if (this.m_threshold != threshold) {
			Integer oldValue = new Integer(this.m_threshold);
			this.m_threshold = threshold;
			this.firePropertyChange("threshold", oldValue, new Integer(this.m_threshold));
		}
	}
	public void setActive(boolean active) {
		if (this.m_active != active) {
			Boolean oldValue = new Boolean(this.m_active);
			this.m_active = active;
			this.firePropertyChange("active", oldValue, new Boolean(this.m_active));
		}
	}
	public int compareTo(Object cmp) {
		int ret = 0;
		if (cmp instanceof BufferPoolParms) {
			BufferPoolParms bpp = (BufferPoolParms) cmp;
			switch (g_sortMode) {
				case SORT_INTERVAL :
					ret = this.getInterval() - bpp.getInterval();
					break;
				case SORT_MAXSIZE :
					ret = this.getMaxSize() - bpp.getMaxSize();
					break;
				case SORT_MINSIZE :
					ret = this.getMinSize() - bpp.getMinSize();
					break;
				case SORT_THRESHOLD :
					ret = this.getThreshold() - bpp.getThreshold();
					break;
				case SORT_NAME :
					int ownID = this.getBufferPoolID();
					int cmpID = bpp.getBufferPoolID();
					
					// pools 80-89 sort after all others
					if (ownID >= 80 && ownID <= 89)
						ownID = ownID + 200;
					if (cmpID >= 80 && cmpID <= 89)
						cmpID = cmpID + 200;
					
					ret = ownID - cmpID;
					break;
				case SORT_SIMULATE :
					// Pools marked for simulation come first; two pools with the same flag compare
					// equal.
					if (this.hasSimulate() != bpp.hasSimulate())
						ret = this.hasSimulate() ? (-1) : 1;
					break;
			}
		}
		return ret;
	}
	public String toString() {
		return this.getName();
	}
}
