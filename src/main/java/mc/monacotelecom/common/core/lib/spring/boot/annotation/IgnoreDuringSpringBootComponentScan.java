package mc.monacotelecom.common.core.lib.spring.boot.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation which is used to ignore the bean while component scanning during start up of the spring boot application.</br>
 * Using this annotation, as opposed to adding the exclude filter directly via {@link ComponentScan#excludeFilters()},
 * conveniently allows the library dependency components to be ignored by their consumers as well. </br>
 *
 * For example: if a {@link Configuration} class in a library dependency is annotated with this annotation,
 * then that configuration will be ignored by spring-boot during component scanning; and thus any necessary configuration in a project,
 * which imports the library dependency, should not include this library bean. </br>
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface IgnoreDuringSpringBootComponentScan {
}
