/*
 * A daemon thread that, about once a second, scans every map in a caller-supplied list and drops
 * entries whose Calendar value lies before the current time, casting each key to Subsystem. Each
 * map is locked on its own monitor while it is scanned and purged. Any Throwable raised during a
 * pass is swallowed, and the thread goes on to the next pass.
 */
package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ListCleanupThread extends Thread
{
    /**
     * List of maps to investigate/clean-up.
     */
    private List    m_mapsToCheck   = null;

    /**
     * Creates a new instance of the <code>ListCleanupThread</code>.<BR>
     * If parameter <code>listOfMaps</code> is <code>null</code> an <code>IllegalArgumentException</code> will be thrown.
     *
     * @param listOfMaps list of maps to check.
     *
     */
    public ListCleanupThread(List listOfMaps)
    {
        super();

        if(listOfMaps == null)
            throw new IllegalArgumentException("The parameter can't be null.");

        // The caller's list is stored as given, so maps it adds later are scanned on the next
        // pass.
        m_mapsToCheck = listOfMaps;

        this.setName("ListCleanupThread");
        // As a daemon, this never-ending loop does not keep the JVM from exiting.
        this.setDaemon(true);
    }

    @SuppressWarnings("all")
    public void run()
    {
        while(true)
        {
            try
            {
                Iterator i = m_mapsToCheck.iterator();

                while(i.hasNext())
                {
                    // The time is read again for each map, so later maps use a slightly later
                    // cutoff.
                    final long now = System.currentTimeMillis();
                    Map mapToCheck = (Map)i.next();
                    if(mapToCheck != null)
                    {
                        synchronized(mapToCheck)
                        {
                            // Expired keys are gathered first and removed after the key-set loop,
                            // so the map is not changed while it is being iterated.
                            ArrayList itemsToRemove = null;
                            for(Iterator j = mapToCheck.keySet().iterator(); j.hasNext();)
                            {
                                Subsystem key = (Subsystem)j.next();
                                Calendar val = (Calendar)mapToCheck.get(key);

                                // Strictly earlier only: an entry whose time equals now survives
                                // until the next pass.
                                if(val.getTimeInMillis() < now)
                                {
                                    if(itemsToRemove == null)
                                        itemsToRemove = new ArrayList();
                                    itemsToRemove.add(key);
                                }
                            }

                            if(itemsToRemove != null)
                            {
                                for(Iterator j = itemsToRemove.iterator(); j.hasNext();)
                                    mapToCheck.remove(j.next());
                            }

                        }
                    }
                }
            }
            catch(Throwable e)
            {
            }

            try
            {
                sleep(1000);
            }
            catch(Throwable e)
            {
            }
        }
    }
}
