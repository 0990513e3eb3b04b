/*
 * Empty final class with no members, so it offers nothing to call.
 */
package androidx.webkit.internal;

public final class ACNryq62W696 {

}
