/*
 * Empty final class with no members, so it offers nothing to call.
 */
package androidx.core.location;

public final class ACNryq62W696 {

}
