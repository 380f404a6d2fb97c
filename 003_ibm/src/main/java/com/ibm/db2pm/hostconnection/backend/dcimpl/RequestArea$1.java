package com.ibm.db2pm.hostconnection.backend.dcimpl;
