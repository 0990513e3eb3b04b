/*
 * Empty final class with no members, constants or behavior.
 */
package scar.constants;

public final class ConstantsB {
}
