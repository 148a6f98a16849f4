/*
 * Produces an UnprocessedResourceException from the stored message for the caller to throw,
 * optionally with a cause and an order id. The base class overloads route every shorter call here
 * with null for the parts not given.
 */
package mc.monacotelecom.common.core.lib.service.throwables;

import mc.monacotelecom.common.core.lib.service.common.OperationInfo;
import mc.monacotelecom.common.exceptions.rest.ProcessingException;
import mc.monacotelecom.common.exceptions.rest.UnprocessedResourceException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UnprocessedThrowable extends SvcThrowable {
    private static final Logger log = LoggerFactory.getLogger(UnprocessedThrowable.class);

    public UnprocessedThrowable(String message) {
        super(message);
    }

    @Override
    public <E extends Exception> ProcessingException error(OperationInfo operationInfo, E e) {
        // The suffix is added only when operationInfo is non-null and its order id is not blank;
        // otherwise it is empty.
        final String orderId = operationInfo != null && !StringUtils.isBlank(operationInfo.getOrderId()) ? String.format("(orderId: %s)", operationInfo.getOrderId()) : "";
        if (e == null) {
            return new UnprocessedResourceException(log, String.format("%s %s", message, orderId));
        } else {
            // The text puts the cause's message after a colon, e.g. "Cannot process: locked
            // (orderId: 12)", and the cause is kept too.
            return new UnprocessedResourceException(log, String.format("%s: %s %s", message, e.getMessage(), orderId), e);
        }
    }
}
