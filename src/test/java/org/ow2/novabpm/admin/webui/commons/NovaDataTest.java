/*
 * Checks that NovaData resolves a key first from values set on it and then from the matching
 * getter of the wrapped object, formatting dates in the current request's locale. It also checks
 * that the action list starts out null.
 */
package org.ow2.novabpm.admin.webui.commons;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.exoplatform.portal.application.PortalRequestContext;
import org.exoplatform.webui.application.WebuiRequestContext;
import org.junit.Test;

public class NovaDataTest {

  public static class Task {
    public String getName() {
      return "Review";
    }

    public Date getStartDate() {
      Calendar c = Calendar.getInstance();
      // The milliseconds keep their current value, which the formatted string does not show.
      c.set(2026, Calendar.DECEMBER, 5, 9, 30, 0);
      return c.getTime();
    }

    public Object getOwner() {
      return null;
    }
  }

  @Test
  public void getsExplicitValuesThenGettersAndListsActions() throws Exception {
    WebuiRequestContext.setCurrentInstance(new PortalRequestContext(Locale.FRENCH, new StringWriter()));
    NovaData data = new NovaData(new Task());
    assertEquals("Review", data.get("name"));
    data.set("name", "Explicit");
    assertEquals("Explicit", data.get("name"));
    // A null getter result comes back as an empty string.
    assertEquals("", data.get("owner"));
    assertEquals("05 décembre 2026 09:30:00", data.get("startDate"));

    assertNull(data.getActions());
    NovaAction action = new NovaAction();
    data.addAction(action);
    assertArrayEquals(new NovaAction[] { action }, data.getActions());
  }

  @Test(expected = NoSuchMethodException.class)
  public void unknownKeyFails() throws Exception {
    // There is neither a set value nor a getter for this key.
    new NovaData(new Task()).get("missing");
  }
}
