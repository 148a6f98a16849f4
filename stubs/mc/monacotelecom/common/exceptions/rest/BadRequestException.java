package mc.monacotelecom.common.exceptions.rest;

import org.slf4j.Logger;

/**
 * Stand-in for the maker's exceptions library, which is not available here (see README).
 */
public class BadRequestException extends ProcessingException {

    public BadRequestException(Logger log, String message) {
        this(log, message, null);
    }

    public BadRequestException(Logger log, String message, Exception cause) {
        super(log, message, cause);
    }
}
