/*
 * Asks ui.elementView to refresh, on whichever thread runs this Runnable.
 */
package cn.mirelia.panda.ui;

final class ElementRefreshRunnable implements Runnable {
    ElementRefreshRunnable(ElementLookUi ui) {
        this.ui = ui;

    }

    final ElementLookUi ui;


    @Override
    public final void run() {
        ui.elementView.refresh();
    }
}
