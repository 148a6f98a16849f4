/*
 * Checks that validateRules collects the name of every rule whose supplier returns false and hands
 * them all at once to the throwable factory, whose exception it then throws. It also checks that
 * nothing happens when every rule passes.
 */
package mc.monacotelecom.common.core.lib.service.handler;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatCode;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import mc.monacotelecom.common.core.lib.service.common.OperationInfo;
import mc.monacotelecom.common.core.lib.service.throwables.BadRequestThrowable;
import mc.monacotelecom.common.exceptions.rest.BadRequestException;

import org.junit.jupiter.api.Test;

class ValidatorImplTest {

	private final Validator validator = new ValidatorImpl();

	@Test
	void everyFailingRuleNameReachesTheThrowableInMapOrder() {
		// LinkedHashMap keeps insertion order, which the expected message and the expected name
		// list rely on.
		Map<String, Supplier<Boolean>> rules = new LinkedHashMap<>();
		rules.put("msisdn", () -> false);
		rules.put("iccid", () -> true);
		rules.put("imsi", () -> false);
		List<List<String>> given = new ArrayList<>();
		assertThatThrownBy(() -> validator.validateRules(rules, names -> {
			given.add(names);
			return new BadRequestThrowable("Invalid " + String.join(", ", names));
		}, new OperationInfo("activate", "7")))
				.isInstanceOf(BadRequestException.class).hasMessage("Invalid msisdn, imsi (orderId: 7)");
		// The factory is called once, with msisdn and imsi; iccid passed and is left out.
		assertThat(given).containsExactly(List.of("msisdn", "imsi"));
	}

	@Test
	void passingRulesThrowNothing() {
		// This overload takes no operation info.
		assertThatCode(() -> validator.validateRules(Map.of("msisdn", () -> true), names -> new BadRequestThrowable("Invalid")))
				.doesNotThrowAnyException();
	}
}
