/*
 * Interface that declares no methods or constants, so implementing it adds nothing but the type.
 */
package cn.mirelia.panda.ui.listview;

public interface ListMarker {
}
