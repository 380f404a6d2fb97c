/*
 * Lists and checks local users and groups for the wizard, sending each query through currentOS()
 * to a per-platform helper. Only the WINDOWS helpers do real work. They run the net command
 * through CommandUtils and either test its exit code or parse its output: they drop the header up
 * to the dashed separator and a fixed number of trailing tokens, then filter out disallowedItems.
 * The AIX, HPUX, Linux-family and SUNOS helpers return an empty Vector for listings and true for
 * existence checks, while an unrecognized OS gives null or false. print writes the user and group
 * listings as banner-framed sections.
 */
package com.ibm.db2pm.installer.wizard;

import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;
import java.io.PrintStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Subclasses share disallowedItems, which filters every Windows listing parsed from net output, so
 * set it before calling findUsers, findGroups or print.
 */
public abstract class AbstractUserQuery extends AbstractWizardAction
{
    // INSTANCE VARIABLES
    protected String[] disallowedItems = new String[0];

    // METHODS
    @Override
    public void customBuild(WizardBuilderSupport builder)
    throws IOException
    {
        // --- ALWAYS load strongly dependent (prerequisite) classes first ---
        builder.putClass("com.ibm.db2pm.installer.wizard.AbstractUserQuery");
    }

    /**
     * On AIX, HPUX and SUNOS the user listing falls through to the Linux helper, which returns a
     * new empty Vector, so callers see no users rather than null.
     */
    private Vector findUsers_AIX()   { return findUsers_Linux(); }
    private Vector findUsers_HPUX()  { return findUsers_Linux(); }
    private Vector findUsers_Linux() { return new Vector(); }
    private Vector findUsers_SunOS() { return findUsers_Linux(); }


    private Vector findUsers_Windows()
    {
        // Splits the net USERS output on any whitespace, so each name is one token, and the last
        // four tokens are dropped; six tokens after the separator yield 6 - 4 = 2 entries.
        return queryAndParse_Windows(new String[] { "USERS" }, " \t\n\r\f", 4);
    }

    /**
     * Returns null only for an OS outside the listed cases; print relies on that null to omit the
     * Users section, whereas an empty Vector still prints the heading.
     */
    protected final Vector findUsers()
    {
        switch (currentOS())
        {
        case AIX:  return findUsers_AIX();
        case HPUX:  return findUsers_HPUX();
        case LINUX:  return findUsers_Linux();
        case PLINUX:  return findUsers_Linux();
        case ZLINUX:  return findUsers_Linux();
        case SUNOS:  return findUsers_SunOS();
        case WINDOWS:  return findUsers_Windows();
        default: return null;
        }
    }


    /**
     * Off Windows the groupName argument is ignored and an empty Vector comes back.
     */
    private Vector findUsers_AIX(String groupName)   { return findUsers_Linux(groupName); }
    private Vector findUsers_HPUX(String groupName)  { return findUsers_Linux(groupName); }
    private Vector findUsers_Linux(String groupName) { return new Vector(); }
    private Vector findUsers_SunOS(String groupName) { return findUsers_Linux(groupName); }


    /**
     * The delimiter is a character set, so CR and LF each split tokens and blank lines produce no
     * empty entries.
     */
    private Vector findUsers_Windows(String groupName)
    {
        // Lists the members of groupName, one per line, and drops the trailer line.
        return queryAndParse_Windows(new String[] { "LOCALGROUP", groupName }, "\r\n", 1);
    }


    /**
     * Same dispatch as findUsers(), passing groupName through; an unrecognized OS gives null.
     */
    protected final Vector findUsers(String groupName)
    {
        switch (currentOS())
        {
        case AIX:  return findUsers_AIX(groupName);
        case HPUX:  return findUsers_HPUX(groupName);
        case LINUX:  return findUsers_Linux(groupName);
        case PLINUX:  return findUsers_Linux(groupName);
        case ZLINUX:  return findUsers_Linux(groupName);
        case SUNOS:  return findUsers_SunOS(groupName);
        case WINDOWS:  return findUsers_Windows(groupName);
        default: return null;
        }
    }

    private Vector findGroups_AIX()   { return findGroups_Linux(); }
    private Vector findGroups_HPUX()  { return findGroups_Linux(); }
    private Vector findGroups_Linux() { return new Vector(); }
    private Vector findGroups_SunOS() { return findGroups_Linux(); }


    private Vector findGroups_Windows()
    {
        // Tokens split at every newline and every asterisk; the carriage return left on each token
        // is removed by trim in queryAndParse_Windows, and the last two tokens are dropped.
        return queryAndParse_Windows(new String[] { "LOCALGROUP" }, "\n*", 2);
    }


    protected final Vector findGroups()
    {
        switch (currentOS())
        {
        case AIX:  return findGroups_AIX();
        case HPUX:  return findGroups_HPUX();
        case LINUX:  return findGroups_Linux();
        case PLINUX:  return findGroups_Linux();
        case ZLINUX:  return findGroups_Linux();
        case SUNOS:  return findGroups_SunOS();
        case WINDOWS:  return findGroups_Windows();
        default: return null;
        }
    }

    /**
     * Off Windows no existence check is made: every name, even null or empty, is reported as
     * present.
     */
    private boolean isUser_AIX(String userName)   { return isUser_Linux(userName); }
    private boolean isUser_HPUX(String userName)  { return isUser_Linux(userName); }
    private boolean isUser_Linux(String userName) { return true; }
    private boolean isUser_SunOS(String userName) { return isUser_Linux(userName); }


    private boolean isUser_Windows(String userName)
    {
        // True exactly when net USERS with this name exits with 0; the output is not read.
        return queryOnly_Windows(new String[] { "USERS", userName });
    }


    /**
     * An unrecognized OS answers false, the opposite of the non-Windows platforms, which answer
     * true.
     */
    protected final boolean isUser(String userName)
    {
        switch (currentOS())
        {
        case AIX:  return isUser_AIX(userName);
        case HPUX:  return isUser_HPUX(userName);
        case LINUX:  return isUser_Linux(userName);
        case PLINUX:  return isUser_Linux(userName);
        case ZLINUX:  return isUser_Linux(userName);
        case SUNOS:  return isUser_SunOS(userName);
        case WINDOWS:  return isUser_Windows(userName);
        default: return false;
        }
    }

    private boolean isGroup_AIX(String groupName)   { return isGroup_Linux(groupName); }
    private boolean isGroup_HPUX(String groupName)  { return isGroup_Linux(groupName); }
    private boolean isGroup_Linux(String groupName) { return true; }
    private boolean isGroup_SunOS(String groupName) { return isGroup_Linux(groupName); }


    private boolean isGroup_Windows(String groupName)
    {
        // Like isUser_Windows, only the exit code of net LOCALGROUP with this name decides the
        // result.
        return queryOnly_Windows(new String[] { "LOCALGROUP", groupName });
    }


    protected final boolean isGroup(String groupName)
    {
        switch (currentOS())
        {
        case AIX:  return isGroup_AIX(groupName);
        case HPUX:  return isGroup_HPUX(groupName);
        case LINUX:  return isGroup_Linux(groupName);
        case PLINUX:  return isGroup_Linux(groupName);
        case ZLINUX:  return isGroup_Linux(groupName);
        case SUNOS:  return isGroup_SunOS(groupName);
        case WINDOWS:  return isGroup_Windows(groupName);
        default: return false;
        }
    }


    /**
     * Writes users, then groups, each under its own banner; a null list skips its section, and the
     * closing rule line is printed only if at least one section was.
     */
    public final void print(PrintStream output)
    {
        Vector users  = findUsers();

        if (users != null)
        {
            output.println("========================================================================");
            output.println("Users:");
            output.println("========================================================================");
            output.println("");
            for (int i = 0; i < users.size(); i++)
            {
                // The cast holds because queryAndParse_Windows adds only trimmed String tokens.
                output.println((String)users.get(i));
            }
            output.println("");
        }

        Vector groups = findGroups();

        if (groups != null)
        {
            output.println("========================================================================");
            output.println("Groups:");
            output.println("========================================================================");
            output.println("");
            for (int i = 0; i < groups.size(); i++)
            {
                output.println((String)groups.get(i));
            }
            output.println("");
        }

        if (users != null || groups != null)
        {
            output.println("========================================================================");
        }
    }


    /**
     * Runs net with argv and turns stdout into a filtered list. delimiter is a StringTokenizer
     * character set, not a literal string, and chopCount is how many trailing tokens are ignored.
     * Returns null when net exits non-zero or anything throws.
     */
    private Vector queryAndParse_Windows(String[] argv, String delimiter, int chopCount)
    {
        CommandResult result = null;

        try
        {
            result = CommandUtils.executeCommand("net", argv);

            if (result.getExitCode() != 0)
            {
                // A failed command yields null rather than an empty list, so print omits the
                // section instead of printing an empty one.
                return null;
            }

            StringTokenizer entries =
                new StringTokenizer(result.getStdout(), delimiter);

            // skip the header up to and including the separator line
            while (entries.hasMoreTokens())
            {
                // If no token starts with the dashes, this loop consumes every token and the
                // listing below comes out empty.
                if (entries.nextToken().startsWith("----------------"))
                {
                    break;
                }
            }

            String   entry;
            Vector   entryList = new Vector();
            int      i;
            int      j;
            boolean  noExclude;

            // the last chopCount tokens are trailer text, not entries
            for (i = 0, j = entries.countTokens() - chopCount; i < j; i++)
            {
                // j is fixed from countTokens before the loop reads anything, so max(0, remaining
                // - chopCount) tokens are read; with 3 tokens left and chopCount 4, j is -1 and
                // nothing is read.
                noExclude = true;
                entry = entries.nextToken().trim();

                // An exact, case-sensitive match with any disallowed item excludes the trimmed
                // entry; duplicates that are not disallowed are all kept.
                for (int k = 0; k < disallowedItems.length; k++)
                {
                    if (entry.equals(disallowedItems[k]))
                    {
                        noExclude = false;
                    }
                }

                if (noExclude)
                {
                    entryList.add(entry);
                }
            }

            return entryList;
        }
        catch (Exception e)
        {
            // The exception is both logged through the install service and printed to standard
            // error before null is returned.
            getInstallService().logException(e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reports whether net exited with 0; any exception, including failure to launch, counts as
     * false and is not logged.
     */
    private boolean queryOnly_Windows(String[] argv)
    {
        CommandResult result = null;

        try
        {
            result = CommandUtils.executeCommand("net", argv);
            return (result.getExitCode() == 0);
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Joins entries in order with no trailing separator: [a, b, c] gives "a;b;c", a single entry
     * gives itself and an empty vector gives "". Each element must be a String or the cast throws.
     */
    protected String parseToString(Vector vector) {
	/* Returns semicolon separated string
	 */
    	String s = "";
    	for (int i=0; i<vector.size(); i++) {
    		s += (String)vector.get(i);
    		if (i != vector.size()-1) {
    			s += ";";
    		}	
    	}
    	return s; 
    }
    
    public String[] getDisallowedItems()
    {
        // Returns the field's own array, so a caller's changes to it affect later filtering.
        return disallowedItems;
    }

    public void setDisallowedItems(String[] items)
    {
        // The array is stored as given; if it is null, a later Windows listing that reaches an
        // entry throws inside the try and returns null.
        disallowedItems = items;
    }

}
