package mc.monacotelecom.common.core.lib.service.handler;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import mc.monacotelecom.common.core.lib.service.common.OperationInfo;
import mc.monacotelecom.common.core.lib.service.throwables.BadRequestThrowable;
import mc.monacotelecom.common.exceptions.rest.ProcessingException;

/**
 * Declares checks over a set of named rules, each a Boolean supplier. The names of the failing
 * rules are passed to a function that builds a BadRequestThrowable, whose error is then thrown.
 * The second form attaches operation info to that error.
 */
public interface Validator {

	void validateRules(Map<String, Supplier<Boolean>> rules, Function<List<String>, BadRequestThrowable> throwableSupplier) throws ProcessingException;

	void validateRules(Map<String, Supplier<Boolean>> rules, Function<List<String>, BadRequestThrowable> throwableSupplier, OperationInfo info) throws ProcessingException;

}
