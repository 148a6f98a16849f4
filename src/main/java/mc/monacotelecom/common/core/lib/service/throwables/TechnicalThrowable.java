/*
 * Wraps a fixed message into an InternalErrorException that the caller throws, appending the
 * cause's message and the order id when they are given. Calls with fewer arguments arrive through
 * the base class overloads with nulls filled in.
 */
package mc.monacotelecom.common.core.lib.service.throwables;

import mc.monacotelecom.common.core.lib.service.common.OperationInfo;
import mc.monacotelecom.common.exceptions.rest.InternalErrorException;
import mc.monacotelecom.common.exceptions.rest.ProcessingException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TechnicalThrowable extends SvcThrowable {
    private static final Logger log = LoggerFactory.getLogger(TechnicalThrowable.class);

    public TechnicalThrowable(String message) {
        super(message);
    }

    @Override
    public <E extends Exception> ProcessingException error(OperationInfo operationInfo, E e) {
        // Blank or missing order info yields an empty suffix, leaving "message " with a trailing
        // space.
        final String orderId = operationInfo != null && !StringUtils.isBlank(operationInfo.getOrderId()) ? String.format("(orderId: %s)", operationInfo.getOrderId()) : "";
        if (e == null) {
            return new InternalErrorException(log, String.format("%s %s", message, orderId));
        } else {
            // For example message "DB down", cause "timeout", order "3" gives "DB down: timeout
            // (orderId: 3)", with the cause kept as well.
            return new InternalErrorException(log, String.format("%s: %s %s", message, e.getMessage(), orderId), e);
        }
    }
}
