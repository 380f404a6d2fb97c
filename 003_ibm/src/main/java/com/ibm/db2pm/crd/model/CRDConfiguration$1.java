package com.ibm.db2pm.crd.model;
