// Stand-in for the portal's web UI framework (not served by any registry): only what this project calls.
package org.exoplatform.webui.application;

import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.exoplatform.webui.core.UIComponent;

/**
 * One request: its parameters, the writer it renders to and the components it marks for Ajax
 * update. The portal makes it current for the thread that serves the request.
 */
public class WebuiRequestContext {

  private static final ThreadLocal<WebuiRequestContext> current = new ThreadLocal<WebuiRequestContext>();

  private static final WebuiApplication application = new WebuiApplication();

  private final Map<String, String> parameters = new HashMap<String, String>();

  private final List<UIComponent> toUpdateByAjax = new ArrayList<UIComponent>();

  private final Writer writer;

  public WebuiRequestContext(Writer writer) {
    this.writer = writer;
  }

  public static WebuiRequestContext getCurrentInstance() {
    return current.get();
  }

  public static void setCurrentInstance(WebuiRequestContext context) {
    current.set(context);
  }

  public WebuiApplication getApplication() {
    return application;
  }

  public String getRequestParameter(String name) {
    return parameters.get(name);
  }

  public void setRequestParameter(String name, String value) {
    parameters.put(name, value);
  }

  public void addUIComponentToUpdateByAjax(UIComponent component) {
    toUpdateByAjax.add(component);
  }

  public List<UIComponent> getUIComponentToUpdateByAjax() {
    return toUpdateByAjax;
  }

  public Writer getWriter() {
    return writer;
  }
}
