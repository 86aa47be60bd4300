/*
 * Top-level holder of the view system: it owns one hidden UINovaViewFactory, the top-level view
 * containers, and a UINovaViewer that renders them. setConfigFactory must run before any add
 * method, since they all create through the factory. Views are placed into a top-level container
 * by id and later found by searching only the direct children of each top-level container.
 * showView, closeView and the action listeners keep a most-recent-first history of view ids,
 * switch every container to the chosen id, refresh that view's subtree, and queue the switchable
 * containers and the viewer for an Ajax re-render.
 */
package org.ow2.novabpm.admin.webui.novaview;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.exoplatform.webui.Util;
import org.exoplatform.webui.application.ConfigurationManager;
import org.exoplatform.webui.application.WebuiApplication;
import org.exoplatform.webui.application.WebuiRequestContext;
import org.exoplatform.webui.config.Component;
import org.exoplatform.webui.config.annotation.ComponentConfig;
import org.exoplatform.webui.core.UIComponent;
import org.exoplatform.webui.core.UIContainer;
import org.exoplatform.webui.event.Event;
import org.exoplatform.webui.event.EventListener;

@ComponentConfig(template = "system:/groovy/novabpm/commons/webui/UINovaViewManagement.gtmpl")
public class UINovaViewManagement extends UIContainer {

  private UINovaViewFactory factory;

  private UINovaViewer      viewer;

  /**
   * Most recent id first, each id at most once. closeView falls back to whatever id is at its
   * head.
   */
  private LinkedList<String>       history  = new LinkedList<String>();

  public UINovaViewManagement() throws Exception {
    // The viewer is parented here but not added as a child, so it stays out of the child loops
    // below and is rendered separately through renderViewer.
    this.viewer = createUIComponent(UINovaViewer.class, null, "viewer");
    viewer.setParent(this);
  }

  public UINovaViewer getViewer() {
    return viewer;
  }

  public void renderViewer() throws Exception {
    WebuiRequestContext context = WebuiRequestContext.getCurrentInstance();
    viewer.processRender(context);
  }

  public void setConfigFactory(String configId) throws Exception {
    // TODO to commons methods ?
    WebuiRequestContext context = WebuiRequestContext.getCurrentInstance();
    WebuiApplication app = (WebuiApplication) context.getApplication();
    ConfigurationManager configManager = app.getConfigurationManager();
    // Looks the configuration up on the parent component's class. The config must exist there,
    // since its init params are read directly.
    Component config = configManager.getComponentConfig(getParent().getClass(), configId);
    factory = (UINovaViewFactory) Util.createObject(UINovaViewFactory.class, config.getInitParams());
    factory.setComponentConfig("ViewFactory", config);
    config.getUIComponentLifecycle().init(factory, context);
    // Added as a child so its parent chain reaches this component's parent, which its config
    // fallback uses. It is never rendered, and the loops below skip it because it is not a
    // UINovaViewContainer.
    factory.setRendered(false);
    addChild(factory);
  }

  public UINovaViewFactory getViewFactory() {
    return factory;
  }

  public UINovaViewContainer addViewContainer(Class<? extends UINovaViewContainer> type,
                                              String configId,
                                              String componentId) throws Exception {
    // Top-level containers are added directly here. Views and nested containers go in through
    // addView or addViewContainerAsView.
    UINovaViewContainer view = factory.createViewContainer(type, configId, componentId);
    addChild(view);
    return view;
  }

  public UINovaViewContainer addViewContainerAsView(Class<? extends UINovaViewContainer> type,
                                                    String configId,
                                                    String componentId,
                                                    String displayName,
                                                    String parentId) throws Exception {
    // TODO improve with a global tree
    UIContainer container = getChildById(parentId);
    if (container != null) {
      UINovaViewContainer view = container.getChildById(componentId);
      if (view == null) {
        view = factory.createViewContainer(type, configId, componentId);
        // Without an explicit display name, the component id is shown.
        if (displayName != null)
          view.setDisplayName(displayName);
        else
          view.setDisplayName(componentId);

        container.addChild(view);
      }
      return view;
    }
    return null;
  }

  public UINovaView addView(Class<? extends UINovaView> type, String configId, String componentId,String displayName,String parentId)
                                                                       throws Exception {
    // TODO improve with a global tree
    UIContainer container = getChildById(parentId);
    if (container != null) {
      UINovaView view = container.getChildById(componentId);
      if (view == null) {
        view = factory.createView(type, configId, componentId);
        if (displayName != null)
          view.setDisplayName(displayName);
        else
          view.setDisplayName(componentId);
        
        // The view is attached before init runs, so init can already reach the enclosing container
        // and its factory. An existing view is returned without init.
        container.addChild(view);
        view.init();
        return view;
      }
      return view;
    }
    return null;
  }

  public void showView(String id) throws Exception {
    // Removing first keeps ids unique: with history [b, a], showView(a) gives [a, b].
    history.remove(id);
    history.addFirst(id);
    
    List<UIComponent> list = getChildren();
    for (UIComponent child : list) {
      if (UINovaViewContainer.class.isInstance(child)) {
        UINovaViewContainer container = UINovaViewContainer.class.cast(child);
        container.switchView(id);
      }
    }

    // Containers are switched before the refresh, and the refresh covers the shown view's whole
    // subtree.
    updateView(id);
  }

  public void updateView(String id) throws Exception {
    List<UIComponent> list = getChildren();
    for (UIComponent child : list) {
      UIComponent c = null;
      if (UINovaViewContainer.class.isInstance(child)) {
        UINovaViewContainer container = UINovaViewContainer.class.cast(child);
        c = container.getChildById(id);
        if (c != null) {
          if (UINovaView.class.isInstance(c)) {
            UINovaView.class.cast(c).update();
          } else if (UINovaViewContainer.class.isInstance(c)) {
            UINovaViewContainer.class.cast(c).update();
          }
        }
      }
    }
  }
  
  public void reloadCurrentView() throws Exception {
    // Throws NoSuchElementException when no view has been shown yet.
    updateView(history.getFirst());
  }
  
  public void closeView(String id) throws Exception {
    List<UIComponent> list = getChildren();
    for (UIComponent child : list) {
      if (UINovaViewContainer.class.isInstance(child)) {
        UINovaViewContainer container = UINovaViewContainer.class.cast(child);
        container.removeChildById(id);
      }
    }
    
    // With history [c, b, a], closing c shows b next. Closing b instead leaves [c, a] and re-shows
    // c. Once the history is empty, getFirst throws NoSuchElementException.
    history.remove(id);
    showView(history.getFirst());
  }

  public boolean hasView(String id) {
    List<UIComponent> list = getChildren();
    for (UIComponent child : list) {
      if (UINovaViewContainer.class.isInstance(child)) {
        UINovaViewContainer container = UINovaViewContainer.class.cast(child);
        if (container.getChildById(id) != null)
          return true;
      }
    }
    return false;
  }

  public UINovaView getView(String id) {
    List<UIComponent> list = getChildren();
    for (UIComponent child : list) {
      if (UINovaViewContainer.class.isInstance(child)) {
        UINovaViewContainer container = UINovaViewContainer.class.cast(child);
        UIComponent c = container.getChildById(id);
        // An id that names a nested container rather than a view yields null, as does an unknown
        // id.
        if (c != null && UINovaView.class.isInstance(c))
          return UINovaView.class.cast(c);
      }
    }
    return null;
  }

  public void addContainerToUpdateByAjax(WebuiRequestContext requestContext) {
    List<UIComponent> list = getChildren();
    Iterator<UIComponent> ite = list.iterator();

    while (ite.hasNext()) {
      UIComponent child = ite.next();
      // Only containers that switch views are queued, since only their rendered children change.
      if (UINovaViewContainer.class.isInstance(child)
          && UINovaViewContainer.class.cast(child).isSwitchView()) {
        requestContext.addUIComponentToUpdateByAjax(child);
      }
    }
  }

  public static class ViewChildActionListener extends EventListener<UINovaViewContainer> {
    @Override
    public void execute(Event<UINovaViewContainer> event) throws Exception {
      UINovaViewContainer uiContainer = event.getSource();
      UINovaViewManagement viewMgt = uiContainer.getAncestorOfType(UINovaViewManagement.class);

      // The target view id arrives in the objectId request parameter.
      String id = event.getRequestContext().getRequestParameter("objectId");

      viewMgt.showView(id);
      viewMgt.addContainerToUpdateByAjax(event.getRequestContext()) ;

      // The viewer is queued too because it produces the markup of every top-level container.
      event.getRequestContext().addUIComponentToUpdateByAjax(viewMgt.getViewer());

    }
  }
  
  public static class CloseViewActionListener extends EventListener<UINovaViewContainer> {
    @Override
    public void execute(Event<UINovaViewContainer> event) throws Exception {
      UINovaViewContainer uiContainer = event.getSource();
      UINovaViewManagement viewMgt = uiContainer.getAncestorOfType(UINovaViewManagement.class);

      String id = event.getRequestContext().getRequestParameter("objectId");

      viewMgt.closeView(id);
      viewMgt.addContainerToUpdateByAjax(event.getRequestContext()) ;

      event.getRequestContext().addUIComponentToUpdateByAjax(viewMgt.getViewer());

    }
  }
}
