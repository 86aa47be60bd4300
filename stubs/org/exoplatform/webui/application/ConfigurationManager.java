// Stand-in for the portal's web UI framework (not served by any registry): only what this project calls.
package org.exoplatform.webui.application;

import org.exoplatform.webui.config.Component;
import org.exoplatform.webui.config.annotation.ComponentConfig;

public class ConfigurationManager {

  /** The config declared on owner with that id (null: the one with no id), or null when none is. */
  public Component getComponentConfig(Class<?> owner, String id) {
    for(ComponentConfig config : owner.getAnnotationsByType(ComponentConfig.class)) {
      if(config.id().equals(id == null ? "" : id))
        return new Component(config);
    }
    return null;
  }
}
