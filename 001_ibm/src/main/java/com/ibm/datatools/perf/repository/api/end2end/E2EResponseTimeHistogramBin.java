package com.ibm.datatools.perf.repository.api.end2end;

import com.ibm.db2pm.end2end.nls.NLSMgr;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Bins for the E2E response time histograms.
 *
 */
public enum E2EResponseTimeHistogramBin {
	/**
	 * Ids run 0 to 53 in declaration order, and thresholds rise with them. BIN_NONE and BIN_MAX
	 * take the int extremes, so they sort first and last.
	 */
	BIN_NONE(0, Integer.MIN_VALUE),
	BIN_1(1, 1), 
	BIN_2(2, 2), 
	BIN_3(3, 3), 
	BIN_4(4, 4), 
	BIN_5(5, 5), 
	BIN_6(6, 7), 
	BIN_7(7, 10), 
	BIN_8(8, 15),
	BIN_9(9, 20),
	BIN_10(10, 30),
	BIN_11(11, 40),
	BIN_12(12, 50),
	BIN_13(13, 70),
	BIN_14(14, 100),
	BIN_15(15, 150),
	BIN_16(16, 200),
	BIN_17(17, 300),
	BIN_18(18, 400),
	BIN_19(19, 500),
	BIN_20(20, 700),
	BIN_21(21, 1000),
	BIN_22(22, 1500),
	BIN_23(23, 2000),
	BIN_24(24, 3000),
	BIN_25(25, 4000),
	BIN_26(26, 5000),
	BIN_27(27, 7000),
	BIN_28(28, 10000),
	BIN_29(29, 15000),
	BIN_30(30, 20000),
	BIN_31(31, 30000),
	BIN_32(32, 45000),
	BIN_33(33, 60000),
	BIN_34(34, 90000),
	BIN_35(35, 120000),
	BIN_36(36, 180000),
	BIN_37(37, 240000),
	BIN_38(38, 300000),
	BIN_39(39, 420000),
	BIN_40(40, 600000),
	BIN_41(41, 900000),
	BIN_42(42, 1200000),
	BIN_43(43, 1800000),
	BIN_44(44, 2700000),
	BIN_45(45, 3600000),
	BIN_46(46, 5400000),
	BIN_47(47, 7200000),
	BIN_48(48, 10800000),
	BIN_49(49, 14400000),
	BIN_50(50, 18000000),
	BIN_51(51, 25200000),
	BIN_52(52, 36000000),
	BIN_MAX(53, Integer.MAX_VALUE);

	private static final String messageFormatMillis = "{0,number,integer} " + NLSMgr.get().getString("ABBR_MILLIS"); 
	private static final String messageFormatSecond = "{0,number,#.##} " + NLSMgr.get().getString("ABBR_SECOND"); 
	private static final String messageFormatMinute = "{0,number,#.#} " + NLSMgr.get().getString("ABBR_MINUTE"); 
	private static final String messageFormatHour = "{0,number,#.##} " + NLSMgr.get().getString("ABBR_HOUR");
	
	/**
	 * Must stay declared before the static block that fills it. Static initializers run in textual
	 * order after the enum constants are created.
	 */
	private static final Map<Integer, E2EResponseTimeHistogramBin> binsToIds = new HashMap<Integer, E2EResponseTimeHistogramBin>();
	
	static {
		for (E2EResponseTimeHistogramBin bin : values()) {
			binsToIds.put(bin.getId(), bin);
		}
	}
	
	/**
	 * Returns a bin for an ID.
	 * 
	 * @param id The bin id.
	 * @return The bin or null - if no bin exists for the id!
	 */
	public static final E2EResponseTimeHistogramBin getBinForId(int id) {
		// Ids outside 0 to 53 give null.
		return E2EResponseTimeHistogramBin.binsToIds.get(id);
	}
	
	private static final E2EResponseTimeHistogramBin[] sortedBins;
	
	static {		
		// values() returns a new array on each call, so sorting it leaves declaration order and
		// ordinal() untouched.
		E2EResponseTimeHistogramBin[] sortedBinsArray = E2EResponseTimeHistogramBin.values();
		
		Arrays.sort(sortedBinsArray, new Comparator<E2EResponseTimeHistogramBin>() {
			
			public int compare(E2EResponseTimeHistogramBin bin1, E2EResponseTimeHistogramBin bin2) {
				// Note: BIN_NONE has a smaller millisecond value than BIN_1 - so this bin will be first..
				return Integer.valueOf(bin1.getMilliseconds()).compareTo(bin2.getMilliseconds());
			}			
		});
		
		sortedBins = sortedBinsArray;
	}
	
	private int id;
	private int millis;
	
	private E2EResponseTimeHistogramBin(int id, int millis) {
		this.id = id;
		this.millis = millis;
	}
	
	/**
	 * The ID of the bin.
	 * 
	 * @return The ID.
	 */
	public final int getId() {
		return this.id;
	}
	
	/**
	 * The start of the threshold for the bin in milliseconds.
	 * 
	 * @return The threshold.
	 */
	public final int getMilliseconds() {
		return this.millis;
	}
	
	/**
	 * Returns a bin for specified milliseconds threshold - if there is one.
	 * 
	 * @param millis The milliseconds threshold.
	 * @return The bin or null - if no bin exists for the threshold!
	 */
	public static E2EResponseTimeHistogramBin getValueForMilliseconds(Integer millis) {
		for (E2EResponseTimeHistogramBin bin : E2EResponseTimeHistogramBin.values()) {
			// Exact match only: 6 returns null because BIN_6 starts at 7. A null argument throws
			// NullPointerException.
			if (millis.equals(bin.getMilliseconds())) {
				return bin;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the bins sorted by their thresholds without the BIN_MAX bin (as this bin has no upper threshold).
	 * 
	 * @return A copy of the sorted bins without the last one.
	 */
	public static E2EResponseTimeHistogramBin[] getThresholdBins() {
		// 54 bins minus BIN_MAX leaves 53 entries, with BIN_NONE first.
		E2EResponseTimeHistogramBin[] thresholdBins = new E2EResponseTimeHistogramBin[sortedBins.length - 1];
		
		System.arraycopy(sortedBins, 0, thresholdBins, 0, thresholdBins.length);
		
		return thresholdBins;
	}
	
	@Override
	public String toString() {
		String returnValue = null;
		
		if (this == E2EResponseTimeHistogramBin.BIN_NONE) {
			returnValue = NLSMgr.get().getString("NONE");
		}
		else if (this.getMilliseconds() < 1000) {
			// Thresholds below 1000 stay in milliseconds, e.g. 700 prints as 700; 1000 already
			// switches to seconds.
			returnValue = MessageFormat.format(messageFormatMillis, Integer.valueOf(this.getMilliseconds()));
		}
		else if (this.getMilliseconds() < 60000) // One minute
		{
			// For example, 1500 / 1000 = 1.5; the pattern keeps up to two decimals.
			returnValue = MessageFormat.format(messageFormatSecond, Double.valueOf(Double.valueOf(this.getMilliseconds()) / 1000));
		}
		else if (this.getMilliseconds() < 3600000) // One hour
		{
			// For example, 90000 / 60000 = 1.5 minutes; 60000 itself prints as 1.
			returnValue = MessageFormat.format(messageFormatMinute, Double.valueOf(Double.valueOf(this.getMilliseconds()) / 60000));		
		}
		else {
			if (this == BIN_MAX) {
				// BIN_52 is 36000000 / 3600000 = 10 hours, so BIN_MAX prints as ">" followed by
				// BIN_52's text.
				returnValue = ">" + BIN_52.toString();
            } else {
				returnValue = MessageFormat.format(messageFormatHour, Double.valueOf(Double.valueOf(this.getMilliseconds()) / 3600000));			
            }
		}
		
		return returnValue;
	}
}
