// Stand-in for the portal's web UI framework (not served by any registry): only what this project calls.
package org.exoplatform.webui.config.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A component config declared on a class: for that class itself, or, declared on an owner, for
 * the component type it names. "" is the config with no id.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Repeatable(ComponentConfig.List.class)
public @interface ComponentConfig {

  String id() default "";

  Class<?> type() default void.class;

  String template() default "";

  /** Holds the configs of a class that declares several. */
  @Retention(RetentionPolicy.RUNTIME)
  @Target(ElementType.TYPE)
  @interface List {
    ComponentConfig[] value();
  }
}
