package mc.monacotelecom.common.exceptions.rest;

import mc.monacotelecom.common.exceptions.rest.constants.ErrorType;

import org.slf4j.Logger;

/**
 * Stand-in for the maker's exceptions library, which is not available here (see README).
 */
public class InternalErrorException extends ProcessingException {

    public InternalErrorException(Logger log, String message) {
        this(log, message, null);
    }

    public InternalErrorException(Logger log, String message, Exception cause) {
        super(log, message, cause);
    }

    public InternalErrorException(Logger log, ErrorType errorType, Exception cause) {
        this(log, errorType.name(), cause);
    }
}
