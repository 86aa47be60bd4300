/*
 * Exposes a wrapped object to display code as string values looked up by key, along with a list of
 * NovaAction entries attached to it. Values stored with set take precedence. Any other key is read
 * through the object's matching getter by reflection, and dates are formatted in the portal
 * request's locale.
 */
package org.ow2.novabpm.admin.webui.commons;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.exoplatform.portal.application.PortalRequestContext;
import org.exoplatform.portal.webui.util.Util;

public class NovaData {

  private ArrayList<NovaAction> action = new ArrayList<NovaAction>();

  /**
   * Explicit overrides. A key present here, even one mapped to null, is never read from the
   * wrapped object.
   */
  private HashMap<String, String> data = new HashMap<String, String>();

  private Object                  o;

  public NovaData(Object o) {
    super();
    this.o = o;
  }

  public String get(String key) throws SecurityException,
                               NoSuchMethodException,
                               IllegalArgumentException,
                               IllegalAccessException,
                               InvocationTargetException {
    String out = null;

    if(data.containsKey(key)) {
      out = data.get(key);
    } else {
      // no explicit value: read it from the wrapped object's getter
      StringBuilder sb = new StringBuilder(key);
      // Capitalises the first character to build the getter name, so key "startDate" calls
      // getStartDate(). A key of length zero makes substring throw.
      sb.replace(0, 1, sb.substring(0, 1).toUpperCase());
      Method m = o.getClass().getMethod("get" + sb.toString(), null);
      Object object = m.invoke(o, null);

      if(object == null) {
        out = null;
      } else if(object instanceof Date) {
        PortalRequestContext prContext = Util.getPortalRequestContext();
        // TODO move in a properties file
        SimpleDateFormat formattedDate = new SimpleDateFormat("dd MMMM yyyy HH:mm:ss",
                                                              prContext.getLocale());
        out = formattedDate.format(((Date) object));
      } else {
        out = object.toString();
      }
    }
    // Null from either source becomes an empty string, so callers never receive null.
    return (out == null) ? "" : out;
  }

  public void set(String key, String value) {
    data.put(key, value);
  }

  /**
   * Returns null rather than an empty array when no action has been added.
   */
  public NovaAction[] getActions() {
    if(action.size() == 0)
      return null;
    return action.toArray(new NovaAction[1]);
  }

  public void addAction(NovaAction action) {
    this.action.add(action);
  }
}
