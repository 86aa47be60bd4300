/*
 * Tab container that keeps at most visibleSize children, four by default, in the regular child
 * list and parks the rest in a separate hidden list. Entries in the hidden list still have this
 * container as parent. Lookup and removal by id or class search both lists, and removing a visible
 * child promotes the first hidden one into the freed slot. Switching to a hidden view rotates it
 * into the visible list and pushes the first visible tab out to the hidden list.
 */
package org.ow2.novabpm.admin.webui.novaview;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.exoplatform.webui.core.UIComponent;
import org.exoplatform.webui.event.Event;
import org.exoplatform.webui.event.EventListener;

public class UINovaViewTabulation extends UINovaViewContainer {

  private int                    visibleSize = 4;

  private List<UIComponent>    hiddenChildren;

  public boolean hasHiddenChildren() {
    // True once the hidden list exists, even if it has become empty again. switchView creates the
    // list through getHiddenChildren.
    return hiddenChildren != null;
  }

  public List<UIComponent> getHiddenChildren() {
    if(hiddenChildren == null) {
      hiddenChildren = new ArrayList<UIComponent>(3);
    }
    return hiddenChildren;
  }

  @Override
  public void addChild(UIComponent component) {
    // Fills the visible list first: with the default size, the fifth child added goes to the
    // hidden list.
    if(this.getChildren().size() < visibleSize) {
      super.addChild(component);
    } else {
      addHiddenChild(component);
    }
  }

  @Override
  public <T extends UIComponent> T getChildById(String id) {
    UIComponent child = super.getChildById(id);

    // Hidden children are searched only when no visible child matches the id.
    if(child == null && hiddenChildren != null) {
      for(UIComponent ui : hiddenChildren) {
        if(ui.getId().equals(id)) {
          return (T) ui;
        }
      }
    }
    return (T) child;
  }

  @Override
  public <T extends UIComponent> T removeChildById(String id) {
    UIComponent c = super.removeChildById(id);

    if(c != null) {
      // refill the visible slot with the first hidden child
      if(this.hiddenChildren != null && this.hiddenChildren.size() > 0) {
        super.addChild(this.hiddenChildren.remove(0));
      }
      return (T) c;
    } else {
      if(hiddenChildren == null)
        return null;

      for(UIComponent child : hiddenChildren) {
        if(!id.equals(child.getId()))
          continue;

        // A hidden child leaves with its parent cleared. Returning right after the list removal
        // ends the loop before the iterator is used again.
        child.setParent(null);
        hiddenChildren.remove(child);
        return (T) child;
      }
    }
    return null;
  }

  @Override
  public <T extends UIComponent> T removeChild(Class<T> clazz) {

    T c = super.removeChild(clazz);

    if(c != null) {
      // refill the visible slot with the first hidden child, as removeChildById does
      if(this.hiddenChildren != null && this.hiddenChildren.size() > 0) {
        super.addChild(this.hiddenChildren.remove(0));
      }
      return c;
    } else {
      if(hiddenChildren == null)
        return null;

      for(UIComponent child : hiddenChildren) {
        if(!clazz.isInstance(child))
          continue;

        child.setParent(null);
        hiddenChildren.remove(child);
        return clazz.cast(child);
      }
    }
    return null;
  }

  @Override
  public void switchView(String viewId) {
      if (isSwitchView()) {
        switchVisibleView(viewId);
        switchHiddenView(viewId);
      }
    }

  private void switchVisibleView(String viewId) {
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

  private void switchHiddenView(String viewId) {
    List<UIComponent> list = getHiddenChildren();
    List<UIComponent> toSwitch = new ArrayList<UIComponent>();
    Iterator<UIComponent> ite = list.iterator();
    while (ite.hasNext()) {
      UIComponent component = ite.next();
      if (component.getId().equals(viewId)) {
        component.setRendered(true);
        toSwitch.add(component);
      } else
        component.setRendered(false);
    }

    // bring the selected hidden views into the visible tabs
    ite = toSwitch.iterator();
    while (ite.hasNext()) {
      UIComponent component = ite.next();
      this.hiddenChildren.remove(component);
      // Moving the selected view to index 0 is needed because the removeChildById call below
      // promotes hidden index 0. Example with visible [a, b, c, d] and hidden [x, y]: selecting y
      // gives hidden [y, x]. Removing a then promotes y, giving visible [b, c, d, y], and a is
      // appended to give hidden [x, a].
      this.hiddenChildren.add(0, component);

      if (this.getChildren().size() > 0)
        addHiddenChild(removeChildById(this.getChild(0).getId()));

      // Reached with room left, such as an empty visible list, where the view moves across
      // directly.
      if (this.getChildren().size() < this.visibleSize) {
        this.hiddenChildren.remove(component);
        super.addChild(component);
      }
    }
  }

  private void addHiddenChild(UIComponent uicomponent) {
    if(hiddenChildren == null) {
      hiddenChildren = new ArrayList<UIComponent>(3);
    }
    // Parent is set even though the component is not in the regular child list, so ancestor
    // lookups from a hidden view still work.
    uicomponent.setParent(this);
    hiddenChildren.add(uicomponent);
  }

  public void setVisibleSize(int size) {
    this.visibleSize = size;
  }
  
  public int getVisibleSize() {
    return visibleSize;
  }
  
  public static class CloseAllViewActionListener extends EventListener<UINovaViewTabulation> {
    @Override
    public void execute(Event<UINovaViewTabulation> event) throws Exception {
      UINovaViewTabulation uiContainer = event.getSource();
      UINovaViewManagement viewMgt = uiContainer.getAncestorOfType(UINovaViewManagement.class);

      // Ids are gathered first because each closeView call removes children and promotes hidden
      // ones, which changes both lists.
      List<String> ids = new ArrayList<String>();
      for (UIComponent child : uiContainer.getChildren()) {
        ids.add(child.getId());
      }
      
      for (UIComponent child : uiContainer.getHiddenChildren()) {
        ids.add(child.getId());
      }
      
      for (String id : ids) {
        viewMgt.closeView(id);
      }
      
      viewMgt.addContainerToUpdateByAjax(event.getRequestContext()) ;

      event.getRequestContext().addUIComponentToUpdateByAjax(viewMgt.getViewer());

    }
  }  
}
