/*
 * Checks that each throwable type builds its matching REST exception and that every message
 * follows one format. The format is the throwable text, then a colon and the cause message when
 * there is a cause, then the order id in brackets when the id is not blank.
 */
package mc.monacotelecom.common.core.lib.service.throwables;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.Map;

import mc.monacotelecom.common.core.lib.service.common.OperationInfo;
import mc.monacotelecom.common.exceptions.rest.BadRequestException;
import mc.monacotelecom.common.exceptions.rest.ConflictException;
import mc.monacotelecom.common.exceptions.rest.InternalErrorException;
import mc.monacotelecom.common.exceptions.rest.NotFoundException;
import mc.monacotelecom.common.exceptions.rest.ProcessingException;
import mc.monacotelecom.common.exceptions.rest.UnprocessedResourceException;

import org.junit.jupiter.api.Test;

class SvcThrowableTest {

    @Test
    void eachThrowableGivesItsExceptionWithMessageCauseAndOrderId() {
        // Map.of iteration order is unspecified, which does no harm because every entry is checked
        // the same way.
        Map<SvcThrowable, Class<? extends ProcessingException>> kinds = Map.of(
                new BadRequestThrowable("Failed"), BadRequestException.class,
                new ConflictThrowable("Failed"), ConflictException.class,
                new NotFoundThrowable("Failed"), NotFoundException.class,
                new TechnicalThrowable("Failed"), InternalErrorException.class,
                new UnprocessedThrowable("Failed"), UnprocessedResourceException.class);
        IllegalStateException cause = new IllegalStateException("timeout");
        kinds.forEach((throwable, type) -> {
            assertThat(throwable.error(new OperationInfo("activate", "42"), cause))
                    .isExactlyInstanceOf(type).hasMessage("Failed: timeout (orderId: 42)").hasCause(cause);
            // A blank order id drops the order id part, leaving a trailing space after Failed.
            assertThat(throwable.error(new OperationInfo("activate", " ")))
                    .isExactlyInstanceOf(type).hasMessage("Failed ").hasNoCause();
            // With only a cause, the cause message is kept and the order id part is again left
            // out.
            assertThat(throwable.error(cause)).hasMessage("Failed: timeout ");
        });
    }
}
