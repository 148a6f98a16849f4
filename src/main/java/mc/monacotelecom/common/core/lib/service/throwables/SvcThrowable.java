/*
 * Base for the message holders whose error methods return a ProcessingException subtype chosen by
 * each subclass. The message is fixed at construction; the three short overloads fill in null for
 * the missing operation info or cause and all delegate to the two-argument abstract method, which
 * formats the final text.
 */
package mc.monacotelecom.common.core.lib.service.throwables;

import mc.monacotelecom.common.core.lib.service.common.OperationInfo;
import mc.monacotelecom.common.exceptions.rest.ProcessingException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SvcThrowable {

    private static final Logger log = LoggerFactory.getLogger(SvcThrowable.class);

    protected final String message;

    /**
     * @param message the message
     */
    public SvcThrowable(String message) {
        // A null or blank message becomes "", so subclasses never format the word "null" in place
        // of the message.
        this.message = StringUtils.isBlank(message) ? "" : message;
    }

    /**
     * Subclasses build and return the exception; implementations must accept null for either
     * argument, since the overloads below pass it.
     */
    public abstract <E extends Exception> ProcessingException error(OperationInfo operationInfo, E e);

    public ProcessingException error() {
        return error(null, null);
    }

    public <E extends Exception> ProcessingException error(final E e) {
        return error(null, e);
    }

    public ProcessingException error(final OperationInfo operationInfo) {
        return error(operationInfo, null);
    }
}
