/*
 * Empty final class with no fields, methods or constructors declared.
 */
package cn.mirelia.panda;

public final class Placeholder {
}
