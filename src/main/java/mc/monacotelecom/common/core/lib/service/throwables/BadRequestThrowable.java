/*
 * Turns a fixed message into a BadRequestException for the caller to throw, adding the cause's
 * message and the order id when they are present. The SvcThrowable overloads all end in error
 * here, passing null for whatever the caller left out.
 */
package mc.monacotelecom.common.core.lib.service.throwables;

import mc.monacotelecom.common.core.lib.service.common.OperationInfo;
import mc.monacotelecom.common.exceptions.rest.BadRequestException;
import mc.monacotelecom.common.exceptions.rest.ProcessingException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BadRequestThrowable extends SvcThrowable {
    private static final Logger log = LoggerFactory.getLogger(BadRequestThrowable.class);

    public BadRequestThrowable(String message) {
        super(message);
    }

    @Override
    public <E extends Exception> ProcessingException error(OperationInfo operationInfo, E e) {
        // The order id is added only when operationInfo is non-null and its id is not blank;
        // otherwise the suffix is empty and the text ends in a space, e.g. "Invalid input ".
        final String orderId = operationInfo != null && !StringUtils.isBlank(operationInfo.getOrderId()) ? String.format("(orderId: %s)", operationInfo.getOrderId()) : "";
        if (e == null) {
            return new BadRequestException(log, String.format("%s %s", message, orderId));
        } else {
            // With message "Invalid input", cause "bad date" and order "42", the text is "Invalid
            // input: bad date (orderId: 42)".
            return new BadRequestException(log, String.format("%s: %s %s", message, e.getMessage(), orderId), e);
        }
    }
}
