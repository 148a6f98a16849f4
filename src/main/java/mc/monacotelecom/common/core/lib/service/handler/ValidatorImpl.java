/*
 * Evaluates every rule before throwing, so a single error lists all failing rule names rather than
 * only the first one.
 */
package mc.monacotelecom.common.core.lib.service.handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import mc.monacotelecom.common.core.lib.service.common.OperationInfo;
import mc.monacotelecom.common.core.lib.service.throwables.BadRequestThrowable;
import mc.monacotelecom.common.exceptions.rest.ProcessingException;

public class ValidatorImpl implements Validator {

	@Override
	public void validateRules(Map<String, Supplier<Boolean>> rules, Function<List<String>, BadRequestThrowable> throwableSupplier) throws ProcessingException {
		// Errors raised through this overload carry null operation info.
		this.validateRules(rules, throwableSupplier, null);
	}

	@Override
	public void validateRules(Map<String, Supplier<Boolean>> rules, Function<List<String>, BadRequestThrowable> throwableSupplier, OperationInfo info) throws ProcessingException {
		List<String> invalidParams = new ArrayList<>();
		// Names are collected in the map's iteration order, which a LinkedHashMap fixes and a
		// HashMap does not. A rule that yields null throws NullPointerException on unboxing.
		for (Map.Entry<String, Supplier<Boolean>> rule : rules.entrySet()) {
			if (!rule.getValue().get()) {
				invalidParams.add(rule.getKey());
			}
		}

		// Example: the rules a=true, b=false and c=false give the list [b, c] and one thrown
		// error. An empty map, or one with no failing rule, returns normally.
		if (invalidParams.size() > 0) {
			throw throwableSupplier.apply(invalidParams).error(info);
		}
	}

}
