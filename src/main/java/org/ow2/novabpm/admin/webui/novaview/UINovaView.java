/*
 * Base view component holding a UINovaGrid child, optional string parameters, a display name and a
 * type tag that defaults to TYPE_FORM. update first refreshes the view's own data through the
 * updateData hook, which does nothing here. It then walks the children and updates nested views
 * and view containers recursively, so a refresh started on one view reaches the whole subtree
 * below it. The view reaches its factory through the nearest enclosing UINovaViewContainer.
 */
package org.ow2.novabpm.admin.webui.novaview;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.exoplatform.webui.config.annotation.ComponentConfig;
import org.exoplatform.webui.core.UIComponent;
import org.exoplatform.webui.core.UIContainer;
import org.ow2.novabpm.admin.webui.commons.UINovaGrid;

@ComponentConfig(template = "system:/groovy/novabpm/commons/webui/UINovaView.gtmpl")
public class UINovaView extends UIContainer {

  private UINovaGrid           grid;

  private boolean              detail  = false;

  private Map<String, String>  params;

  private String               displayName;

  private String               type    = TYPE_FORM;

  public static String         TYPE_FORM = "Form";

  public static String         TYPE_PROCESS = "Processes";

  public static String         TYPE_INSTANCE = "Instances";

  public static String         TYPE_ACTIVITY =  "Activities";

  /**
   * The grid is created and attached here, so getGrid, setNoGrid, setDetail and setGridConfig
   * always find a grid.
   */
  public UINovaView() throws Exception {
    this.grid = addChild(UINovaGrid.class, null, null);
  }

  public void init() throws Exception {
  }

  public void setNoGrid() {
    this.grid.setRendered(false);
  }

  /**
   * Switches the grid to the UINovaGrid configuration with id "detail" and records the switch for
   * isDetail.
   */
  public void setDetail() {
    this.detail = true;
    grid.setComponentConfig(UINovaGrid.class, "detail");
  }

  public void setGridConfig(Class<?> clazz , String id){
    grid.setComponentConfig(clazz,id);
  }

  public boolean isDetail() {
    return detail;
  }

  public void setParams(Map<String, String> params) {
    this.params = params;
  }

  /**
   * Both lookups treat unset params as empty, returning null and false rather than failing.
   */
  public String getParam(String key) {
    if(params == null)
      return null;
    return params.get(key);
  }

  public boolean hasParam(String key) {
    if(params == null)
      return false;
    return params.containsKey(key);
  }

  public UINovaGrid getGrid() {
    return this.grid;
  }

  public UINovaViewFactory getFactory() {
    // Requires an enclosing UINovaViewContainer. That container receives its factory when
    // UINovaViewFactory.createViewContainer builds it.
    UINovaViewContainer container = getAncestorOfType(UINovaViewContainer.class);
    return container.getFactory();
  }

  public void update() throws Exception {
    updateData();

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

  public void updateData() throws Exception {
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
