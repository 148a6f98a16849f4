/*
 * Spring Boot configuration shared by the web services: it scans components except those marked
 * with IgnoreDuringSpringBootComponentScan, loads swagger-ui.properties, and reads build and
 * project values from properties with fallbacks. On startup it logs the service URLs; it also
 * registers request logging and MDC servlet filters, one OpenAPI description with three path
 * groups, and a handler that serves static files from the classpath.
 */
package mc.monacotelecom.common.core.lib.webservice;

import ch.qos.logback.classic.helpers.MDCInsertingServletFilter;

import io.swagger.v3.oas.models.OpenAPI;
import io.swagger.v3.oas.models.info.Info;
import io.swagger.v3.oas.models.servers.Server;

import java.util.Collections;

import mc.monacotelecom.common.core.lib.spring.boot.annotation.IgnoreDuringSpringBootComponentScan;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springdoc.core.GroupedOpenApi;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.FilterType;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.event.EventListener;
import org.springframework.web.filter.CommonsRequestLoggingFilter;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Classes carrying the ignore annotation are left out of the scan, so a library can hide its own
 * beans from every consumer that scans its package.
 */
@SpringBootApplication
@ComponentScan(excludeFilters = {
        @ComponentScan.Filter(type = FilterType.ANNOTATION, value = IgnoreDuringSpringBootComponentScan.class)
})
@PropertySource(value = {"classpath:swagger-ui.properties"})
public class CommonWebserviceApplicationConfiguration implements WebMvcConfigurer {

    private static final String STATIC_URI_PREFIX = "static";
    private static final Logger LOGGER = LoggerFactory.getLogger(CommonWebserviceApplicationConfiguration.class);

    // Unlike the fields below, server.port has no fallback in its placeholder; it feeds only the
    // startup log.
    @Value("${server.port}")
    private String serverPort;

    @Value("${git.build.time:NOT_SET_BUILD_TIME}")
    private String buildTime;

    @Value("${maven.project.version:NOT_SET_PROJECT_VERSION}")
    private String projectVersion;

    // These fallbacks keep startup going when build metadata is absent, and the same values then
    // show up in the log and in the API info.
    @Value("${maven.project.artifactId:dummy-backend-webservice}")
    private String projectArtifactId;

    @Value("${springdoc.swagger-ui.serverUrl:/}")
    private String serverUrl;

    // Runs once the application is ready, so the logged URLs refer to a server that is already up.
    @EventListener(ApplicationReadyEvent.class)
    public void logStartupInfo() {
        // The guard skips building the text block when INFO is off; all three URLs share the same
        // localhost base made from serverPort.
        if (LOGGER.isInfoEnabled()) {
            final var baseUrl = String.format("http://localhost:%s", this.serverPort);
            LOGGER.info(String.format("""

                    ================================================================================
                    
                        Microservice: %s:%s
                    
                        Base Url: %s
                    
                        Swagger Url: %s/swagger-ui/index.html
                    
                        Health Url: %s/actuator/health
                    
                    ================================================================================""",
                    this.projectArtifactId, this.projectVersion, baseUrl, baseUrl, baseUrl));
        }
    }

    @Bean
    public CommonsRequestLoggingFilter commonsRequestLoggingFilter() {
        final CommonsRequestLoggingFilter filter = new CommonsRequestLoggingFilter();
        // Query strings are logged along with each request URI, e.g. "/api/v1/orders?id=4" instead
        // of "/api/v1/orders".
        filter.setIncludeQueryString(true);
        return filter;
    }

    @Bean
    public FilterRegistrationBean mdcServletFilter() {
        FilterRegistrationBean registration = new FilterRegistrationBean();
        registration.setFilter(new MDCInsertingServletFilter());
        registration.addUrlPatterns("/*");
        return registration;
    }

    @Bean
    public OpenAPI springShopOpenAPI() {

        // A single server entry is published, pointing at springdoc.swagger-ui.serverUrl, which is
        // "/" unless configured.
        final Server server = new Server();
        server.setUrl(this.serverUrl);
        server.setDescription("Default server url");

        final OpenAPI openAPI = new OpenAPI();
        openAPI.info(apiInfo())
                .setServers(Collections.singletonList(server));
        return openAPI;
    }

    @Bean
    public GroupedOpenApi allApis() {
        // The "all" group matches every path, so any endpoint in the v1 or v2 groups also appears
        // here.
        return GroupedOpenApi.builder()
                .group("all")
                .displayName("All APIs")
                .pathsToMatch("/**")
                .build();
    }

    @Bean
    public GroupedOpenApi v1Apis() {
        // Both the "/api/v1" and bare "/v1" prefixes are matched, so either URL layout lands in
        // this group.
        return GroupedOpenApi.builder()
                .group("v1")
                .displayName("APIs v1")
                .pathsToMatch("/api/v1/**", "/v1/**")
                .build();
    }

    @Bean
    public GroupedOpenApi v2Apis() {
        return GroupedOpenApi.builder()
                .group("v2")
                .displayName("APIs v2")
                .pathsToMatch("/api/v2/**", "/v2/**")
                .build();
    }

    private Info apiInfo() {
        final Info info = new Info();

        info.setTitle(this.projectArtifactId);
        // The description shows NOT_SET_BUILD_TIME when git.build.time is not supplied.
        info.setDescription(String.format("Build Date: %s", this.buildTime));
        info.setVersion(this.projectVersion);

        return info;
    }

    private static final String[] CLASSPATH_RESOURCE_LOCATIONS = {
            "classpath:/static/",
    };

    @Override
    public void addResourceHandlers(ResourceHandlerRegistry registry) {
        registry.addResourceHandler(String.format("/%s/**", STATIC_URI_PREFIX)).addResourceLocations(CLASSPATH_RESOURCE_LOCATIONS);
    }
}
