/*
 * Runs the shared web service setup as a standalone Spring Boot application: the helper builds the
 * application from the common configuration class, and main runs it with the command-line
 * arguments.
 */
package mc.monacotelecom.example;

import mc.monacotelecom.common.core.lib.webservice.CommonWebserviceApplicationConfiguration;
import mc.monacotelecom.common.core.lib.webservice.CommonWebserviceApplicationHelper;

public class ExampleWebserviceApplication {

    public static void main(String[] args) {
        CommonWebserviceApplicationHelper.getCommonSpringApplicationBuilder(CommonWebserviceApplicationConfiguration.class).run(args);
    }
}
