package mc.monacotelecom.common.core.lib.util;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.YamlPropertiesFactoryBean;
import org.springframework.core.env.PropertiesPropertySource;
import org.springframework.core.env.PropertySource;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.EncodedResource;
import org.springframework.core.io.support.PropertySourceFactory;

/**
 * Allows application properties to be used from a yaml file. Take note:</br>
 * The "classpath:" prefix is required along with the actual path to the desired yaml file when using the
 * {@link org.springframework.context.annotation.PropertySource#value()} attribute. Example:</br>
 * --- {@code @PropertySource(value = "classpath:documents/yaml/errors.yaml", factory = YamlPropertySourceFactory.class)} --- </br>
 */
public class YamlPropertySourceFactory implements PropertySourceFactory {
    private static final Logger log = LoggerFactory.getLogger(YamlPropertySourceFactory.class);

    @Override
    public PropertySource<?> createPropertySource(String name, EncodedResource encodedResource) {
        // Only classpath resources work here; any other resource type fails this cast with
        // ClassCastException before the try block.
        final String filePath = ((ClassPathResource) encodedResource.getResource()).getPath();
        Properties propertiesFromYaml;
        try {
            final YamlPropertiesFactoryBean factoryBean = new YamlPropertiesFactoryBean();
            factoryBean.setResources(new Resource[]{encodedResource.getResource()});
            propertiesFromYaml = factoryBean.getObject();
        } catch (IllegalStateException e) {
            // A missing file is logged and then treated as an empty property set instead of
            // failing startup.
            log.warn(String.format("No file provided or found at path: %s.", filePath));
            propertiesFromYaml = new Properties();
        }
        // The name argument is ignored; the source takes the file name, so
        // documents/yaml/errors.yaml becomes "errors.yaml".
        return new PropertiesPropertySource(encodedResource.getResource().getFilename(), propertiesFromYaml);
    }
}
