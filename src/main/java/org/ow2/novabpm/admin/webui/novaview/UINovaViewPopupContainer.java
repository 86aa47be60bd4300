/*
 * Plain container with no behaviour of its own; its configured template lays out its children.
 */
package org.ow2.novabpm.admin.webui.novaview;

import org.exoplatform.webui.config.annotation.ComponentConfig;
import org.exoplatform.webui.core.UIContainer;

@ComponentConfig(template = "system:/groovy/novabpm/commons/webui/UINovaViewPopupContainer.gtmpl")
public class UINovaViewPopupContainer extends UIContainer {

}
