/*
 * Holds views as children and, when switchView is enabled, shows only one of them at a time by
 * toggling each child's rendered flag. processRenderView renders just the children left visible.
 * update refreshes child views and nested containers recursively. The factory field is filled in
 * by UINovaViewFactory.createViewContainer, and views below this container use it to create
 * further views.
 */
package org.ow2.novabpm.admin.webui.novaview;

import java.util.Iterator;
import java.util.List;

import org.exoplatform.webui.application.WebuiRequestContext;
import org.exoplatform.webui.core.UIComponent;
import org.exoplatform.webui.core.UIContainer;

public class UINovaViewContainer extends UIContainer {

  private boolean          switchView = true;

  private UINovaViewFactory factory;

  private String              displayName;
  
  /**
   * Defaults to the form type, matching UINovaView.
   */
  private String            type       = UINovaView.TYPE_FORM;

  public UINovaViewFactory getFactory() {
    return factory;
  }

  public void setFactory(UINovaViewFactory factory) {
    this.factory = factory;
  }

  public boolean isSwitchView() {
    return switchView;
  }

  public void setSwitchView(boolean switchView) {
    this.switchView = switchView;
  }

  /**
   * With switching disabled, every child keeps its rendered state. Otherwise a viewId matching no
   * child hides them all.
   */
  public void switchView(String viewId) {
      if (isSwitchView()) {
        List<UIComponent> list = getChildren();
        Iterator<UIComponent> ite = list.iterator();
        while (ite.hasNext()) {
          UIComponent component = ite.next();
          if (component.getId().equals(viewId))
            component.setRendered(true);
          else
            component.setRendered(false);
        }
      }
    }

  /**
   * Skips hidden children, so after switchView only the selected view produces markup.
   */
  public void processRenderView(WebuiRequestContext context) throws Exception {
    List<UIComponent> list = getChildren();
    Iterator<UIComponent> ite = list.iterator();
    while (ite.hasNext()) {
      UIComponent component = ite.next();
      if (component.isRendered())
        component.processRender(context);
    }
  }

  public void update() throws Exception {
    List<UIComponent> childeren = getChildren();
    Iterator<UIComponent> ite = childeren.iterator();

    while(ite.hasNext()) {
      UIComponent uic = ite.next();
      if(UINovaView.class.isInstance(uic)) {
        UINovaView.class.cast(uic).update();
      } else if(UINovaViewContainer.class.isInstance(uic)) {
        UINovaViewContainer.class.cast(uic).update();
      }
    }
  }
  
  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public String getDisplayName() {
    return displayName;
  }
  
  public String getType() {
    return type;
  }
  
  public void setType(String type) {
    this.type = type;
  }  
}
