/*
 * Runs a call result through a list of validators in order and then maps it to the output type.
 * Any validator can stop the process by throwing, in which case mapping never happens.
 */
package mc.monacotelecom.common.core.lib.service.handler;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import mc.monacotelecom.common.core.lib.service.common.OperationInfo;
import mc.monacotelecom.common.exceptions.rest.ProcessingException;

public class ResultResolver<T, R> {

	private final ResultMapper<T, R> mapper;
	private final List<ResultValidator<T>> resultValidators;

	public ResultResolver(Function<T, R> mapper) {
		// No validators are used, so any result, including null, goes straight to the mapper.
		this(mapper, Collections::emptyList);
	}

	public ResultResolver(Function<T, R> mapper, Supplier<List<ResultValidator<T>>> responseValidatorSuppliers) {
		this(() -> new ResultMapper<>(mapper), responseValidatorSuppliers);
	}

	public ResultResolver(Supplier<ResultMapper<T, R>> mapper, Supplier<List<ResultValidator<T>>> responseValidatorSuppliers) {
		Objects.requireNonNull(mapper, "Provided ResultMapper supplier is null");
		// The supplier is called twice, once for this check and once for the stored value, so it
		// must yield a non-null mapper both times.
		Objects.requireNonNull(mapper.get(), "Supplied ResultMapper is null");
		this.mapper = mapper.get();
		// A null supplier gives an empty list and null entries are dropped. The list is copied
		// once, so later changes to the supplied list have no effect.
		this.resultValidators = responseValidatorSuppliers == null ? new LinkedList<>() :
				responseValidatorSuppliers.get().stream()
						.filter(Objects::nonNull)
						.collect(Collectors.toCollection(LinkedList::new));
	}

	public R resolve(T response) throws ProcessingException {
		// Validators receive a supplier that returns null, so any error they build carries no
		// operation info.
		return resolve(response, () -> null);
	}

	public R resolve(T response, Supplier<OperationInfo> infoSupplier) throws ProcessingException {
		// Validators run in list order, and the first one whose predicate matches throws, which
		// skips the rest.
		for (ResultValidator<T> resultValidator : resultValidators) {
			resultValidator.validateResponse(response, infoSupplier);
		}
		return mapper.map(response);
	}

}
