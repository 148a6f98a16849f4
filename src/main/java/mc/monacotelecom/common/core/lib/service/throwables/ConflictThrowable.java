/*
 * Builds a ConflictException for the caller to throw, from the fixed message, an optional cause
 * and an optional order id. The base class overloads pass null for the missing parts and end in
 * error here.
 */
package mc.monacotelecom.common.core.lib.service.throwables;

import mc.monacotelecom.common.core.lib.service.common.OperationInfo;
import mc.monacotelecom.common.exceptions.rest.ConflictException;
import mc.monacotelecom.common.exceptions.rest.ProcessingException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConflictThrowable extends SvcThrowable {
    private static final Logger log = LoggerFactory.getLogger(ConflictThrowable.class);

    public ConflictThrowable(String message) {
        super(message);
    }

    @Override
    public <E extends Exception> ProcessingException error(OperationInfo operationInfo, E e) {
        // A null operationInfo or a blank order id gives an empty suffix, so the message keeps a
        // trailing space.
        final String orderId = operationInfo != null && !StringUtils.isBlank(operationInfo.getOrderId()) ? String.format("(orderId: %s)", operationInfo.getOrderId()) : "";
        if (e == null) {
            return new ConflictException(log, String.format("%s %s", message, orderId));
        } else {
            // For example "Duplicate line: key exists (orderId: 7)"; a cause whose message is null
            // shows as "null" in the text.
            return new ConflictException(log, String.format("%s: %s %s", message, e.getMessage(), orderId), e);
        }
    }
}
