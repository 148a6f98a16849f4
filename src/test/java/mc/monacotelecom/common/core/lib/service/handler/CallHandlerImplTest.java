/*
 * Checks how the call handler runs a remote call, applies validators and a mapper, and turns
 * failures into REST exceptions whose message ends with the order id. The shared steps list
 * records each stage as it runs, so assertions can prove the order of stages and that later stages
 * were skipped. The helper factories build calls, validators and resolvers that write to that
 * list. JUnit makes a new instance for each test method, so each test starts with an empty list,
 * and the one test that reuses a handler clears the list between its parts.
 */
package mc.monacotelecom.common.core.lib.service.handler;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import mc.monacotelecom.common.core.lib.service.common.OperationInfo;
import mc.monacotelecom.common.core.lib.service.throwables.ErrorHandler;
import mc.monacotelecom.common.core.lib.service.throwables.NotFoundThrowable;
import mc.monacotelecom.common.core.lib.service.throwables.TechnicalThrowable;
import mc.monacotelecom.common.exceptions.rest.InternalErrorException;
import mc.monacotelecom.common.exceptions.rest.NotFoundException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;

@ExtendWith(OutputCaptureExtension.class)
class CallHandlerImplTest {

	/**
	 * Order id 42 and the third value, billing, reappear in the expected messages and log lines
	 * below; the info is passed as a Supplier because the handler methods take one.
	 */
	private static final Supplier<OperationInfo> INFO = () -> new OperationInfo("getSubscriber", "42", "billing");
	/**
	 * One shared instance lets hasCause check that the handler keeps the very exception the call
	 * threw.
	 */
	private static final IOException TIMEOUT = new IOException("timeout");

	private final List<String> steps = new ArrayList<>();

	private CallSupplier<String> call(String result) {
		return () -> {
			steps.add("call");
			return result;
		};
	}

	/**
	 * ArrayList.add always returns true, so the predicate records the name and then yields fires;
	 * a true result makes the validator raise a NotFoundThrowable named after it.
	 */
	private ResultValidator<String> validator(String name, boolean fires) {
		return new ResultValidator<>(result -> steps.add(name) && fires, () -> new NotFoundThrowable(name + " fired"));
	}

	/**
	 * The mapper records map and returns the string length, so four resolves to 4; both validators
	 * fire or neither does.
	 */
	private ResultResolver<String, Integer> lengthResolver(boolean validatorsFire) {
		return new ResultResolver<>(result -> {
			steps.add("map");
			return result.length();
		}, () -> List.of(validator("first", validatorsFire), validator("second", validatorsFire)));
	}

	@Test
	void managedCallReturnsTheResultOrTheThrowablesErrorWithOrderId() throws Exception {
		// The constructor argument is the fallback throwable, used when a call fails and no
		// throwable supplier is given.
		CallHandler handler = new CallHandlerImpl(new TechnicalThrowable("Default"));
		assertThat(handler.managedCall(INFO, () -> "ok")).isEqualTo("ok");

		// The message joins the throwable text, the cause message and the order id: No subscriber,
		// then timeout, then 42.
		assertThatThrownBy(() -> handler.managedCall(INFO, () -> { throw TIMEOUT; }, () -> new NotFoundThrowable("No subscriber")))
				.isInstanceOf(NotFoundException.class).hasMessage("No subscriber: timeout (orderId: 42)").hasCause(TIMEOUT);
		assertThatThrownBy(() -> handler.managedCall(INFO, () -> { throw TIMEOUT; }))
				.isInstanceOf(InternalErrorException.class).hasMessage("Default: timeout (orderId: 42)").hasCause(TIMEOUT);
		// The no-argument handler still maps a failure to InternalErrorException; its message is
		// not pinned here.
		assertThatThrownBy(() -> new CallHandlerImpl().managedCall(INFO, () -> { throw TIMEOUT; }))
				.isInstanceOf(InternalErrorException.class).hasCause(TIMEOUT);
	}

	@Test
	void managedResolvedCallRunsCallThenValidatorsInOrderThenMapper() throws Exception {
		CallHandler handler = new CallHandlerImpl();
		assertThat(handler.managedResolvedCall(INFO, call("four"), () -> lengthResolver(false))).isEqualTo(4);
		// Validators run in list order, after the call and before the mapper.
		assertThat(steps).containsExactly("call", "first", "second", "map");

		steps.clear();
		// When first fires, second and the mapper never run, and with no cause the message has no
		// colon part.
		assertThatThrownBy(() -> handler.managedResolvedCall(INFO, call("four"), () -> lengthResolver(true)))
				.isInstanceOf(NotFoundException.class).hasMessage("first fired (orderId: 42)");
		assertThat(steps).containsExactly("call", "first");
	}

	@Test
	void managedResolvedCallLeavesTheErrorToTheHandlerOfTheRightType() throws Exception {
		CallHandler handler = new CallHandlerImpl();
		// The handler only receives an IOException; it records the message, and the resolved
		// result comes back null.
		ErrorHandler<IOException> ignoreIo = e -> steps.add("handled " + e.getMessage());
		String handled = handler.managedResolvedCall(INFO, () -> { throw TIMEOUT; }, ResultResolvers::<String>SELF_RESOLVER, ignoreIo);
		assertThat(handled).isNull();
		assertThat(steps).containsExactly("handled timeout");

		// An IllegalStateException is not an IOException, so the handler is passed over and the
		// default InternalErrorException is thrown.
		assertThatThrownBy(() -> handler.managedResolvedCall(INFO, () -> { throw new IllegalStateException("bad state"); },
				ResultResolvers::<String>SELF_RESOLVER, ignoreIo))
				.isInstanceOf(InternalErrorException.class).hasCauseInstanceOf(IllegalStateException.class);
	}

	@Test
	void managedResolvedOptionalCallRunsOnlyWhenTheCheckPasses(CapturedOutput output) throws Exception {
		CallHandler handler = new CallHandlerImpl();
		// Recording in the resolver supplier shows whether the handler asks for it at all.
		Supplier<ResultResolver<String, String>> resolver = () -> {
			steps.add("resolver");
			return ResultResolvers.SELF_RESOLVER();
		};
		// A false check skips both the resolver supplier and the call, and returns null.
		assertThat(handler.managedResolvedOptionalCall(INFO, () -> false, call("ok"), resolver)).isNull();
		assertThat(steps).isEmpty();
		assertThat(output).contains("[ORDER_ID: 42][OPERATION: getSubscriber]: Skipped calling: billing");

		// The captured output keeps earlier lines, but the capital C in Calling keeps this check
		// from matching the Skipped calling line.
		assertThat(handler.managedResolvedOptionalCall(INFO, () -> true, call("ok"), resolver)).isEqualTo("ok");
		// The resolver supplier is asked for before the call runs.
		assertThat(steps).containsExactly("resolver", "call");
		assertThat(output).contains("[ORDER_ID: 42][OPERATION: getSubscriber]: Calling: billing");
	}
}
