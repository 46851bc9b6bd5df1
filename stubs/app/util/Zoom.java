/*
 * Stand-in for the Fotoapparat camera library's zoom capability (relocated under app.util): fixed,
 * or variable up to maxZoom.
 */
package app.util;

public abstract class Zoom {

    private Zoom() {
    }

    public static final class FixedZoom extends Zoom {
        public static final FixedZoom INSTANCE = new FixedZoom();

        private FixedZoom() {
        }
    }

    public static final class Variable extends Zoom {
        public final int maxZoom;

        public Variable(int maxZoom) {
            this.maxZoom = maxZoom;
        }
    }
}
