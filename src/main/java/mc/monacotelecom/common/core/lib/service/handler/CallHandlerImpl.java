/*
 * Routes every overload into callHandler, which runs the CallSupplier and passes any exception to
 * an ErrorHandler. Overloads that take an SvcThrowable supplier wrap it in an ErrorHandler that
 * throws the error built from the current OperationInfo and the caught exception. Resolved calls
 * then hand the raw result, together with the info supplier, to the ResultResolver. Optional calls
 * take the resolved path only when the check returns true and otherwise return null. The info
 * supplier can be read several times in one call: for logging, when building an error, and inside
 * validators.
 */
package mc.monacotelecom.common.core.lib.service.handler;

import java.util.function.Supplier;

import mc.monacotelecom.common.core.lib.service.common.OperationInfo;
import mc.monacotelecom.common.core.lib.service.throwables.ErrorHandler;
import mc.monacotelecom.common.core.lib.service.throwables.SvcThrowable;
import mc.monacotelecom.common.core.lib.service.throwables.TechnicalThrowable;
import mc.monacotelecom.common.exceptions.rest.InternalErrorException;
import mc.monacotelecom.common.exceptions.rest.ProcessingException;
import mc.monacotelecom.common.exceptions.rest.constants.ErrorType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Overloads that take no throwable supplier use the default throwable given at construction. With
 * the no-argument constructor that default is a TechnicalThrowable named INTERNAL_SERVER_ERROR.
 */
public class CallHandlerImpl implements CallHandler {

	private static final Logger log = LoggerFactory.getLogger(CallHandlerImpl.class);

	/**
	 * One instance is reused for every call made through this handler that relies on the default.
	 */
	private final SvcThrowable defaultThrowable;

	public CallHandlerImpl() {
		this(new TechnicalThrowable(ErrorType.INTERNAL_SERVER_ERROR.name()));
	}

	public CallHandlerImpl(SvcThrowable defaultThrowable) {
		this.defaultThrowable = defaultThrowable;

	}

	@Override
	public <T, R> R managedResolvedOptionalCall(Supplier<OperationInfo> infoSupplier, Supplier<Boolean> callCheck,
											CallSupplier<T> callSupplier, Supplier<ResultResolver<T, R>> resolverSupplier,
											Supplier<SvcThrowable> throwableSupplier) throws ProcessingException {
		// The lambda body always throws, so this handler never returns normally and the info
		// supplier is read again only when the call fails.
		return managedResolvedOptionalCall(infoSupplier, callCheck, callSupplier, resolverSupplier, e -> {
			throw throwableSupplier.get().error(infoSupplier.get(), e);
		});
	}

	@Override
	public <T, R, E extends Exception> R managedResolvedOptionalCall(Supplier<OperationInfo> infoSupplier, Supplier<Boolean> callCheck,
																 CallSupplier<T> call, Supplier<ResultResolver<T, R>> resolverSupplier,
																 ErrorHandler<E> errorHandler) throws ProcessingException {
		// Read eagerly because both log lines need it, even when the check fails and nothing runs.
		OperationInfo info = infoSupplier.get();
		// The Boolean is unboxed here, so a check that yields null throws NullPointerException
		// before any call.
		if (callCheck.get()) {
			log.info("[ORDER_ID: {}][OPERATION: {}]: {}", info.getOrderId(), info.getOperation(), "Calling: " + info.getCallName());
			return managedResolvedCall(infoSupplier, call, resolverSupplier, errorHandler);
		} else {
			log.info("[ORDER_ID: {}][OPERATION: {}]: {}", info.getOrderId(), info.getOperation(), "Skipped calling: " + info.getCallName() + "(didn't pass the check)");
			// A skipped call returns null without consulting the resolver or its validators.
			return null;
		}
	}

	@Override
	public <T, R> R managedResolvedOptionalCall(Supplier<OperationInfo> infoSupplier, Supplier<Boolean> callCheck,
											CallSupplier<T> call, Supplier<ResultResolver<T, R>> resultResolverSupplier)
			throws ProcessingException {
		// Delegates to the supplier variant above with a supplier that always returns the shared
		// default.
		return managedResolvedOptionalCall(infoSupplier, callCheck, call, resultResolverSupplier, () -> defaultThrowable);
	}

	@Override
	public <T, R> R managedResolvedCall(Supplier<OperationInfo> infoSupplier,
										CallSupplier<T> callSupplier, Supplier<ResultResolver<T, R>> resolverSupplier,
										Supplier<SvcThrowable> throwableSupplier) throws ProcessingException {
		return managedResolvedCall(infoSupplier, callSupplier, resolverSupplier, e -> {
			throw throwableSupplier.get().error(infoSupplier.get(), e);
		});
	}

	@Override
	public <T, R> R managedResolvedCall(Supplier<OperationInfo> infoSupplier,
										CallSupplier<T> call, Supplier<ResultResolver<T, R>> resultResolverSupplier)
			throws ProcessingException{
		return managedResolvedCall(infoSupplier, call, resultResolverSupplier, () -> defaultThrowable);
	}

	@Override
	public <T, R, E extends Exception> R managedResolvedCall(Supplier<OperationInfo> infoSupplier,
															 CallSupplier<T> call,
															 Supplier<ResultResolver<T, R>> resolverSupplier,
															 ErrorHandler<E> errorHandler) throws ProcessingException {
		// The resolver is fetched before the call runs, but it is used only if callHandler
		// returns.
		ResultResolver<T, R> resolver = resolverSupplier.get();
		// If the error handler returns instead of throwing, callHandler yields null and the
		// resolver still validates and maps that null, so null-checking validators apply.
		return resolver.resolve(callHandler(call, errorHandler), infoSupplier);
	}

	@Override
	public <T> T managedCall(Supplier<OperationInfo> infoSupplier,
							 CallSupplier<T> callSupplier,
							 Supplier<SvcThrowable> throwableSupplier) throws ProcessingException {
		// No resolver is involved here, so the raw call result, or null after a swallowed failure,
		// is returned unchanged.
		return callHandler(callSupplier, e -> {
			throw throwableSupplier.get().error(infoSupplier.get(), e);
		});
	}

	@Override
	public <T> T managedCall(Supplier<OperationInfo> infoSupplier,
							 CallSupplier<T> call)
			throws ProcessingException {
		return managedCall(infoSupplier, call, () -> defaultThrowable);
	}

	<T, E extends Exception> T callHandler(CallSupplier<T> callable,
                                           ErrorHandler<E> handler) throws ProcessingException {
		// Starts as null so that a failure the handler does not rethrow produces null rather than
		// a partial value.
		T result = null;
        try {
			// Any Exception from the call is caught, checked or unchecked, while Errors pass
			// through untouched.
			result = callable.call();
		} catch (Exception e) {
			// The raw cast removes the compile-time check on E, so a mismatched exception type
			// shows up as a ClassCastException at run time.
			try {
				// The handler may expect a narrower exception type than the one thrown
				((ErrorHandler) handler).handle(e);
			} catch (ClassCastException ccEx) {
				// A ClassCastException thrown while handling, whether from the parameter type or
				// from inside the handler, is logged at debug with the original exception
				// attached.
				log.debug("Couldn't cast exception to runtime value. Actual class of Exception is {}.", e.getClass(), e);
				// The original exception, not the cast failure, becomes the cause of the
				// InternalErrorException.
				throw new InternalErrorException(log, ErrorType.INTERNAL_SERVER_ERROR, e);
			}
		}
		return result;
	}

}
