/*
 * Exercises the view management against a page class that declares its configs. The tests cover
 * building the factory and containers, adding each view once, showing, updating and closing views,
 * the tabulation's visible limit, the action listeners and rendering. Each test gets a new
 * instance, so the field initializers create a fresh current request and writer before setUp
 * builds the management. CountingView records its init and update calls so the counts can be
 * asserted, and render shows a view and then captures only that render's markup.
 */
package org.ow2.novabpm.admin.webui.novaview;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import org.exoplatform.portal.application.PortalRequestContext;
import org.exoplatform.webui.application.WebuiRequestContext;
import org.exoplatform.webui.config.annotation.ComponentConfig;
import org.exoplatform.webui.core.UIComponent;
import org.exoplatform.webui.core.UIContainer;
import org.exoplatform.webui.event.Event;
import org.junit.Before;
import org.junit.Test;

public class UINovaViewManagementTest {

  static final String VIEW_TEMPLATE = "system:/groovy/novabpm/commons/webui/UINovaView.gtmpl";

  /** The page component that holds the management and declares the configs, as a portal page does. */
  @ComponentConfig(id = "factory", type = UINovaViewFactory.class)
  @ComponentConfig(id = "views", type = UINovaViewContainer.class)
  @ComponentConfig(id = "tabs", type = UINovaViewTabulation.class)
  @ComponentConfig(id = "tab", type = UINovaView.class, template = VIEW_TEMPLATE)
  public static class Owner extends UIContainer {
  }

  @ComponentConfig(template = VIEW_TEMPLATE)
  public static class CountingView extends UINovaView {
    /**
     * These count calls to init and updateData, to check that a view is set up once and updated on
     * each show.
     */
    int inits, updates;

    /**
     * This records the parent seen during init, to check that a view is attached to its container
     * before init runs.
     */
    UIComponent parentAtInit;

    public CountingView() throws Exception {
    }

    @Override
    public void init() {
      inits++;
      parentAtInit = getParent();
    }

    @Override
    public void updateData() {
      updates++;
    }
  }

  StringWriter html = new StringWriter();

  /**
   * It is initialized with the instance, so a current request exists before setUp creates any
   * component.
   */
  WebuiRequestContext context = request(null);

  UINovaViewManagement mgt;

  UINovaViewContainer main;

  UINovaViewTabulation tabs;

  @Before
  public void setUp() throws Exception {
    mgt = new Owner().addChild(UINovaViewManagement.class, null, "mgt");
    // Creates the factory child from Owner's "factory" config, which both containers then share;
    // an id that Owner does not declare ends in a NullPointerException.
    mgt.setConfigFactory("factory");
    main = mgt.addViewContainer(UINovaViewContainer.class, "views", "main");
    tabs = (UINovaViewTabulation) mgt.addViewContainer(UINovaViewTabulation.class, "tabs", "tabs");
  }

  WebuiRequestContext request(String objectId) {
    WebuiRequestContext request = new PortalRequestContext(Locale.ENGLISH, html);
    request.setRequestParameter("objectId", objectId);
    WebuiRequestContext.setCurrentInstance(request);
    return request;
  }

  CountingView view(String id, String parentId) throws Exception {
    return (CountingView) mgt.addView(CountingView.class, null, id, null, parentId);
  }

  static List<String> ids(List<UIComponent> components) {
    List<String> ids = new ArrayList<String>();
    for(UIComponent c : components)
      ids.add(c.getId());
    return ids;
  }

  @Test
  public void setUpBuildsFactoryAndContainersFromOwnerConfigs() {
    // The factory is the first child and is not rendered; the containers follow in the order they
    // were added.
    assertEquals(asList("ViewFactory", "main", "tabs"), ids(mgt.getChildren()));
    assertFalse(mgt.getViewFactory().isRendered());
    assertSame(mgt.getViewFactory(), main.getFactory());
    assertSame(mgt.getViewFactory(), tabs.getFactory());
  }

  @Test
  public void configsThatNoClassDeclaresFail() {
    assertThrows(Exception.class, () -> mgt.addViewContainer(UINovaViewContainer.class, "nowhere", "x"));
    assertThrows(Exception.class, () -> mgt.addView(UINovaView.class, "nowhere", "x", null, "main"));
    assertThrows(NullPointerException.class, () -> mgt.setConfigFactory("nowhere"));
  }

  @Test
  public void addsEachViewOnceAfterAttachingIt() throws Exception {
    CountingView first = view("first", "main");
    // A second add with the same id returns the existing view, with no second init and no second
    // child.
    assertSame(first, view("first", "main"));
    assertEquals(1, first.inits);
    assertSame(main, first.parentAtInit);
    assertEquals("first", first.getDisplayName());
    assertEquals(1, main.getChildren().size());

    UINovaView tab = mgt.addView(UINovaView.class, "tab", "t1", "Tab 1", "tabs");
    assertEquals("Tab 1", tab.getDisplayName());
    assertSame(mgt.getViewFactory(), tab.getFactory());
    // An unknown parent id yields null rather than an exception.
    assertNull(mgt.addView(UINovaView.class, "tab", "t2", null, "unknown"));

    UINovaViewContainer nested = mgt.addViewContainerAsView(UINovaViewContainer.class, "views", "nested", null, "main");
    assertSame(nested, mgt.addViewContainerAsView(UINovaViewContainer.class, "views", "nested", null, "main"));
    assertSame(main, nested.getParent());
    assertEquals("nested", nested.getDisplayName());
    assertNull(mgt.addViewContainerAsView(UINovaViewContainer.class, "views", "n", null, "unknown"));
  }

  @Test
  public void showsUpdatesAndClosesViews() throws Exception {
    CountingView a = view("a", "main"), b = view("b", "main"), c = view("c", "tabs");
    CountingView inner = a.addChild(CountingView.class, null, "inner");
    mgt.showView("a");
    mgt.showView("b");
    mgt.showView("a");
    assertTrue(a.isRendered());
    assertFalse(b.isRendered() || c.isRendered());
    // Worked count: a is shown twice, so updates is 2, and its child inner is updated along with
    // it; reloading the current view then makes it 3.
    assertEquals(2, a.updates);
    assertEquals(2, inner.updates);
    mgt.reloadCurrentView();
    assertEquals(3, a.updates);
    mgt.updateView("c");
    assertEquals(1, c.updates);

    UINovaViewContainer nested = mgt.addViewContainerAsView(UINovaViewContainer.class, "views", "nested", null, "main");
    CountingView deep = nested.addChild(CountingView.class, null, "deep");
    mgt.updateView("nested");
    assertEquals(1, deep.updates);
    assertTrue(mgt.hasView("nested"));
    // A container added as a view counts for hasView, yet getView returns null for it while it
    // returns plain views.
    assertNull(mgt.getView("nested"));
    assertSame(c, mgt.getView("c"));
    assertFalse(mgt.hasView("unknown"));

    assertNull(a.getParam("k"));
    a.setParams(Collections.singletonMap("k", "v"));
    assertEquals("v", a.getParam("k"));

    // Closing the shown view falls back to the view shown before it, here b.
    mgt.closeView("a");
    assertFalse(mgt.hasView("a"));
    assertTrue(b.isRendered());
    // history held a and b once each, so closing b leaves none to show
    assertThrows(NoSuchElementException.class, () -> mgt.closeView("b"));
  }

  @Test
  public void tabulationHidesTabsBeyondVisibleSize() throws Exception {
    for(int i = 1; i <= 6; i++)
      view("t" + i, "tabs");
    // Only four tabs stay visible; later ones go to the hidden list but still have the tabulation
    // as their parent.
    assertEquals(asList("t1", "t2", "t3", "t4"), ids(tabs.getChildren()));
    assertEquals(asList("t5", "t6"), ids(tabs.getHiddenChildren()));
    assertSame(tabs, mgt.getView("t6").getParent());

    mgt.showView("t6");
    // Showing the hidden t6 appends it to the visible tabs and moves the oldest visible tab, t1,
    // to the end of the hidden list.
    assertEquals(asList("t2", "t3", "t4", "t6"), ids(tabs.getChildren()));
    assertEquals(asList("t5", "t1"), ids(tabs.getHiddenChildren()));
    assertTrue(mgt.getView("t6").isRendered());
    assertFalse(mgt.getView("t2").isRendered());

    tabs.removeChildById("t3");
    // Removing a visible tab pulls the first hidden one, t5, into the visible list.
    assertEquals(asList("t2", "t4", "t6", "t5"), ids(tabs.getChildren()));
    UINovaView t1 = tabs.removeChildById("t1");
    // Removing a hidden tab also detaches it, which here empties the hidden list.
    assertNull(t1.getParent());
    assertTrue(tabs.getHiddenChildren().isEmpty());
  }

  @Test
  public void listenersShowAndCloseViewsAndMarkSwitchingContainers() throws Exception {
    view("first", "main");
    for(int i = 1; i <= 5; i++)
      view("t" + i, "tabs");
    mgt.showView("first");
    // main is marked as not switching; the Ajax lists below then hold only the tabulation and a
    // component with id viewer.
    main.setSwitchView(false);

    // Each listener call gets a fresh request whose objectId names the view to act on.
    WebuiRequestContext request = request("t5");
    new UINovaViewManagement.ViewChildActionListener().execute(new Event<UINovaViewContainer>(tabs, request));
    assertTrue(mgt.getView("t5").isRendered());
    assertEquals(asList("tabs", "viewer"), ids(request.getUIComponentToUpdateByAjax()));

    request = request("t5");
    new UINovaViewManagement.CloseViewActionListener().execute(new Event<UINovaViewContainer>(tabs, request));
    assertFalse(mgt.hasView("t5"));
    assertEquals(asList("tabs", "viewer"), ids(request.getUIComponentToUpdateByAjax()));

    request = request(null);
    new UINovaViewTabulation.CloseAllViewActionListener().execute(new Event<UINovaViewTabulation>(tabs, request));
    assertTrue(tabs.getChildren().isEmpty() && tabs.getHiddenChildren().isEmpty());
    assertTrue(mgt.hasView("first"));
    assertEquals(asList("tabs", "viewer"), ids(request.getUIComponentToUpdateByAjax()));
  }

  String render(String viewId) throws Exception {
    mgt.showView(viewId);
    // Clearing the shared writer keeps only this render's markup.
    html.getBuffer().setLength(0);
    mgt.processRender(context);
    return html.toString();
  }

  @Test
  public void rendersTheShownViewWithItsGrid() throws Exception {
    view("first", "main");
    mgt.addView(UINovaView.class, "tab", "detail", null, "tabs").setDetail();
    mgt.addView(UINovaView.class, "tab", "plain", null, "tabs").setNoGrid();
    UINovaViewPopupContainer popup = mgt.addChild(UINovaViewPopupContainer.class, null, "popup");
    popup.addChild(CountingView.class, null, "inPopup");

    String page = render("first");
    // The shown view renders its id as a heading followed by the default grid, and the views that
    // are not shown are absent.
    assertTrue(page.contains("<div id=\"first\" class=\"UINovaView\">\n<h3>first</h3>\n<div class=\"UINovaGrid\">grid</div>"));
    assertFalse(page.contains("id=\"detail\"") || page.contains("id=\"plain\""));
    // A popup container added directly to the management renders its child whichever view is
    // shown.
    assertTrue(page.contains("<div id=\"popup\" class=\"UINovaViewPopupContainer\">\n<div id=\"inPopup\""));
    page = render("detail");
    // setDetail switches the grid to its detail template, while setNoGrid leaves the view with
    // only its heading.
    assertTrue(page.contains("<h3>detail</h3>\n<div class=\"UINovaGrid detail\">detail grid</div>"));
    assertFalse(page.contains("id=\"first\""));
    page = render("plain");
    assertTrue(page.contains("<h3>plain</h3>\n</div>"));
  }
}
