package mc.monacotelecom.common.exceptions.rest.constants;

/**
 * Stand-in for the maker's exceptions library, which is not available here (see README).
 */
public enum ErrorType {
    INTERNAL_SERVER_ERROR
}
