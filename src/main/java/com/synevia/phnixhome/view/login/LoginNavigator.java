/*
 * An empty interface that declares no methods and adds no behaviour.
 */
package com.synevia.phnixhome.view.login;

public interface LoginNavigator {
}
