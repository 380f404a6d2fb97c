package com.ibm.datatools.perf.repository.api.exceptions;

/**
 * Ids of the messages the repository server API reports its errors with.
 */
public enum RSApiMessageId {
    CDPMA1109E_RSCON_UNABLE_TO_CREATE_CONNECTION_TO_REPOSITORY_SERVER_DB,
    CDPMA1120E_RSCON_PECLI_ERROR_IN_DATA_COLLECTOR,
    CDPMA1121E_RSCON_PECLI_CANNOT_LOAD_END2END_DATA,
    CDPMA1138E_RSCON_USERID_PWD_INCORRECT
}
