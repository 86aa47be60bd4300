// Stand-in for the portal's web UI framework (not served by any registry): only what this project calls.
package org.exoplatform.portal.application;

import java.io.Writer;
import java.util.Locale;

import org.exoplatform.webui.application.WebuiRequestContext;

/** A portal request: a web UI request with the user's locale. */
public class PortalRequestContext extends WebuiRequestContext {

  private final Locale locale;

  public PortalRequestContext(Locale locale, Writer writer) {
    super(writer);
    this.locale = locale;
  }

  public Locale getLocale() {
    return locale;
  }
}
