/*
 * Loads YAML files through YamlPropertySourceFactory on a plain Spring context. It checks that
 * nested keys and list items come out as flat property names and that a missing file yields an
 * empty source.
 */
package mc.monacotelecom.common.core.lib.util;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.EnumerablePropertySource;

class YamlPropertySourceFactoryTest {

    /**
     * Each of the two annotations adds one source; the second names a file the classpath lacks,
     * and the context must still start.
     */
    @Configuration
    @PropertySource(value = "classpath:yaml/errors.yaml", factory = YamlPropertySourceFactory.class)
    @PropertySource(value = "classpath:yaml/missing.yaml", factory = YamlPropertySourceFactory.class)
    static class YamlConfiguration {
    }

    @Test
    void yamlKeysAreReadFlattenedAndAMissingFileGivesAnEmptySource() {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(YamlConfiguration.class)) {
            ConfigurableEnvironment environment = context.getEnvironment();
            assertThat(environment.getProperty("errors.subscriber.not-found")).isEqualTo("Subscriber not found");
            // List items are read with an index, so codes[1] is the second item.
            assertThat(environment.getProperty("errors.codes[1]")).isEqualTo("409");
            // The empty source is registered under the file name.
            assertThat(((EnumerablePropertySource<?>) environment.getPropertySources().get("missing.yaml")).getPropertyNames()).isEmpty();
        }
    }
}
