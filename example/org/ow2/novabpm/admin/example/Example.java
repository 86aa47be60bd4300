/*
 * Runs a scripted session of the view management outside a portal and prints each step to standard
 * output. main builds the page, the management, two containers and seven views, shows one view,
 * fires the tab listeners and then reads a task through NovaData. Before each step it makes a
 * fresh request context current on the thread, because component creation, the listeners and print
 * all read that context. print lists what the step marked for Ajax update, then renders the
 * management into the same writer.
 */
package org.ow2.novabpm.admin.example;

import java.io.PrintWriter;
import java.util.Date;
import java.util.Locale;

import org.exoplatform.portal.application.PortalRequestContext;
import org.exoplatform.webui.application.WebuiRequestContext;
import org.exoplatform.webui.config.annotation.ComponentConfig;
import org.exoplatform.webui.core.UIComponent;
import org.exoplatform.webui.core.UIContainer;
import org.exoplatform.webui.event.Event;
import org.exoplatform.webui.event.EventListener;
import org.ow2.novabpm.admin.webui.commons.NovaData;
import org.ow2.novabpm.admin.webui.novaview.UINovaView;
import org.ow2.novabpm.admin.webui.novaview.UINovaViewContainer;
import org.ow2.novabpm.admin.webui.novaview.UINovaViewFactory;
import org.ow2.novabpm.admin.webui.novaview.UINovaViewManagement;
import org.ow2.novabpm.admin.webui.novaview.UINovaViewTabulation;

/**
 * Plays the portal's part: a page component declaring the view configs, and one request per step,
 * rendering the view management to standard output.
 */
@ComponentConfig(id = "ViewFactory", type = UINovaViewFactory.class)
@ComponentConfig(id = "views", type = UINovaViewContainer.class)
@ComponentConfig(id = "tabs", type = UINovaViewTabulation.class)
@ComponentConfig(id = "tab", type = UINovaView.class, template = "system:/groovy/novabpm/commons/webui/UINovaView.gtmpl")
public class Example extends UIContainer {

  /**
   * Every request context and print share this writer, so step headers and rendered markup come
   * out in call order; it does not flush by itself, hence the explicit flushes.
   */
  static PrintWriter out = new PrintWriter(System.out);

  public static void main(String[] args) throws Exception {
    // This must run first, because creating any component reaches the configuration manager
    // through the current request, which would otherwise be null.
    request(null);
    // This is built from the config with no id that UINovaViewManagement declares on itself; the
    // ids passed below name the configs annotated on this page class.
    UINovaViewManagement management = new Example().addChild(UINovaViewManagement.class, null, "management");
    management.setConfigFactory("ViewFactory");
    management.addViewContainer(UINovaViewContainer.class, "views", "main");
    UINovaViewTabulation tabs = (UINovaViewTabulation) management.addViewContainer(UINovaViewTabulation.class, "tabs", "tabs");
    management.addView(UINovaView.class, null, "first", "First view", "main");
    // Six tabs are added, and the management test shows that only four stay visible, so tab5 and
    // tab6 start out hidden.
    for(int i = 1; i <= 6; i++)
      management.addView(UINovaView.class, "tab", "tab" + i, "Tab " + i, "tabs");
    // tab6 switches its grid to the detail template and tab2 drops the grid; the difference shows
    // in the printed markup once those tabs are shown.
    management.getView("tab6").setDetail();
    management.getView("tab2").setNoGrid();
    management.showView("first");
    print("showView first", management);

    // Each fire makes a new request that carries the tab id as objectId, so the Ajax list printed
    // after it holds only that step's marks.
    fire(new UINovaViewManagement.ViewChildActionListener(), tabs, "tab6", management);
    fire(new UINovaViewManagement.CloseViewActionListener(), tabs, "tab6", management);
    // Close-all takes no objectId; it empties the tabulation and leaves first in the main
    // container.
    fire(new UINovaViewTabulation.CloseAllViewActionListener(), tabs, null, management);

    // NovaData reads under the current request; the test's French output shows that dates are
    // formatted in that request's locale, which is English here.
    request(null);
    Task task = new Task();
    NovaData data = new NovaData(task);
    // Task has no getter for status, so without this set, get("status") would throw
    // NoSuchMethodException; a set value also takes precedence over a getter.
    data.set("status", "open");
    // The owner getter returns null, which get turns into an empty string, hence the quotes around
    // it.
    out.println("NovaData: name=" + data.get("name") + ", startDate=" + data.get("startDate")
        + ", status=" + data.get("status") + ", owner=\"" + data.get("owner") + "\"");
    out.flush();
  }

  /**
   * This replaces the thread's current request; earlier contexts keep their own Ajax lists but are
   * no longer read.
   */
  static WebuiRequestContext request(String objectId) {
    WebuiRequestContext context = new PortalRequestContext(Locale.ENGLISH, out);
    context.setRequestParameter("objectId", objectId);
    WebuiRequestContext.setCurrentInstance(context);
    return context;
  }

  static <T extends UIComponent> void fire(EventListener<T> listener, T source, String objectId,
                                           UINovaViewManagement management) throws Exception {
    listener.execute(new Event<T>(source, request(objectId)));
    print(listener.getClass().getSimpleName() + " objectId=" + objectId, management);
  }

  /**
   * It reads the current request, so it reports whatever the most recent request or fire call
   * marked.
   */
  static void print(String step, UINovaViewManagement management) throws Exception {
    WebuiRequestContext context = WebuiRequestContext.getCurrentInstance();
    out.print("== " + step + "; marked for Ajax update:");
    for(UIComponent c : context.getUIComponentToUpdateByAjax())
      out.print(" " + c.getId());
    out.println();
    management.processRender(context);
    out.flush();
  }

  public static class Task {
    public String getName() {
      return "Review order";
    }

    public Date getStartDate() {
      // A fixed instant keeps the printed start date the same on every run.
      return new Date(1796461200000L);
    }

    public String getOwner() {
      return null;
    }
  }
}
