/*
 * Contract for a scheduled action that can be cancelled or have its delay changed.
 */
package app.timer;

public interface Cancellable {
    void cancel();

    void setDelay(long delay);
}
