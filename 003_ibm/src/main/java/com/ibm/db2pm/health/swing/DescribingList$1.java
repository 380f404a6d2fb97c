package com.ibm.db2pm.health.swing;
