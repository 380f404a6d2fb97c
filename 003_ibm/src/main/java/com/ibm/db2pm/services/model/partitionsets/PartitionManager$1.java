package com.ibm.db2pm.services.model.partitionsets;
