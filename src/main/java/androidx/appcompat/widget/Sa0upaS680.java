/*
 * Empty final class with no members, so it offers nothing to call.
 */
package androidx.appcompat.widget;

public final class Sa0upaS680 {

}
