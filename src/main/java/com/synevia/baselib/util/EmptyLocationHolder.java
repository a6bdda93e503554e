/*
 * Package-private class with no fields or methods.
 */
package com.synevia.baselib.util;

class EmptyLocationHolder {

}
