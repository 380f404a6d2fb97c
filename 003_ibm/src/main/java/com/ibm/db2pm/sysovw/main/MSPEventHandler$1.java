package com.ibm.db2pm.sysovw.main;
