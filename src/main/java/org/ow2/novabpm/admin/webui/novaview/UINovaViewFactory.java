/*
 * Creates views and view containers from webui component configurations. Each method first tries
 * the standard creation. If that throws, it builds the component by hand in a fixed order:
 * instantiate it with the config's init params, attach the config under the requested id, then run
 * the config's lifecycle init. Containers are also given this factory, which views inside them
 * later reach through UINovaView.getFactory.
 */
package org.ow2.novabpm.admin.webui.novaview;

import org.exoplatform.webui.Util;
import org.exoplatform.webui.application.ConfigurationManager;
import org.exoplatform.webui.application.WebuiApplication;
import org.exoplatform.webui.application.WebuiRequestContext;
import org.exoplatform.webui.config.Component;
import org.exoplatform.webui.core.UIComponent;

public class UINovaViewFactory extends UIComponent {

  //TODO Maybe add UINovaViewContainer when configId null

  public UINovaView createView(Class<? extends UINovaView> type, String configId, String componentId) throws Exception {
    UINovaView view = null;

    try {
      view = super.createUIComponent(type, configId, componentId);
    } catch (Exception e) {
    	// fall back to the config declared on the grandparent component
    	WebuiRequestContext context = WebuiRequestContext.getCurrentInstance();
        WebuiApplication app = (WebuiApplication) context.getApplication();
        ConfigurationManager configManager = app.getConfigurationManager();
        // The factory sits under UINovaViewManagement after setConfigFactory, so this class is the
        // management component's parent, the same class that supplies the factory's own
        // configuration.
        Component config = configManager.getComponentConfig(getParent().getParent().getClass(), configId);
        // When there is no fallback config either, the original creation error is rethrown rather
        // than a new one.
        if(config == null)
        	throw e;
        view = (UINovaView) Util.createObject(type, config.getInitParams());
        view.setComponentConfig(componentId, config);
        config.getUIComponentLifecycle().init(view, context);
    }

    return view;
  }

  public UINovaViewContainer createViewContainer(Class<? extends UINovaViewContainer> type, String configId, String componentId) throws Exception {
	    UINovaViewContainer component = null;
	    try {
	      component = super.createUIComponent(type, configId, componentId);
	    } catch (Exception e) {
	    	WebuiRequestContext context = WebuiRequestContext.getCurrentInstance();
	        WebuiApplication app = (WebuiApplication) context.getApplication();
	        ConfigurationManager configManager = app.getConfigurationManager();
	        Component config = configManager.getComponentConfig(getParent().getParent().getClass(), configId);
	        if(config == null)
	        	throw e;
	        component = (UINovaViewContainer) Util.createObject(type, config.getInitParams());
	        component.setComponentConfig(componentId, config);
	        config.getUIComponentLifecycle().init(component, context);
	    }
	    component.setFactory(this);
	    return component;
	  }

}
