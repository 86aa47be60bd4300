// Stand-in for the portal's web UI framework (not served by any registry): only what this project calls.
package org.exoplatform.webui.config;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import groovy.text.SimpleTemplateEngine;
import groovy.text.Template;

import org.exoplatform.webui.application.WebuiRequestContext;
import org.exoplatform.webui.config.annotation.ComponentConfig;
import org.exoplatform.webui.core.UIComponent;

/**
 * A component config read from a {@link ComponentConfig} annotation.
 */
public class Component {

  /** Templates compiled once per resource, since every render of a page goes through them. */
  private static final Map<String, Template> compiled = new ConcurrentHashMap<String, Template>();

  private final String template;

  private final Lifecycle lifecycle = new Lifecycle();

  public Component(ComponentConfig annotation) {
    this.template = annotation.template();
  }

  /** The annotation declares no init params, so components are built with their plain constructor. */
  public Object getInitParams() {
    return null;
  }

  public Lifecycle getUIComponentLifecycle() {
    return lifecycle;
  }

  /**
   * Runs on each creation of a component from this config, and renders the config's template:
   * "system:/groovy/..." is the classpath resource "groovy/...".
   */
  public class Lifecycle {

    public void init(UIComponent component, WebuiRequestContext context) {
      // these configs declare no lifecycle work to set up
    }

    public void processRender(UIComponent component, WebuiRequestContext context) throws Exception {
      if(template.isEmpty())
        return;
      String resource = template.replaceFirst("^system:/", "");
      ClassLoader loader = Component.class.getClassLoader();
      Map<String, Object> binding = new HashMap<String, Object>();
      binding.put("uicomponent", component);
      binding.put("rcontext", context);
      Template compiledTemplate = compiled.get(resource);
      if(compiledTemplate == null) {
        try (Reader reader = new InputStreamReader(loader.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
          compiledTemplate = new SimpleTemplateEngine(loader).createTemplate(reader);
        }
        compiled.put(resource, compiledTemplate);
      }
      compiledTemplate.make(binding).writeTo(context.getWriter());
    }
  }
}
