// Stand-in for the portal's web UI framework (not served by any registry): only what this project calls.
package org.exoplatform.webui.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A component with ordered children; an added child gets this as parent, a removed one loses it.
 */
public class UIContainer extends UIComponent {

  private List<UIComponent> children = new ArrayList<UIComponent>();

  public List<UIComponent> getChildren() {
    return children;
  }

  public void addChild(UIComponent child) {
    child.setParent(this);
    children.add(child);
  }

  public <T extends UIComponent> T addChild(Class<T> type, String configId, String id) throws Exception {
    T child = createUIComponent(type, configId, id);
    addChild(child);
    return child;
  }

  @SuppressWarnings("unchecked")
  public <T extends UIComponent> T getChild(int index) {
    return (T) children.get(index);
  }

  @SuppressWarnings("unchecked")
  public <T extends UIComponent> T getChildById(String id) {
    return (T) find(id);
  }

  @SuppressWarnings("unchecked")
  public <T extends UIComponent> T removeChildById(String id) {
    return (T) detach(find(id));
  }

  public <T extends UIComponent> T removeChild(Class<T> type) {
    for(UIComponent child : children) {
      if(type.isInstance(child))
        return detach(type.cast(child));
    }
    return null;
  }

  /** Looks among this container's own children only, whatever a subclass adds to getChildById. */
  private UIComponent find(String id) {
    for(UIComponent child : children) {
      if(id.equals(child.getId()))
        return child;
    }
    return null;
  }

  private <T extends UIComponent> T detach(T child) {
    if(child != null) {
      children.remove(child);
      child.setParent(null);
    }
    return child;
  }
}
