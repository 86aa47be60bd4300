package org.ow2.novabpm.admin.webui.commons;

import org.exoplatform.webui.config.annotation.ComponentConfig;
import org.exoplatform.webui.core.UIComponent;

/**
 * Grid of a view: its default config, or "detail" once the view is set to detail.
 */
@ComponentConfig(template = "system:/groovy/novabpm/commons/webui/UINovaGrid.gtmpl")
@ComponentConfig(id = "detail", template = "system:/groovy/novabpm/commons/webui/UINovaGridDetail.gtmpl")
public class UINovaGrid extends UIComponent {

}
