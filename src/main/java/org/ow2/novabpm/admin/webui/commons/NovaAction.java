package org.ow2.novabpm.admin.webui.commons;

/**
 * An action offered on a NovaData.
 */
public class NovaAction {

}
