/*
 * Renders the views held by its parent UINovaViewManagement by calling processRenderView on each
 * rendered top-level container, using the current or a given request context.
 */
package org.ow2.novabpm.admin.webui.novaview;

import java.util.List;

import org.exoplatform.webui.application.WebuiRequestContext;
import org.exoplatform.webui.config.annotation.ComponentConfig;
import org.exoplatform.webui.core.UIComponent;

@ComponentConfig(template = "system:/groovy/novabpm/commons/webui/UINovaViewer.gtmpl")
public class UINovaViewer extends UIComponent {
  
  public void renderViews() throws Exception {
    WebuiRequestContext context = WebuiRequestContext.getCurrentInstance();
    renderViews(context);
  }
  
  public void renderViews(WebuiRequestContext context) throws Exception {
    // The viewer must be parented by UINovaViewManagement, which that class's constructor
    // arranges; any other parent fails this cast.
    UINovaViewManagement viewMgt = (UINovaViewManagement) getParent();
    
    List<UIComponent> list = viewMgt.getChildren();

    for (UIComponent child : list) {
      if (UINovaViewContainer.class.isInstance(child)) {
        UINovaViewContainer container = UINovaViewContainer.class.cast(child);
        if (container.isRendered())
          container.processRenderView(context);
      }
    }    
  }
}
