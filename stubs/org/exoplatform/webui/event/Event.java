// Stand-in for the portal's web UI framework (not served by any registry): only what this project calls.
package org.exoplatform.webui.event;

import org.exoplatform.webui.application.WebuiRequestContext;

/** An action on a source component, within a request. */
public class Event<T> {

  private final T source;

  private final WebuiRequestContext requestContext;

  public Event(T source, WebuiRequestContext requestContext) {
    this.source = source;
    this.requestContext = requestContext;
  }

  public T getSource() {
    return source;
  }

  public WebuiRequestContext getRequestContext() {
    return requestContext;
  }
}
