/*
 * An empty public class with no fields, constructors or methods.
 */
package com.synevia.phnixhome.model.http;

public class HttpPlaceholder {
}
