// Stand-in for the portal's web UI framework (not served by any registry): only what this project calls.
package org.exoplatform.webui.application;

public class WebuiApplication {

  private final ConfigurationManager configurationManager = new ConfigurationManager();

  public ConfigurationManager getConfigurationManager() {
    return configurationManager;
  }
}
