/*
 * Throws the error of the supplied SvcThrowable when the predicate matches the response, and
 * otherwise does nothing.
 */
package mc.monacotelecom.common.core.lib.service.handler;

import java.util.function.Predicate;
import java.util.function.Supplier;

import mc.monacotelecom.common.core.lib.service.common.OperationInfo;
import mc.monacotelecom.common.core.lib.service.throwables.SvcThrowable;
import mc.monacotelecom.common.exceptions.rest.ProcessingException;

public class ResultValidator<T> {

	private final Supplier<SvcThrowable> thenThrow;
	private final Predicate<T> predicate;

	public ResultValidator(Predicate<T> predicate, Supplier<SvcThrowable> thenThrow) {
		this.predicate = predicate;
		this.thenThrow = thenThrow;
	}

	public void validateResponse(T response) throws ProcessingException {
		// Errors raised through this overload carry null operation info.
		validateResponse(response, () -> null);
	}

	public void validateResponse(T response, Supplier<OperationInfo> infoSupplier) throws ProcessingException {
		// A null predicate, a null throwable supplier or a supplier that returns null each make
		// this validator a no-op.
		if (predicate != null && thenThrow != null) {
			if (predicate.test(response)) {
				SvcThrowable throwable = thenThrow.get();
				if (throwable != null) {
					throw throwable.error(infoSupplier.get());
				}
			}
		}
	}

}
