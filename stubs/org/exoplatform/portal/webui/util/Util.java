// Stand-in for the portal's web UI framework (not served by any registry): only what this project calls.
package org.exoplatform.portal.webui.util;

import org.exoplatform.portal.application.PortalRequestContext;
import org.exoplatform.webui.application.WebuiRequestContext;

public class Util {

  /** The current request, which the portal serves as a portal request. */
  public static PortalRequestContext getPortalRequestContext() {
    return (PortalRequestContext) WebuiRequestContext.getCurrentInstance();
  }
}
