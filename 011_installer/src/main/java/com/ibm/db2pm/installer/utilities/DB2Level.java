package com.ibm.db2pm.installer.utilities;

import java.util.StringTokenizer;

/**
 * Holds a four-part level as strings: version, release, modification and fixpack. Comparisons
 * parse each part as an int.
 */
public class DB2Level
{
	private String version = null;
	private String release = null;
	private String modification = null;
	private String fixpack = null;
	
	
	
	public DB2Level(String version, String release, String modification,
			String fixpack) {
		super();
		this.version = version;
		this.release = release;
		this.modification = modification;
		this.fixpack = fixpack;
	}

	public String getVersion() {
		return version;
	}

	
	public String getRelease() {
		return release;
	}

	
	public String getModification() {
		return modification;
	}

	
	public String getFixpack() {
		return fixpack;
	}

	public DB2Level(String db2LevelString)
	{
		/*
		 * set default 0.0.0.0
		 */
		String temVersion = "0"; //$NON-NLS-1$
		String temRelease = "0"; //$NON-NLS-1$
		String temMod = "0"; //$NON-NLS-1$
		String temFixpack = "0"; //$NON-NLS-1$
		/*
		 * Tokenize the DB2 level string and store it to variables
		 */
		StringTokenizer st = new StringTokenizer(db2LevelString,"."); //$NON-NLS-1$
		// Parts are not checked to be numeric here; a non-numeric part makes levelOK throw
		// NumberFormatException.
		if(4==st.countTokens())
		{
			temVersion = st.nextToken();
			temRelease = st.nextToken();
			temMod = st.nextToken();
			temFixpack = st.nextToken();
		}		
		/*
		 * Now store it to the class level
		 */
		version = temVersion;
		release = temRelease ;
		modification = temMod;
		fixpack =temFixpack;
	}
	
	/**
	 * Check that the level is not 0.0.0.0 
	 * @return true if level is valid, otherwise false
	 */
	public boolean isDB2LevelValid()
	{
		// This is a string comparison, so a part written "00" counts as valid.
		if(this.version.equals("0")&& this.release.equals("0")&& this.modification.equals("0")&& this.fixpack.equals("0")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			return false;
		else
			return true;
	}
	/**
	 * Return the DB2 level as string
	 * @return String with DB2 level
	 */
	public String getFullDB2Level()
	{
		return version+"."+release+"."+modification+"."+fixpack; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		
	}

	/**
	 * This function returns true of this level is >= the level given
	 * @param checkLevelAgainst DB2 level to be checked against
	 * @return true if this DB2 level is with same level or higher than the level to be checked against
	 */
	public boolean levelOK(DB2Level checkLevelAgainst)
	{
		/*
		 * Get integer values of DB2 level
		 */
		int cVersion=Integer.parseInt(this.version); 
		int cRelease=Integer.parseInt(this.release); 
		int cModification=Integer.parseInt(this.modification); 
		int cFixpack=Integer.parseInt(this.fixpack); 

		int targetVersion=Integer.parseInt(checkLevelAgainst.version); 
		int targetRelease=Integer.parseInt(checkLevelAgainst.release); 
		int targetModification=Integer.parseInt(checkLevelAgainst.modification); 
		int targetFixpack=Integer.parseInt(checkLevelAgainst.fixpack); 
		/*
		 * Now let's decide what to do...
		 */
		
		if(cVersion>targetVersion)
			return true;
		else if(cVersion==targetVersion)
		{
			if(cRelease>targetRelease)
				return true;
			else if(cRelease==targetRelease)
			{
				if(cModification>targetModification)
					return true;
				else if(cModification==targetModification)
				{
					// At equal version, release and modification, an equal fixpack also returns
					// true.
					if(cFixpack<targetFixpack)
						return false;
					else
						return true;
				}
				else
					return false;
			}
			else
				return false;
		}
		else
			return false;									
	}
	
	/**
	 * Validates if a given string can be converted to a DB2 level
	 * @param in level string
	 * @return true if DB2 level can be converted from the given string
	 */
	public static boolean StringToDB2levelPossible(String in)
	{
		// A true result means the constructor keeps the parts and levelOK can parse them. Negative
		// numbers also pass.
		StringTokenizer st = new StringTokenizer(in,"."); //$NON-NLS-1$
		if(4==st.countTokens())
		{
			try {
				Integer.parseInt(st.nextToken());
				Integer.parseInt(st.nextToken());
				Integer.parseInt(st.nextToken());
				Integer.parseInt(st.nextToken());
			}
			catch(NumberFormatException nfe)
			{
				return false;
			}
			return true;
		}
		return false;
	}
}
