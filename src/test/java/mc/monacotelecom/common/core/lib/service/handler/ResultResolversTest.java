/*
 * Checks the ResultResolvers factories: each throws its throwable on the null or non-null
 * condition it names and otherwise passes the result to the mapper. A null throwable or a null
 * validator switches the matching check off.
 */
package mc.monacotelecom.common.core.lib.service.handler;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.Arrays;
import java.util.List;

import mc.monacotelecom.common.core.lib.service.throwables.ConflictThrowable;
import mc.monacotelecom.common.exceptions.rest.ConflictException;

import org.junit.jupiter.api.Test;

class ResultResolversTest {

	private final ConflictThrowable conflict = new ConflictThrowable("Rejected");

	@Test
	void factoriesThrowOnTheConditionTheyNameAndMapOtherwise() throws Exception {
		ResultResolver<String, Integer> isNull = ResultResolvers.RESULT_IS_NULL(String::length, conflict);
		assertThat(isNull.resolve("abc")).isEqualTo(3);
		// Resolving without an operation gives no order id, which leaves the throwable message
		// with a trailing space.
		assertThatThrownBy(() -> isNull.resolve(null)).isInstanceOf(ConflictException.class).hasMessage("Rejected ");

		ResultResolver<String, String> isNotNull = ResultResolvers.RESULT_IS_NOT_NULL(String::valueOf, conflict);
		// String::valueOf binds to the Object overload here, so a passed-through null maps to the
		// text null.
		assertThat(isNotNull.resolve(null)).isEqualTo("null");
		assertThatThrownBy(() -> isNotNull.resolve("abc")).isInstanceOf(ConflictException.class);

		assertThat(ResultResolvers.<String>SELF_RESOLVER().resolve(null)).isNull();
		assertThat(ResultResolvers.SELF_RESOLVER_RESULT_IS_NOT_NULL(conflict).resolve(null)).isNull();
		assertThatThrownBy(() -> ResultResolvers.SELF_RESOLVER_RESULT_IS_NULL(conflict).resolve(null)).isInstanceOf(ConflictException.class);
	}

	@Test
	void nullThrowablesAndNullValidatorsTurnChecksOff() throws Exception {
		assertThat(ResultResolvers.RESULT_IS_NULL(String::valueOf, null).resolve(null)).isEqualTo("null");
		// Arrays.asList is used because List.of rejects null elements; both the null entry and the
		// validator with a null predicate are skipped.
		List<ResultValidator<String>> validators = Arrays.asList(null, new ResultValidator<>(null, () -> conflict));
		assertThat(ResultResolvers.SELF_RESOLVER(() -> validators).resolve("x")).isEqualTo("x");
	}
}
