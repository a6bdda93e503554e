/*
 * Declares only an empty final class with no fields or methods.
 */
package com.synevia.baselib;

public final class BaseLibResourceIds {
}
