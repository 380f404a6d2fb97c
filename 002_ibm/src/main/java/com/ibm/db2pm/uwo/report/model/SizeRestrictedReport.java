package com.ibm.db2pm.uwo.report.model;

/**
 * This class represents a report that has a configurable maximum size.
 * It provides default init and check methods.
 */
public  abstract class SizeRestrictedReport
{
	// if this boolean is set to true, it means that one of the report
	// files has exceeded the maximum configured size
	protected boolean exceed_file_size_limit = false;
	
	// default max html size is set to 10 MB
	protected long maxFileSize = 10*1024*1024;
	
	/**
	 * Sets the maximum size for all html and csv files belonging to this report to '_maxSizeInMB',
	 * capped at 99614720 bytes (95 MB)
	 * @param _maxSizeInMB the maximum size in MB
	 */
	void initMaxFileSize(long _maxSizeInMB)
	{
		// 1st, convert from MB to Byte
		long maxSize = _maxSizeInMB*1024*1024;
		// avoid sizes of more than 95MB (99614720 bytes)
		this.maxFileSize = Math.min(maxSize, 99614720L);
	}
	
	/**
	 * The implementer of this method needs to return the size of the currently generated html/csv
	 * @return the current file length in bytes
	 */
	protected abstract long get_fileLength();
	
	/**
	 * Check whether the size of the currently generated report html/csv' has exceeded the maximum size
	 */
	public boolean exceedFileSizeLimit()
	{
		// The flag is sticky. Once set, it stays true for this report even if later files are
		// smaller.
		if (this.exceed_file_size_limit)
		{
			// shortcut: if 'exceed limit' was set to true in a previous call, then
			// return true immediately without checking the current size
		}
		else
		{
			// The check is strictly greater, so a file of exactly maxFileSize (10485760 bytes by
			// default) still passes.
			if (this.get_fileLength()>this.maxFileSize)
			{
				this.exceed_file_size_limit = true;
			}
		}
		return this.exceed_file_size_limit;
	}
}
