/*
 * Declares ways to run a call that may throw while tying any failure to an OperationInfo read
 * lazily from a supplier. managedCall returns the raw result. managedResolvedCall passes that
 * result through a ResultResolver, which validates it and maps it. managedResolvedOptionalCall
 * first evaluates a Boolean check and runs the resolved call only when the check passes. The
 * resolved and optional forms each come in three variants: one takes an SvcThrowable supplier, one
 * an ErrorHandler, and one uses the implementation's default, while managedCall offers only the
 * supplier and default variants.
 */
package mc.monacotelecom.common.core.lib.service.handler;

import java.util.function.Supplier;

import mc.monacotelecom.common.core.lib.service.common.OperationInfo;
import mc.monacotelecom.common.core.lib.service.throwables.ErrorHandler;
import mc.monacotelecom.common.core.lib.service.throwables.SvcThrowable;
import mc.monacotelecom.common.exceptions.rest.ProcessingException;

/**
 * Every method declares ProcessingException, so a failure built from an SvcThrowable or raised by
 * a validator reaches the caller as that checked type.
 */
public interface CallHandler {

	<T, R> R managedResolvedOptionalCall(Supplier<OperationInfo> infoSupplier, Supplier<Boolean> callCheck, CallSupplier<T> callSupplier,
										 Supplier<ResultResolver<T, R>> resolver, Supplier<SvcThrowable> throwableSupplier) throws ProcessingException;

	<T, R, E extends Exception> R managedResolvedOptionalCall(Supplier<OperationInfo> infoSupplier, Supplier<Boolean> callCheck, CallSupplier<T> call,
															  Supplier<ResultResolver<T, R>> resolver, ErrorHandler<E> errorHandler) throws ProcessingException;

	<T, R> R managedResolvedOptionalCall(Supplier<OperationInfo> infoSupplier, Supplier<Boolean> callCheck, CallSupplier<T> call,
										 Supplier<ResultResolver<T, R>> resultResolver) throws ProcessingException;

	<T, R> R managedResolvedCall(Supplier<OperationInfo> infoSupplier, CallSupplier<T> callSupplier,
								 Supplier<ResultResolver<T, R>> resolverSupplier, Supplier<SvcThrowable> throwableSupplier) throws ProcessingException;

	<T, R> R managedResolvedCall(Supplier<OperationInfo> infoSupplier, CallSupplier<T> call,
								 Supplier<ResultResolver<T, R>> resultResolver) throws ProcessingException;

	<T, R, E extends Exception> R managedResolvedCall(Supplier<OperationInfo> infoSupplier, CallSupplier<T> call,
													  Supplier<ResultResolver<T, R>> resolverSupplier, ErrorHandler<E> errorHandler) throws ProcessingException;

	<T> T managedCall(Supplier<OperationInfo> infoSupplier, CallSupplier<T> callSupplier,
					  Supplier<SvcThrowable> throwableSupplier) throws ProcessingException;

	<T> T managedCall(Supplier<OperationInfo> infoSupplier, CallSupplier<T> call)
			throws ProcessingException;

}
