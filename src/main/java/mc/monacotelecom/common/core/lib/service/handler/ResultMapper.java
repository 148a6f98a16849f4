/*
 * Wraps a mapping function that must be non-null, so a null mapper fails at construction with
 * NullPointerException instead of on the first map call.
 */
package mc.monacotelecom.common.core.lib.service.handler;

import java.util.Objects;
import java.util.function.Function;

public class ResultMapper<T, R> {

	private final Function<T, R> mapper;

	public ResultMapper(Function<T, R> mapper) {
		Objects.requireNonNull(mapper, "Provided mapper is null");
		this.mapper = mapper;
	}

	public R map(T input) {
		return mapper.apply(input);
	}

}
