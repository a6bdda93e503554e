/*
 * An empty final utility class with no members.
 */
package com.synevia.phnixhome;

public final class Utils2 {

}
