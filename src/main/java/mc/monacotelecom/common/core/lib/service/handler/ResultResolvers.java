/*
 * Factories for common ResultResolver setups. Each pairs either a given mapping or the identity
 * mapping with at most one validator. That validator throws a fixed SvcThrowable's error when the
 * result is null or, in the NOT_NULL variants, when the result is not null.
 */
package mc.monacotelecom.common.core.lib.service.handler;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

import mc.monacotelecom.common.core.lib.service.throwables.SvcThrowable;

public class ResultResolvers {

	/**
	 * Throws when the result is null, so the mapper only ever receives non-null values.
	 */
	public static <T, R> ResultResolver<T, R> RESULT_IS_NULL(Function<T, R> mapper, SvcThrowable toBeThrown) {
		return new ResultResolver<>(() -> new ResultMapper<>(mapper),
				() -> Collections.singletonList(new ResultValidator<>(Objects::isNull, () -> toBeThrown)));
	}

	/**
	 * Throws when the result is not null, so only a null result reaches the mapper, and the mapper
	 * must accept null.
	 */
	public static <T, R> ResultResolver<T, R> RESULT_IS_NOT_NULL(Function<T, R> mapper, SvcThrowable toBeThrown) {
		return new ResultResolver<>(() -> new ResultMapper<>(mapper),
				() -> Collections.singletonList(new ResultValidator<>(Objects::nonNull, () -> toBeThrown)));
	}

	/**
	 * The null validator supplier becomes an empty list, so every result, null included, is
	 * returned as is.
	 */
	public static <T> ResultResolver<T, T> SELF_RESOLVER() {
		return new ResultResolver<>(() -> new ResultMapper<>(item -> item), null);
	}

	/**
	 * Uses the identity mapping with whatever validators the supplier gives, minus null entries.
	 */
	public static <T> ResultResolver<T, T> SELF_RESOLVER(Supplier<List<ResultValidator<T>>> responseValidatorSuppliers) {
		return new ResultResolver<>(() -> new ResultMapper<>(item -> item), responseValidatorSuppliers);
	}

	/**
	 * Returns any non-null result unchanged and throws on null.
	 */
	public static <T> ResultResolver<T, T> SELF_RESOLVER_RESULT_IS_NULL(SvcThrowable toBeThrown) {
		return new ResultResolver<>(() -> new ResultMapper<>(item -> item),
				() -> Collections.singletonList(new ResultValidator<>(Objects::isNull, () -> toBeThrown)));
	}

	/**
	 * Lets only null through and returns it, throwing on any non-null result.
	 */
	public static <T> ResultResolver<T, T> SELF_RESOLVER_RESULT_IS_NOT_NULL(SvcThrowable toBeThrown) {
		return new ResultResolver<>(() -> new ResultMapper<>(item -> item),
				() -> Collections.singletonList(new ResultValidator<>(Objects::nonNull, () -> toBeThrown)));
	}

}
