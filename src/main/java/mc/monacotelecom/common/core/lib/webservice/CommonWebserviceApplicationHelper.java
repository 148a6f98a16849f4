/*
 * Gives applications a shared way to build their Spring application with the startup banner turned
 * off.
 */
package mc.monacotelecom.common.core.lib.webservice;

import org.springframework.boot.Banner;
import org.springframework.boot.builder.SpringApplicationBuilder;

public class CommonWebserviceApplicationHelper {

    private CommonWebserviceApplicationHelper() {
    }

    /**
     * The given source classes go straight to the builder; callers can still change other settings
     * before running it.
     */
    public static SpringApplicationBuilder getCommonSpringApplicationBuilder(Class<?>... sources) {
        return new SpringApplicationBuilder(sources).bannerMode(Banner.Mode.OFF);
    }
}
