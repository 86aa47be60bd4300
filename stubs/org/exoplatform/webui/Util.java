// Stand-in for the portal's web UI framework (not served by any registry): only what this project calls.
package org.exoplatform.webui;

public class Util {

  /** Builds a component of type; this stand-in's configs carry no init params to hand it. */
  public static <T> T createObject(Class<T> type, Object initParams) throws Exception {
    return type.getDeclaredConstructor().newInstance();
  }
}
