package mc.monacotelecom.common.exceptions.rest;

import org.slf4j.Logger;

/**
 * Stand-in for the maker's exceptions library, which is not available here (see README).
 * Keeps the message and the cause, and logs both at error level through the given Logger.
 */
public class ProcessingException extends Exception {

    protected ProcessingException(Logger log, String message, Exception cause) {
        super(message, cause);
        log.error(message, cause);
    }
}
