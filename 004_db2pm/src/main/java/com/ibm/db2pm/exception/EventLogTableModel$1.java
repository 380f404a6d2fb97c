package com.ibm.db2pm.exception;
