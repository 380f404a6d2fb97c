package com.ibm.db2pm.server.config;

final class PEMaskingThread	extends Thread
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright Acme Software 1985, 2004.\n";

	boolean stop = false;
	public void run()
	{
		int c = 0;
		boolean draw = true;

		while(! stop & !isInterrupted() )
		{
			try { Thread.sleep(1); } catch (Exception e) {}
			c++;
			if (draw )
			{
				System.out.print("\b" + "_");  // The code for backspace in java is: \b
			}
			else
			{
				System.out.print("\b"+" ");  // The code for backspace in java is: \b
			}
			if(c > 600)
			{
				c = 0;
				draw = !draw;
			}
			System.out.flush();
		}
	}
}
