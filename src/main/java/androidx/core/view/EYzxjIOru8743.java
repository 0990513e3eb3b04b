/*
 * Empty final class with no members, so it offers nothing to call.
 */
package androidx.core.view;

public final class EYzxjIOru8743 {

}
