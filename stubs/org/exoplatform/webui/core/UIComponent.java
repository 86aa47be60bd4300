// Stand-in for the portal's web UI framework (not served by any registry): only what this project calls.
package org.exoplatform.webui.core;

import org.exoplatform.webui.Util;
import org.exoplatform.webui.application.ConfigurationManager;
import org.exoplatform.webui.application.WebuiRequestContext;
import org.exoplatform.webui.config.Component;

/**
 * A node of the component tree: an id, a parent, a rendered flag and the config that names its
 * template.
 */
public class UIComponent {

  private String      id;

  private UIComponent parent;

  private boolean     rendered = true;

  private Component   config;

  public String getId() {
    return id;
  }

  public UIComponent getParent() {
    return parent;
  }

  public void setParent(UIComponent parent) {
    this.parent = parent;
  }

  public boolean isRendered() {
    return rendered;
  }

  public void setRendered(boolean rendered) {
    this.rendered = rendered;
  }

  public void setComponentConfig(String id, Component config) {
    this.id = id;
    this.config = config;
  }

  /** Switches to the config that type declares under configId. */
  public void setComponentConfig(Class<?> type, String configId) {
    this.config = configurationManager().getComponentConfig(type, configId);
  }

  public <T> T getAncestorOfType(Class<T> type) {
    for(UIComponent c = parent; c != null; c = c.parent) {
      if(type.isInstance(c))
        return type.cast(c);
    }
    return null;
  }

  /** Creates a component from the config that type itself declares under configId. */
  public <T extends UIComponent> T createUIComponent(Class<T> type, String configId, String id) throws Exception {
    Component config = configurationManager().getComponentConfig(type, configId);
    if(config == null)
      throw new Exception("No config " + configId + " declared on " + type.getName());
    T component = Util.createObject(type, config.getInitParams());
    component.setComponentConfig(id, config);
    config.getUIComponentLifecycle().init(component, WebuiRequestContext.getCurrentInstance());
    return component;
  }

  public void processRender(WebuiRequestContext context) throws Exception {
    config.getUIComponentLifecycle().processRender(this, context);
  }

  private static ConfigurationManager configurationManager() {
    return WebuiRequestContext.getCurrentInstance().getApplication().getConfigurationManager();
  }
}
