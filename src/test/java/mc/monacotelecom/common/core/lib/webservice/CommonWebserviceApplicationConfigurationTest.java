/*
 * Starts the whole common web service once for all tests and checks it over HTTP: startup log
 * lines, grouped API docs, Swagger UI, health, static files, request MDC data, request logging and
 * the annotation that hides components from scanning. The context and base URL are static, set in
 * start and closed in stop, so every test talks to the same running server. The banner test reads
 * lines logged during start, which the output capture extension must already be recording.
 */
package mc.monacotelecom.common.core.lib.webservice;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.List;
import java.util.Map;

import mc.monacotelecom.common.core.lib.spring.boot.annotation.IgnoreDuringSpringBootComponentScan;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.slf4j.MDC;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;

@ExtendWith(OutputCaptureExtension.class)
class CommonWebserviceApplicationConfigurationTest {

    private static ConfigurableApplicationContext context;
    private static String baseUrl;
    private final RestTemplate rest = new RestTemplate();

    @RestController
    static class EchoController {
        /**
         * Two versioned paths let the docs test check that each group keeps only its own version.
         */
        @GetMapping({"/api/v1/echo", "/api/v2/echo"})
        String echo() {
            // Returns the request URI that the application puts into the logging MDC for the
            // request.
            return MDC.get("req.requestURI");
        }
    }

    @Component
    @IgnoreDuringSpringBootComponentScan
    static class IgnoredComponent {
    }

    @BeforeAll
    static void start() {
        // Port 0 picks a free port, and DEBUG on the request logging filter makes it write the
        // request lines that the logging test looks for.
        context = CommonWebserviceApplicationHelper.getCommonSpringApplicationBuilder(CommonWebserviceApplicationConfiguration.class)
                .run("--server.port=0", "--logging.level.org.springframework.web.filter.CommonsRequestLoggingFilter=DEBUG");
        // The bound port is read back from local.server.port, since the argument only asked for 0.
        baseUrl = "http://localhost:" + context.getEnvironment().getProperty("local.server.port");
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    @Test
    void startsWithoutBannerAndLogsTheUrls(CapturedOutput output) {
        // Name and version are the placeholder values expected when none are supplied, and the
        // health URL carries the configured port 0, not the bound one.
        assertThat(output.getOut()).doesNotContain(":: Spring Boot ::")
                .contains("Microservice: dummy-backend-webservice:NOT_SET_PROJECT_VERSION", "Health Url: http://localhost:0/actuator/health");
    }

    @Test
    @SuppressWarnings("unchecked")
    void servesApiDocsGroupedByPathAndSwaggerUi() {
        Map<String, Object> all = rest.getForObject(baseUrl + "/v3/api-docs/all", Map.class);
        assertThat(all.get("info")).isEqualTo(Map.of("title", "dummy-backend-webservice",
                "description", "Build Date: NOT_SET_BUILD_TIME", "version", "NOT_SET_PROJECT_VERSION"));
        // The single server entry is the relative URL /.
        assertThat((List<Map<String, Object>>) all.get("servers")).extracting(server -> server.get("url")).containsExactly("/");
        assertThat((Map<String, Object>) all.get("paths")).containsOnlyKeys("/api/v1/echo", "/api/v2/echo");
        assertThat((Map<String, Object>) rest.getForObject(baseUrl + "/v3/api-docs/v1", Map.class).get("paths")).containsOnlyKeys("/api/v1/echo");
        assertThat((Map<String, Object>) rest.getForObject(baseUrl + "/v3/api-docs/v2", Map.class).get("paths")).containsOnlyKeys("/api/v2/echo");
        assertThat(rest.getForObject(baseUrl + "/swagger-ui/index.html", String.class)).contains("swagger-ui");
    }

    @Test
    void servesHealthAndStaticFiles() {
        assertThat(rest.getForObject(baseUrl + "/actuator/health", String.class)).contains("\"status\":\"UP\"");
        assertThat(rest.getForObject(baseUrl + "/static/hello.txt", String.class)).contains("served from the static folder");
    }

    @Test
    void putsRequestDataInMdcAndLogsRequestsWithQueryString(CapturedOutput output) {
        // The MDC value holds the path alone, while the request log line keeps the query string.
        assertThat(rest.getForObject(baseUrl + "/api/v1/echo?msisdn=377", String.class)).isEqualTo("/api/v1/echo");
        assertThat(output.getOut()).contains("/api/v1/echo?msisdn=377");
    }

    @Test
    void skipsComponentsMarkedToBeIgnored() {
        assertThat(context.getBeansOfType(IgnoredComponent.class)).isEmpty();
        // The same scan finds EchoController, so the empty result above comes from the annotation,
        // not from the scan missing the class.
        assertThat(context.getBeansOfType(EchoController.class)).hasSize(1);
    }
}
